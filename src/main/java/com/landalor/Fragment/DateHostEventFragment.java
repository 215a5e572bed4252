/*
 * Collects an event's start and end date and time from twelve spinners, mirrors every selection
 * into matching text views, and, once all twelve hold real values, saves four strings through
 * SessionManagement. It then hands over to LocationHostFragment. The fragment is its own selection
 * listener for all spinners. The listener refreshes the shared result fields that the next button
 * later reads, builds and checks. The event-date icon and the back action both return to
 * BasicInfoHostFragment. Every hand-over replaces the content of R.id.frm in the host activity.
 */
package com.landalor.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.landalor.Activity.HomeActivity;
import com.landalor.Interface.OnBackPressedListener;
import com.landalor.R;
import com.landalor.Utils.SessionManagement;

import java.util.Calendar;

/**
 * The fragment is the selection listener for all twelve spinners and supplies the back action
 * through onBackPressed.
 */
public class DateHostEventFragment extends Fragment implements AdapterView.OnItemSelectedListener ,OnBackPressedListener {
    private TextView dateView;
    TextView text_starthour, text_startMin, text_startdate, text_startmonth, text_startyear, text_startSec,
            text_EndMin, text_EndMonth, text_EndDate, text_EndYear, text_EndHour, text_EndSec;

    Spinner spinnerMonth, spinnerYear, spinnerDate, Start_hour_spinner, Start_min_spinner, Start_date_spinner;
    Spinner Start_month_spinner, Start_year_spinner, Start_sec_spinner, End_min_spinner, End_date_spinner, End_month_spinner, End_year_spinner, End_hour_spinner, End_sec_spinner;

    private Calendar calendar;
    private DatePicker datePicker;
    private int year, month, day;
    SessionManagement sharedPrefrense;
    String[] StartYear = {"2020", "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029",
            "2030", "2031", "2032", "2033", "2034", "2035", "2036", "2037"};
    String[] Startdate = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17",
            "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

    /**
     * The current text of each spinner, refreshed on every selection and read by the next button;
     * start-side fields come first, end-side fields carry the End prefix, and all begin as empty
     * strings.
     */
    String resultMonth = "", resultYear = "", resultDate = "", resultHour = "", resultMin = "", resultSec = "",
            resultEndMonth = "", resultEndDate = "", resultEndYear = "", resultEndHour = "", resultEndMin = "", resultEndSec = "";
    ImageView eventdate, menu_img;
    Button date_next;

    ProgressDialog pd;
    String user_id = "", event_id = "", partytype = "", partyName_id = "", party_name = "", party_image = "", e_title = "",
            e_description = "", e_entrance_fee = "", imgpartytyp = "", img_name1 = "", img_name2 = "", img_name3 = "",
            img_name4 = "", path = "", image_string_pan = "", filename, filename_pancard = "", pathLicImg = "",
            pathIdenImg = "", pathVehiImg = "", image_string_panLicImg = "", image_string_panIdenImg = "", image_string_panVehiImg = "",
            filename_pancardLicImg = "", filename_pancardIdenImg = "", filename_pancardVehiImg = "";
    String startdate = "", enddate = "", starttime = "", endtime = "";


    public DateHostEventFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_date_host_event, container, false);

        // The cast means this fragment must be hosted by HomeActivity; the title view and menu
        // icon live in the activity's layout, not in the inflated fragment view.
        TextView text = ((HomeActivity) getActivity()).findViewById(R.id.text);
        text.setText("Host An Event");

        menu_img = ((HomeActivity) getActivity()).findViewById(R.id.menu_img);
        menu_img.setVisibility(View.VISIBLE);

        eventdate = view.findViewById(R.id.eventdate);
        eventdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back one step in the hosting flow without saving anything picked on this
                // screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new BasicInfoHostFragment()).commit();

            }
        });

        date_next = view.findViewById(R.id.date_next);
        date_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The strings are built before validation, so they may still hold prompt words,
                // but they are only saved once every check passes; selections "5", "June" and
                // "2024" give "5-June-2024", and "10", "30" and "00" give the time "10:30:00".
                startdate = resultDate + "-" + resultMonth + "-" + resultYear;
                Log.e("StartDate", startdate);
                enddate = resultEndDate + "-" + resultEndMonth + "-" + resultEndYear;
                Log.e("StartDate", enddate);
                starttime = resultHour + ":" + resultMin + ":" + resultSec;
                Log.e("StartDate", starttime);
                endtime = resultEndHour + ":" + resultEndMin + ":" + resultEndSec;
                Log.e("StartDate", endtime);

                // Each field is compared with its spinner's prompt word ("Date", "Month", "Year",
                // "Hour", "Min", "Sec"), and only the first unset field in this order gets a
                // toast: start date, month and year, then end date, month and year, then start
                // time, then end time.
                if (resultDate.equals("Date")) {
                    Toast.makeText(getActivity(), "Please select start date", Toast.LENGTH_SHORT).show();
                } else if (resultMonth.equals("Month")) {
                    Toast.makeText(getActivity(), "Please select start month", Toast.LENGTH_SHORT).show();
                } else if (resultYear.equals("Year")) {
                    Toast.makeText(getActivity(), "Please select start year", Toast.LENGTH_SHORT).show();
                } else if (resultEndDate.equals("Date")) {
                    Toast.makeText(getActivity(), "Please select end date", Toast.LENGTH_SHORT).show();
                } else if (resultEndMonth.equals("Month")) {
                    Toast.makeText(getActivity(), "Please select end month", Toast.LENGTH_SHORT).show();
                } else if (resultEndYear.equals("Year")) {
                    Toast.makeText(getActivity(), "Please select end year", Toast.LENGTH_SHORT).show();
                } else if (resultHour.equals("Hour")) {
                    Toast.makeText(getActivity(), "Please select start hour", Toast.LENGTH_SHORT).show();
                } else if (resultMin.equals("Min")) {
                    Toast.makeText(getActivity(), "Please select start minute", Toast.LENGTH_SHORT).show();
                } else if (resultSec.equals("Sec")) {
                    Toast.makeText(getActivity(), "Please select start second", Toast.LENGTH_SHORT).show();
                }  else if (resultEndHour.equals("Hour")) {
                    Toast.makeText(getActivity(), "Please select end hour", Toast.LENGTH_SHORT).show();
                } else if (resultEndMin.equals("Min")) {
                    Toast.makeText(getActivity(), "Please select end minute", Toast.LENGTH_SHORT).show();
                } else if (resultEndSec.equals("Sec")) {
                    Toast.makeText(getActivity(), "Please select end second", Toast.LENGTH_SHORT).show();
                } else {

                    // All checks have passed here; the four formatted strings are stored under
                    // fixed keys that later steps of the flow can read back.
                    sharedPrefrense = new SessionManagement(getActivity());
                    SessionManagement.saveSPString("STARTDATEID",startdate);
                    SessionManagement.saveSPString("ENDDATEID",enddate);
                    SessionManagement.saveSPString("STARTTIMEID",starttime);
                    SessionManagement.saveSPString("ENDTIMEID",endtime);

                    // Uses replace without addToBackStack, so moving on or returning always goes
                    // through an explicit replace.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new LocationHostFragment()).commit();
                }
            }
        });

        //************************************Start Date*******************************************************************************************
        // For Start Month  =============================================================>

        spinnerMonth = view.findViewById(R.id.Start_month_spinner);
        // Every spinner uses the same pattern: its entries come from a string-array resource, it
        // shows the simple item layout closed and the dropdown layout open, and it reports
        // selections to this fragment.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.StartMonth, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMonth.setAdapter(adapter);
        // A single listener serves all spinners; onItemSelected does not check which one fired and
        // re-reads them all, so any change keeps every result field up to date.
        spinnerMonth.setOnItemSelectedListener(this);

        // For Start Date  =============================================================>
        spinnerDate = view.findViewById(R.id.Start_date_spinner);
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getActivity(),
                R.array.StartDate, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDate.setAdapter(adapter1);
        spinnerDate.setOnItemSelectedListener(this);

        // For Start Year  =============================================================>
        spinnerYear = view.findViewById(R.id.Start_year_spinner);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getActivity(),
                R.array.StartYear, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYear.setAdapter(adapter2);
        spinnerYear.setOnItemSelectedListener(this);

        // For Start Hour  =============================================================>
        Start_hour_spinner = view.findViewById(R.id.Start_hour_spinner);
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(getActivity(),
                R.array.StartHour, android.R.layout.simple_spinner_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Start_hour_spinner.setAdapter(adapter3);
        Start_hour_spinner.setOnItemSelectedListener(this);

        // For Start Minute  =============================================================>
        Start_min_spinner = view.findViewById(R.id.Start_min_spinner);
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(getActivity(),
                R.array.StartMin, android.R.layout.simple_spinner_item);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Start_min_spinner.setAdapter(adapter4);
        Start_min_spinner.setOnItemSelectedListener(this);

        // For Start Second  =============================================================>
        Start_sec_spinner = view.findViewById(R.id.Start_sec_spinner);
        ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(getActivity(),
                R.array.StartSec, android.R.layout.simple_spinner_item);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Start_sec_spinner.setAdapter(adapter5);
        Start_sec_spinner.setOnItemSelectedListener(this);

        //************************************End Date*******************************************************************************************
        // For End Month  =============================================================>
        End_month_spinner = view.findViewById(R.id.End_month_spinner);
        ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(getActivity(),
                R.array.EndMonth, android.R.layout.simple_spinner_item);
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        End_month_spinner.setAdapter(adapter6);
        End_month_spinner.setOnItemSelectedListener(this);

        // For End Date  =============================================================>
        End_date_spinner = view.findViewById(R.id.End_date_spinner);
        // The end-side date, year, hour, minute and second spinners reuse the start arrays, so
        // both columns offer the same choices; only the end month reads its own EndMonth array.
        ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(getActivity(),
                R.array.StartDate, android.R.layout.simple_spinner_item);
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        End_date_spinner.setAdapter(adapter7);
        End_date_spinner.setOnItemSelectedListener(this);

        // For End Year  =============================================================>
        End_year_spinner = view.findViewById(R.id.End_year_spinner);
        ArrayAdapter<CharSequence> adapter8 = ArrayAdapter.createFromResource(getActivity(),
                R.array.StartYear, android.R.layout.simple_spinner_item);
        adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        End_year_spinner.setAdapter(adapter8);
        End_year_spinner.setOnItemSelectedListener(this);

        // For End Hour  =============================================================>
        End_hour_spinner = view.findViewById(R.id.End_hour_spinner);
        ArrayAdapter<CharSequence> adapter9 = ArrayAdapter.createFromResource(getActivity(),
                R.array.StartHour, android.R.layout.simple_spinner_item);
        adapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        End_hour_spinner.setAdapter(adapter9);
        End_hour_spinner.setOnItemSelectedListener(this);

        // For End Minute  =============================================================>
        End_min_spinner = view.findViewById(R.id.End_min_spinner);
        ArrayAdapter<CharSequence> adapter10 = ArrayAdapter.createFromResource(getActivity(),
                R.array.StartMin, android.R.layout.simple_spinner_item);
        adapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        End_min_spinner.setAdapter(adapter10);
        End_min_spinner.setOnItemSelectedListener(this);

        // For End Second  =============================================================>
        End_sec_spinner = view.findViewById(R.id.End_sec_spinner);
        ArrayAdapter<CharSequence> adapter11 = ArrayAdapter.createFromResource(getActivity(),
                R.array.StartSec, android.R.layout.simple_spinner_item);
        adapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        End_sec_spinner.setAdapter(adapter11);
        End_sec_spinner.setOnItemSelectedListener(this);


        // Start Date and end date Current Show =========================================================>

        text_startmonth = view.findViewById(R.id.text_startmonth);
        text_startdate = view.findViewById(R.id.text_startdate);
        text_startyear = view.findViewById(R.id.text_startyear);
        text_starthour = view.findViewById(R.id.text_starthour);
        text_startMin = view.findViewById(R.id.text_startMin);
        text_startSec = view.findViewById(R.id.text_startSec);

        // onItemSelected dereferences every spinner and every text view, so all of them must be
        // assigned here before a selection callback is delivered.
        text_EndMonth = view.findViewById(R.id.text_EndMonth);
        text_EndDate = view.findViewById(R.id.text_EndDate);
        text_EndYear = view.findViewById(R.id.text_EndYear);
        text_EndHour = view.findViewById(R.id.text_EndHour);
        text_EndMin = view.findViewById(R.id.text_EndMin);
        text_EndSec = view.findViewById(R.id.text_EndSec);

        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Re-reads all twelve spinners on any selection rather than just the one in parent. The
        // String cast holds as long as the resource entries are plain, unstyled strings.
        resultMonth = (String) spinnerMonth.getSelectedItem();
        // Each text view shows the raw selected entry, prompt words included, until a real value
        // is picked.
        text_startmonth.setText(resultMonth);
        Log.e("spinner", resultMonth);

        resultDate = (String) spinnerDate.getSelectedItem();
        text_startdate.setText(resultDate);

        resultYear = (String) spinnerYear.getSelectedItem();
        text_startyear.setText(resultYear);

        resultHour = (String) Start_hour_spinner.getSelectedItem();
        text_starthour.setText(resultHour);

        resultMin = (String) Start_min_spinner.getSelectedItem();
        text_startMin.setText(resultMin);

        resultSec = (String) Start_sec_spinner.getSelectedItem();
        text_startSec.setText(resultSec);


        // The end side repeats the start pattern with its own spinners and text views.
        resultEndMonth = (String) End_month_spinner.getSelectedItem();
        text_EndMonth.setText(resultEndMonth);

        resultEndDate = (String) End_date_spinner.getSelectedItem();
        text_EndDate.setText(resultEndDate);

        resultEndYear = (String) End_year_spinner.getSelectedItem();
        text_EndYear.setText(resultEndYear);

        resultEndHour = (String) End_hour_spinner.getSelectedItem();
        text_EndHour.setText(resultEndHour);

        resultEndMin = (String) End_min_spinner.getSelectedItem();
        text_EndMin.setText(resultEndMin);

        resultEndSec = (String) End_sec_spinner.getSelectedItem();
        text_EndSec.setText(resultEndSec);

    }

    /**
     * Nothing to do: the result fields keep whatever the last selection left in them.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onBackPressed() {
        // Has the same effect as tapping the event-date icon: the basic-info step replaces this
        // one and the current selections are not saved.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new BasicInfoHostFragment()).commit();

    }
}
