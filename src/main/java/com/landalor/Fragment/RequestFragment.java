/*
 * Lists the event requests addressed to the signed-in user inside HomeActivity and lets the user
 * accept or reject each one. onCreateView shows a progress dialog and takes the user id from
 * session key "USERID". FetchUserDetailsUrl then POSTs that id and fills fetchUDetails, which
 * MyDataAdapter draws. Tapping Accept or Reject on a row first saves that row's request id and
 * user id in SessionManagement under "RecqId" and "UId". After a confirm dialog, it calls
 * ConfirmRequestUrl or CancleRequestUrl, whose getParams read those two values back from session.
 * A successful accept stores ids and opens ChatRoomActivity, and a successful reject starts
 * HomeActivity.
 */
package com.landalor.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landalor.Activity.HomeActivity;
import com.landalor.Chat.ChatRoomActivity;
import com.landalor.Interface.OnBackPressedListener;
import com.landalor.Modal.FetchUDetails;
import com.landalor.Modal.GuestidData;
import com.landalor.R;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onBackPressed comes from OnBackPressedListener. Here it swaps this fragment for the events
 * screen.
 */
public class RequestFragment extends Fragment implements OnBackPressedListener {
    ListView listView;
    MyDataAdapter myAdapter;
    TextView Name, Contact, SourceAdd, DestinationAdd, countrycode, textTime, textDate,textView,req_nodata_booking;

    ArrayList<FetchUDetails> fetchUDetails;
    Button btnAccept, btnReject,btnView;
    SessionManagement sharedPrefrense;

    ProgressDialog pd;

    /**
     * Parse scratch fields that each array element overwrites in turn. R_id, U_id and
     * requestEventTitle hold the values of the row whose button was tapped last.
     */
    String driver_id = "", userid = "",event_req_id="",UName = "",
            country_code = "",UContact = "" , Address = "",Event_title="",Date="",Time="",SDate="",STime="",EDate="",ETime="",invite_guest_id="",guest_details="",guest_id1="",Age_limit="",U_id="",R_id="",requestEventTitle="";

    /**
     * jsonpastlength holds the reply array's element count as text, for example "4".
     */
    String bookingid, driverid, jsonpastlength,user_id="";

    ArrayList<GuestidData> guestidData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast to HomeActivity means this fragment must be hosted by that activity; any other
        // host throws ClassCastException when the title is set.
        View view = inflater.inflate(R.layout.request_list, container, false);
        ((TextView) ((HomeActivity) getActivity()).findViewById(R.id.text)).setText("Event Request List");
        req_nodata_booking = view.findViewById(R.id.req_nodata_booking);
        fetchUDetails = new ArrayList<>();
        myAdapter = new MyDataAdapter();
        listView = view.findViewById(R.id.list_user_detail);
        guestidData = new ArrayList<>();


        pd = new ProgressDialog(getActivity());
        pd.setMessage("Please wait");
        pd.setCancelable(false);
        // Shown before the request is queued. The reply or error listener dismisses it.
        pd.show();


        sharedPrefrense = new SessionManagement(getActivity());
        // Sent as the "user_id" parameter of the list request.
        driver_id = sharedPrefrense.getSpUserId("USERID");

        FetchUserDetailsUrl();


        // Reads key "ReceiverId", which ConfirmRequestUrl writes on a successful accept.
        user_id  = sharedPrefrense.getReceiverId("ReceiverId");





        return view;
    }

    @Override
    public void onBackPressed() {
        FragmentActivity fragmentActivity = RequestFragment.this.getActivity();
        // Replaces whatever is in the R.id.frm container with a new EventsMainFragment. Nothing is
        // added to the back stack.
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frm, new EventsMainFragment());
        fragmentTransaction.commit();
    }

    /**
     * POSTs driver_id and expects a JSON array of request objects with keys id, user_id,
     * user_name, user_contact, start_date, start_time, end_date, end_time, address, event_title,
     * age_limit and guest_id.
     */
    private void FetchUserDetailsUrl() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Webservice.FetchUserDetailsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("FetchUserDetail", response);
                        try {
                            pd.dismiss();

                            // A reply that is not a JSON array throws here. It is caught and only
                            // logged, and the dialog has already been dismissed above.
                            JSONArray array = new JSONArray(response);

                            int length = array.length();
                            jsonpastlength = String.valueOf(length);

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);

                                event_req_id = jsonObject.getString("id");
                                userid = jsonObject.getString("user_id");
                                UName = jsonObject.getString("user_name");
                                UContact = jsonObject.getString("user_contact");
                                SDate = jsonObject.getString("start_date");
                                STime = jsonObject.getString("start_time");
                                EDate = jsonObject.getString("end_date");
                                ETime = jsonObject.getString("end_time");
                                Address= jsonObject.getString("address");
                                Event_title=jsonObject.getString("event_title");
                                Age_limit = jsonObject.getString("age_limit");

                                // Joins start and end with " - ". For example, SDate "A" and EDate
                                // "B" give "A - B"; Time is built the same way from the times.
                                Date = SDate+" - "+ EDate;
                                Log.e("Date", Date);
                                Time = STime+" - "+ ETime;
                                Log.e("Time", Time);



                                invite_guest_id = jsonObject.getString("guest_id");


                                Log.e("useridguest_id", event_req_id);

                                if (jsonpastlength.equals("0")) {
                                    req_nodata_booking.setVisibility(View.VISIBLE);
                                } else {
                                    req_nodata_booking.setVisibility(View.GONE);
                                }


                             // Constructor order is user id, request id, name, contact, address,
                             // title, date range, time range, guest id. age_limit is parsed but
                             // not passed.
                             FetchUDetails fetchUDetail=new FetchUDetails(userid,event_req_id,UName,UContact,Address,Event_title,Date,Time,invite_guest_id);
                                fetchUDetails.add(fetchUDetail);

                                // Runs once per element, so the adapter is attached only when the
                                // array has at least one entry.
                                listView.setAdapter(myAdapter);
                                myAdapter.notifyDataSetChanged();

                            }

                            // With an empty array the adapter was never attached, so the list view
                            // is hidden.
                            if (listView.getAdapter() == null) {
                                listView.setVisibility(View.GONE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only the dialog is dismissed, and the list stays empty.
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", driver_id);
                Log.e("driver_idIDD", String.valueOf(params));

                return params;
            }
        };


                    // A new queue per call, stopped by the finished listener once this request
                    // completes.
                    RequestQueue queue = Volley.newRequestQueue(getActivity());
                    queue.addRequestFinishedListener(request -> queue.stop());

        // 20000 ms timeout, 2 retries, and the timeout doubles on each retry with the default
        // multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);


    }

    /**
     * Rows map to fetchUDetails by index. getItem returns the position itself rather than the
     * entry.
     */
    private class MyDataAdapter extends BaseAdapter {

        View v;

        @Override
        public int getCount() {
            return fetchUDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            try {
                // A new row is inflated on every call without reusing convertView. getActivity()
                // must be non-null, or the resulting exception is swallowed below.
                v = getActivity().getLayoutInflater().inflate(R.layout.row_request_list, parent, false);
                final TextView EventUName = v.findViewById(R.id.userName_Id);
                final TextView rec_event_title = v.findViewById(R.id.rec_event_title);
                final TextView CContact = v.findViewById(R.id.CContact_Id);
                final TextView SourcLoca = v.findViewById(R.id.SourcLoca_Id);
                final TextView STDate = v.findViewById(R.id.REDate_Id);
                final TextView STTime = v.findViewById(R.id.RETime_Id);





                EventUName.setText(fetchUDetails.get(position).getUName());
                rec_event_title.setText(fetchUDetails.get(position).getEvent_title());
                CContact.setText(fetchUDetails.get(position).getUContact());
                SourcLoca.setText(fetchUDetails.get(position).getAddress());
                STDate.setText(fetchUDetails.get(position).getDate());
                STTime.setText(fetchUDetails.get(position).getTime());






                // btnAccept is reassigned for every row drawn. Each listener captures its own
                // final position, so a tap acts on that row's entry.
                btnAccept = (Button) v.findViewById(R.id.accept_btn);
                btnAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The ids go into session before the dialog appears because
                        // ConfirmRequestUrl's getParams reads them from there, not from these
                        // fields.
                        R_id = fetchUDetails.get(position).getEvent_req_id();
                        U_id = fetchUDetails.get(position).getUserid();
                        requestEventTitle = fetchUDetails.get(position).getEvent_title();
                        Log.e("R_id",R_id);

                        sharedPrefrense.saveSPString("RecqId",R_id);


                        sharedPrefrense.saveSPString("UId",U_id);

                        AlertDialog.Builder ald2 = new AlertDialog.Builder(getContext());
                        ald2.setMessage("Are you sure do you want to Accept Request");
                        ald2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Reuses the progress dialog built in onCreateView. The reply or
                                // error listener dismisses it.
                                pd.show();
                                ConfirmRequestUrl();

                            }
                        });
                        ald2.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        ald2.create().show();
                    }
                });

                // Mirrors Accept, but does not set requestEventTitle, since only the accept path
                // stores a title.
                btnReject = (Button) v.findViewById(R.id.reject_btn);
                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        R_id = fetchUDetails.get(position).getEvent_req_id();
                        U_id = fetchUDetails.get(position).getUserid();

                        Log.e("R_id",R_id);

                        sharedPrefrense.saveSPString("RecqId",R_id);
                        sharedPrefrense.saveSPString("UId",U_id);

                        AlertDialog.Builder ald2 = new AlertDialog.Builder(getContext());
                        ald2.setMessage("Are you sure do you want to Reject request");
                        ald2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                pd.show();
                                    CancleRequestUrl();

                            }
                        });
                        ald2.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        ald2.create().show();
                    }
                });






            } catch (Exception e) {
            }
            // Any exception while filling the row is swallowed, and the row inflated so far is
            // returned.
            return v;
        }

        private void remove(FetchUDetails request) {
        }


    }

    /**
     * Sends the stored user id and request id. On a "successful" result it saves ids for the chat
     * screen and opens it.
     */
    private void ConfirmRequestUrl() {

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Webservice.ConfirmRequestUrl,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The user may have left this screen before the answer came.
                        if (!isAdded()) {
                            return;
                        }
                        pd.dismiss();
                        Log.e("Booking", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the exact string "successful" counts as success; any other
                            // value shows "Not Confirm". A reply without "result", or one that is
                            // not JSON, is only logged.
                            if (jsonObject.getString("result")
                                    .equals("successful")) {

                                Toast.makeText((HomeActivity) getActivity(), "Request Confirmed", Toast.LENGTH_SHORT).show();


// Stores the request id under "ReceiverId" and the tapped row's title under "EVENTTITLEID". Both
// writes happen before ChatRoomActivity is started.
sharedPrefrense.saveSPString("ReceiverId",R_id);
sharedPrefrense.saveSPString("EVENTTITLEID",requestEventTitle);
Log.e("dfkjdhgj",R_id);
                                Intent intent = new Intent(getActivity(),ChatRoomActivity.class);
                                startActivity(intent);


                            } else {

                                Toast.makeText(getActivity(), "Not Confirm", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                pd.dismiss();
                Toast.makeText(getActivity(), "Not Confirm", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // Read back from session at send time, so the body carries whatever the last
                // Accept or Reject tap saved.
                String R_id0 = sharedPrefrense.getReq_Id("RecqId");

                String userid = sharedPrefrense.getU_Id("UId");


                params.put("user_id", userid);
                params.put("user_event_id", R_id0);
                Log.e("shdg", String.valueOf(params));

                return params;
            }
        };
        // A new queue per call, stopped once this request finishes.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.addRequestFinishedListener(request -> queue.stop());

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);
    }

    /**
     * Same request body as ConfirmRequestUrl but a different endpoint. On success it starts
     * HomeActivity instead of the chat screen.
     */
    private void CancleRequestUrl() {

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Webservice.CancleRequestUrl,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The user may have left this screen before the answer came.
                        if (!isAdded()) {
                            return;
                        }
                        pd.dismiss();
                        Log.e("Booking", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Exact match on "successful", as in ConfirmRequestUrl. Any other
                            // value, or a network error, shows "No Response ".
                            if (jsonObject.getString("result")
                                    .equals("successful")) {


                                // Starts HomeActivity with a plain Intent and no flags, then shows
                                // the toast.
                                Intent intent = new Intent(getActivity(),HomeActivity.class);
                                startActivity(intent);
                                Toast.makeText(getActivity(), "Request Cancle", Toast.LENGTH_SHORT).show();


                            } else {

                                Toast.makeText(getActivity(), "No Response ", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                pd.dismiss();
                Toast.makeText(getActivity(), "No Response ", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Values saved by the reject tap, read when Volley builds the body.
                String R_id0 = sharedPrefrense.getReq_Id("RecqId");
                String userid = sharedPrefrense.getU_Id("UId");





                Map<String, String> params = new HashMap<>();

                params.put("user_id", userid);
                params.put("user_event_id", R_id0);
                Log.e("xxxxxxx", event_req_id);

                return params;
            }
        };

        // A new queue per call, stopped once this request finishes. It uses the same 20-second,
        // two-retry policy as the other requests.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.addRequestFinishedListener(request -> queue.stop());

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);

    }




}
