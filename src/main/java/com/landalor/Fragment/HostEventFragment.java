/*
 * Lets a host pick guests for an event and then sends the event and the guest list to the server.
 * A fetch of users fills a shared list that a filterable adapter shows with one checkbox per row;
 * ticking and unticking keeps parallel id, name and image lists plus a count in the fragment. The
 * Next button joins those lists into comma-separated strings in session storage and, if the count
 * fits the stored limit, posts the event draft. Only when that reply's result is "success" is the
 * guest request posted, and only its success opens the summary screen; both requests read their
 * values from session storage when their bodies are built.
 */
package com.landalor.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landalor.Activity.HomeActivity;
import com.landalor.Interface.OnBackPressedListener;
import com.landalor.Modal.GuestlistModels;
import com.landalor.Modal.PartyTypeModel;
import com.landalor.R;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostEventFragment extends Fragment implements OnBackPressedListener {

    /**
     * These fields are shared by the listeners and the request builders: FUserId, circleImg and
     * Username end up holding the last row of the user fetch, and mGuestId, mGname and mGimg are
     * the comma-joined strings built on each Next press.
     */
    String user_id = "", circleImg = "", Username = "", FUserId = "", User_Age = "", guestimgstr, User_address, Gname = "", Gimg = "", mGname = "", mGimg = "", mGuestId = "", event_id = "";
    String partytype = "", partyName_id = "", party_name = "", party_image = "", e_title = "", e_description = "", e_entrance_fee = "", age_limit = "";
    String img_name1 = "", img_name2 = "", img_name3 = "", img_name4 = "";
    String image_string_pan = "", image_string_panLicImg = "", image_string_panIdenImg = "";
    String image_string_panVehiImg = "", startdate = "", enddate = "", starttime = "", endtime = "", Event_address, Date = "", Time = "", sele_guest_id = "";
    CircleImageView guest_nameimg;
    TextView guest_name;
    SessionManagement sharedPrefrense;
    ArrayList<GuestlistModels> guestlistModels = new ArrayList<>();
    MyAdapter adapter1;
    ProgressDialog pd;
    ListView listView;
    MyAdapter myAdapter;
    MyAdapter1 myAdapter1;
    EditText searchView;
    Button _next;
    String guest_Name = "", invite_guest_id = "", image = "";
    ImageView inviteguest;
    /**
     * Number of ticked guests, raised and lowered by the checkbox listener in MyAdapter1 and
     * compared with per when Next is pressed.
     */
    int count = 0;
    /**
     * These three lists run in parallel, one entry per ticked guest, appended on tick and trimmed
     * on untick. They are the only source the Next button joins from.
     */
    ArrayList<String> nameList = new ArrayList<>();
    ArrayList<String> idList = new ArrayList<>();
    ArrayList<String> imgList = new ArrayList<>();
    String person = "";
    int per = 0;
    String guestname,guestimg,guestid;

    public HostEventFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_host_event, container, false);

        // The title view belongs to the host activity's layout, so this fragment must be attached
        // to HomeActivity or the cast throws.
        TextView textView = ((HomeActivity) getActivity()).findViewById(R.id.text);

        textView.setText("Host An Event");

        inviteguest = (ImageView) rootView.findViewById(R.id.inviteguest);
        inviteguest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Replaces the whole content container without adding to the back stack, so this
                // screen is not kept behind the new one.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new LocationHostFragment()).commit();

            }
        });

        pd = new ProgressDialog(getActivity());
        pd.setTitle("Please wait.... ");
        pd.setCancelable(false);

        listView = (ListView) rootView.findViewById(R.id.guest_list);

        guestlistModels = new ArrayList<>();
        myAdapter = new MyAdapter();
        // The dialog is shown before the user fetch starts and is dismissed by that request's
        // success or error listener.
        pd.show();

        // The adapter is given the same list object that FetchRegDetailUrl appends to. Rows added
        // by the fetch therefore appear in it without being copied over, until a filter result
        // swaps in another list.
        myAdapter1 = new MyAdapter1(getActivity(),guestlistModels);
        sharedPrefrense = new SessionManagement(getActivity());

        // The user id has to be read before FetchRegDetailUrl runs, because its getParams posts
        // this value.
        user_id = sharedPrefrense.getSpUserId("USERID");
        FetchRegDetailUrl();

        // The event fields below were stored in session storage by earlier screens.
        // InsertTempEventsUrl sends them exactly as read here.
        party_image = sharedPrefrense.getSpEventtymeimgId("EVENTTYMEIMGID");
        Log.e("party_image", party_image);

        e_title = sharedPrefrense.getSpEventtitleId("EVENTTITLEID");
        e_description = sharedPrefrense.getSpEventdetailsId("EVENTDETAILSID");
        e_entrance_fee = sharedPrefrense.getSpEnterancefeeId("ENTERANCEFEEID");
        img_name1 = sharedPrefrense.getSpEvepic1Id("EVEPIC1ID");
        img_name2 = sharedPrefrense.getSpEvepic2Id("EVEPIC2ID");
        img_name3 = sharedPrefrense.getSpEvepic3Id("EVEPIC3ID");
        img_name4 = sharedPrefrense.getSpEvepic4Id("EVEPIC4ID");
        age_limit = sharedPrefrense.getSpAgelimitId("AGELIMITID");
        image_string_pan = sharedPrefrense.getSpEvepicstr1Id("EVEPIC1STRID");
        image_string_panLicImg = sharedPrefrense.getSpEvepicstr2Id("EVEPIC2STRID");
        image_string_panIdenImg = sharedPrefrense.getSpEvepicstr3Id("EVEPIC3STRID");
        image_string_panVehiImg = sharedPrefrense.getSpEvepicstr4Id("EVEPIC4STRID");

        startdate = sharedPrefrense.getSpStartdateId("STARTDATEID");
        enddate = sharedPrefrense.getSpEnddateId("ENDDATEID");
        starttime = sharedPrefrense.getSpStarttimeId("STARTTIMEID");
        endtime = sharedPrefrense.getSpEndtimeId("ENDTIMEID");
        Event_address = sharedPrefrense.getSpEventaddressId("EVENTADDRESSID");

        // Guest limit kept as text. An empty string means no limit, otherwise it is parsed on Next
        // and compared with count.
        person = sharedPrefrense.getNoofPerson("ImageArrray");

        Log.e("dgjfjgjfj", person);

        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item comes from the adapter's current list, so after a search the position
                // refers to the filtered rows.
                final GuestlistModels item = (GuestlistModels) parent.getItemAtPosition(position);
                Toast.makeText(getActivity(), item.getUsername(), Toast.LENGTH_SHORT).show();
            }
        });

        searchView = rootView.findViewById(R.id.searchView);
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change in the search box filters again on the full current text, not just
                // the last character typed.
                myAdapter1.getFilter().filter(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        _next = rootView.findViewById(R.id._next);

        _next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds the lists anew from the ticked guests, none if none is ticked.
                mGuestId = "";
                mGname = "";
                mGimg = "";
                // Clearing the stored keys first means a press with no ticked guests sends empty
                // strings, not the previous press's guests.
                sharedPrefrense.saveSPString("UGUESTID", "");
                sharedPrefrense.saveSPString("UGUESTNAMEID", "");
                sharedPrefrense.saveSPString("UGUESTIMGID", "");
                // Without a stored limit any number of ticked guests is accepted, and the
                // join-and-send steps run with no count check.
                if (person.equals("")) {

                    Log.e("jhjjghgperson",person);
                    // Each pass saves the string so far with its trailing comma cut off. After the
                    // last pass the stored value is the full list, e.g. idList ["7","9"] builds
                    // "7,9," and saves "7,9".
                    for (int i = 0; i < idList.size(); i++) {
                        guestid = idList.get(i);
                        mGuestId += guestid + ',';
                        sharedPrefrense = new SessionManagement(getActivity());
                        sharedPrefrense.saveSPString("UGUESTID", mGuestId.replaceAll(",$", ""));
                    }

                    for (int i = 0; i < nameList.size(); i++) {
                        Gname = nameList.get(i);
                        mGname += Gname + ',';
                        sharedPrefrense = new SessionManagement(getActivity());
                        sharedPrefrense.saveSPString("UGUESTNAMEID", mGname.replaceAll(",$", ""));
                    }

                    for (int i = 0; i < imgList.size(); i++) {
                        Gimg = imgList.get(i);
                        mGimg += Gimg + ',';
                        sharedPrefrense = new SessionManagement(getActivity());
                        sharedPrefrense.saveSPString("UGUESTIMGID", mGimg.replaceAll(",$", ""));
                    }

                    // The dialog stays up while the event request runs, and that request's
                    // listener dismisses it.
                    pd.show();
                    InsertTempEventsUrl();
                } else {

                    Log.e("get", " person=" + person);
                    per = Integer.parseInt(person);
                    Log.e("get", " per=" + String.valueOf(per));
                    Log.e("get", " count=" + String.valueOf(count));

                    // The limit is inclusive: with person "5", five ticked guests go ahead and six
                    // show the toast, with nothing sent and the stored keys left empty.
                    if (count <= per) {

                        Log.e("iffff",String.valueOf(count));
                        for (int i = 0; i < idList.size(); i++) {
                            guestid = idList.get(i);
                            mGuestId += guestid + ',';

                            sharedPrefrense = new SessionManagement(getActivity());
                            sharedPrefrense.saveSPString("UGUESTID", mGuestId.replaceAll(",$", ""));
                        }

                        for (int i = 0; i < nameList.size(); i++) {
                            Gname = nameList.get(i);
                            mGname += Gname + ',';
                            sharedPrefrense = new SessionManagement(getActivity());
                            sharedPrefrense.saveSPString("UGUESTNAMEID", mGname.replaceAll(",$", ""));
                        }

                        for (int i = 0; i < imgList.size(); i++) {
                            Gimg = imgList.get(i);
                            mGimg += Gimg + ',';
                            sharedPrefrense = new SessionManagement(getActivity());
                            sharedPrefrense.saveSPString("UGUESTIMGID", mGimg.replaceAll(",$", ""));

                        }
                        pd.show();
                        InsertTempEventsUrl();


                    } else {
                        Toast.makeText(getActivity(), "Sorry, you can select max " + person + " Guests.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        return rootView;
    }

    /**
     * Posts the user id and expects a JSON array of objects carrying user_id, user_profile and
     * user_name. Each object becomes one GuestlistModels row in the shared list.
     */
    private void FetchRegDetailUrl() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, Webservice.FetchUSERSUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("FetchpartyTypeUrl", response);
                        try {
                            pd.dismiss();

                            // If the reply is not a JSON array, the exception is only printed and
                            // no rows are added. The dialog has already been dismissed just above.
                            JSONArray jsonArray = new JSONArray(response);
                            int data_length = jsonArray.length();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                FUserId = jsonObject.getString("user_id");
                                circleImg = jsonObject.getString("user_profile");

                                Log.e("JSONObjectcircleImg", circleImg);
                                Username = jsonObject.getString("user_name");

                                Log.e("FUserId", FUserId);
                                Log.e("FsEmail", Username);

                                // The adapter is set inside the loop, once for each row, so an
                                // empty array leaves the list view with no adapter.
                                listView.setAdapter(myAdapter1);

                                GuestlistModels guestlistModels1 = new GuestlistModels(FUserId, circleImg, Username);
                                guestlistModels.add(guestlistModels1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the list stays empty and only the dialog is closed.
                        pd.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);

                return params;
            }
        };
        // Each request gets its own queue, and the listener stops that queue once the request
        // finishes, so no queue lives on after its one call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // 20 s timeout with up to two retries. Volley's default backoff multiplier of 1 doubles
        // the timeout on each retry: 20 s, then 40 s, then 80 s.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);

    }

    /**
     * Row adapter that reads guestlistModels directly. Each tick appends the guest to the comma
     * strings and saves all three to session storage at once, and unticking changes nothing.
     */
    private class MyAdapter extends BaseAdapter {

        View v;

        @Override
        public int getCount() {
            return guestlistModels.size();
        }

        @Override
        public Object getItem(int position) {
            return guestlistModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            try {

                // A new row is inflated on every call and convertView is not reused.
                v = getActivity().getLayoutInflater().inflate(R.layout.row_guest, parent, false);

                final ImageView guest_nameimg = (ImageView) v.findViewById(R.id.guest_nameimg);
                final TextView guest_name = (TextView) v.findViewById(R.id.guest_name);
                final CheckBox checkbox_guest = v.findViewById(R.id.checkbox_guest);

                guest_name.setText(guestlistModels.get(position).getUsername());
                Picasso.with(getActivity()).load(guestlistModels.get(position).getCircleImg()).into(guest_nameimg);


                checkbox_guest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        if (b) {

                            guestid = guestlistModels.get(position).getFUserId();
                            Log.e("guest", " ClickId" + guestid);

                            Gname = guestlistModels.get(position).getUsername();
                            Gimg = guestlistModels.get(position).getCircleImg();


                            // The first guest is stored without a leading comma and each later one
                            // is added after a comma, e.g. ids 7 then 9 give "7,9".
                            if (mGuestId.equals("")) {
                                mGuestId = guestid;
                            } else {
                                mGuestId += "," + guestid;
                            }
                            if (mGname.equals("")) {
                                mGname = Gname;
                            } else {
                                mGname += "," + Gname;
                            }

                            if (mGimg.equals("")) {
                                mGimg = Gimg;
                            } else {
                                mGimg += "," + Gimg;
                            }

                            Log.e("guest", " mGuestId" + mGuestId);

                            sharedPrefrense = new SessionManagement(getActivity());
                            sharedPrefrense.saveSPString("UGUESTID", mGuestId);

                            sharedPrefrense.saveSPString("UGUESTNAMEID", mGname);

                            sharedPrefrense.saveSPString("UGUESTIMGID", mGimg);
                        }

                    }
                });

            } catch (Exception ex) {

            }

            return v;
        }

        private void remove(PartyTypeModel object) {
        }
    }

    /**
     * Downloads the image at circleImg, which after a fetch is the last user's profile URL. It
     * re-encodes the image as full-quality JPEG and returns it as Base64 text, also keeping it in
     * guestimgstr.
     */
    public String getBase64EncodedImage1() {
        try {

            // The thread policy is loosened to permit everything, so the blocking download below
            // is not rejected on the calling thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            URL imageUrl1 = new URL(circleImg);
            URLConnection connection1 = imageUrl1.openConnection();
            InputStream inputStream1 = connection1.getInputStream();
            Bitmap myBitmap1 = BitmapFactory.decodeStream(inputStream1);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            myBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes1 = baos.toByteArray();
            // Base64.DEFAULT breaks the output into lines, so the text contains newlines.
            guestimgstr = Base64.encodeToString(imageBytes1, Base64.DEFAULT);

            Log.e("sssssssssssssss", guestimgstr);

        } catch (Exception e) {

            e.printStackTrace();
        }

        // If any step throws, the value from an earlier call is returned, or null if none ever
        // succeeded.
        return guestimgstr;
    }

    /**
     * First step of the submit chain: posts every stored event field together with the joined
     * guest ids, and on a "success" result goes on to InsertTempGuestUrl.
     */
    public void InsertTempEventsUrl() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, Webservice.InsertTempEventsUrl1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResponsfdgeSaaft12344", response);

                        pd.dismiss();

                        try {

                            // The reply must be a JSON object with a "result" string. Any other
                            // value shows the retry toast, and a reply that does not parse is only
                            // printed.
                            JSONObject jsonObject = new JSONObject(response);

                            String success = jsonObject.getString("result");
                            if (success.equals("success")) {
                                // The dialog is shown again because the guest request that follows
                                // dismisses it in its own listeners.
                                pd.show();
                                InsertTempGuestUrl();
                            }else{
                                Toast.makeText(getActivity(),  " Please Try again....", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(getActivity(),  " Please Try again....", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // getParams runs when Volley builds the body, so the guest ids come from whatever
                // the Next press saved last under UGUESTID.
                sele_guest_id = sharedPrefrense.getSpUguestId("UGUESTID");
                Log.e("select", sele_guest_id);

                event_id = sharedPrefrense.getSpEventId("EVENTID");
                partytype = sharedPrefrense.getSpPartynameId("PARTYNAMEID");

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("event_title", e_title);
                params.put("event_details", e_description);
                params.put("entrance_fee", e_entrance_fee);

                params.put("event_id", event_id);
                params.put("party_type", partytype);
                params.put("party_image", party_image);

                params.put("age_limit", age_limit);
                params.put("image", img_name1);
                params.put("image1", img_name2);
                params.put("image2", img_name3);
                params.put("image3", img_name4);

                // Each image name goes with the picture string of its slot, in storage order.
                params.put("image_string", image_string_pan);
                params.put("image_string1", image_string_panLicImg);
                params.put("image_string2", image_string_panIdenImg);

                params.put("image_string3", image_string_panVehiImg);
                params.put("event_address", Event_address);
                params.put("start_date", startdate);
                params.put("end_date", enddate);
                params.put("start_time", starttime);
                params.put("end_time", endtime);

                // The same comma-joined ids sent again as invite_guest_id by the guest request,
                // e.g. "7,9".
                params.put("guest_id", sele_guest_id);

                Log.e("Event_address", Event_address);
                Log.e("InsertSaveAsDraft11==", params.toString());
                return params;
            }
        };

        // Same one-queue-per-request pattern and retry policy as the user fetch.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);

    }

    /**
     * Second step of the submit chain: posts the joined guest ids, names and images. A "success"
     * result replaces the screen with HostEventSummery.
     */
    public void InsertTempGuestUrl() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, Webservice.InserttempGuestUrl1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResponseGuestTemDraft", response);

                        pd.dismiss();

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            String success = jsonObject.getString("result");
                            if (success.equals("success")) {

                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HostEventSummery()).commit();

                            } else {
                                Toast.makeText(getActivity(), "please check....", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(getActivity(), "please check....", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The three values are read from session storage before anything is written, so
                // the body carries the strings the Next press stored.
                invite_guest_id = sharedPrefrense.getSpUguestId("UGUESTID");
                guest_Name = sharedPrefrense.getSpUguestnameId("UGUESTNAMEID");
                image = sharedPrefrense.getSpUguestimgId("UGUESTIMGID");
                // Writing mGimg here happens after image has been read, so it changes only later
                // reads of UGUESTIMGID, not this request. After the Next loops, mGimg still ends
                // in a comma, e.g. "a.jpg,b.jpg,".
                sharedPrefrense.saveSPString("UGUESTIMGID", mGimg);
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("guest_name", guest_Name);
                params.put("invite_guest_id", invite_guest_id);
                params.put("image", image);

                Log.e("InsertSaveAsGuest11==", params.toString());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // This request allows only one retry, so at most two attempts: 20 s, then 40 s.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);

    }

    /**
     * Adapter with a search filter over the guest rows. mOriginalValues keeps the full list, and
     * mDisplayedValues is either that same list or the latest filter result.
     */
    public class MyAdapter1 extends BaseAdapter implements Filterable {
        LayoutInflater inflater;
        private ArrayList<GuestlistModels> mDisplayedValues;
        private ArrayList<GuestlistModels> mOriginalValues;

        /**
         * Both fields point to the caller's list, so until the first filter result is published
         * the adapter shows rows added to that list later.
         */
        public MyAdapter1(Context context, ArrayList<GuestlistModels> results) {
            mOriginalValues = results;
            mDisplayedValues = results;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mDisplayedValues.size();
        }

        @Override
        public Object getItem(int position) {
            return mDisplayedValues.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Row positions index mDisplayedValues, so after a search position 0 is the first matching
         * guest, not the first fetched one.
         */
        public View getView(final int position, View v, ViewGroup parent) {
            final ViewHolder finalHolder = new ViewHolder();
            v = inflater.inflate(R.layout.row_guest, null);

            finalHolder.tvName = (TextView) v.findViewById(R.id.guest_name);
            finalHolder.imageView = (CircleImageView) v.findViewById(R.id.guest_nameimg);
            finalHolder.checkbox = (CheckBox) v.findViewById(R.id.checkbox_guest);
            // The saved selection is set before the listener is attached further down, so
            // restoring a ticked row does not fire the listener and add the guest twice.
            finalHolder.checkbox.setChecked(mDisplayedValues.get(position).getSelected());
            // The position is stored on the checkbox so the listener can find its row again.
            finalHolder.checkbox.setTag(position);

            v.setTag(finalHolder);

            finalHolder.tvName.setText(mDisplayedValues.get(position).getUsername());
            Picasso.with(getActivity()).load(mDisplayedValues.get(position).getCircleImg()).into(finalHolder.imageView);
            finalHolder.checkbox.setChecked(mDisplayedValues.get(position).getSelected());
            finalHolder.checkbox.setTag(position);
            // The listener flips the model's selected flag and changes the parallel lists and
            // count by one. Every tick is therefore paired with an untick.
            finalHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    if (isChecked) {

                        Integer position = (Integer) finalHolder.checkbox.getTag();

                        if (mDisplayedValues.get(position).getSelected()) {
                            mDisplayedValues.get(position).setSelected(false);

                        } else {
                            mDisplayedValues.get(position).setSelected(true);
                        }
                        // Counts ticks only while a tick is in effect: tick Ann and Bob gives 2,
                        // then untick Ann gives 1.
                        count = count+1;
                        Log.e("cocococo",String.valueOf(count));
                        guestid = mDisplayedValues.get(position).getFUserId();
                        Log.e("guest", " ClickId" + guestid);

                        Gname = mDisplayedValues.get(position).getUsername();
                        Gimg = mDisplayedValues.get(position).getCircleImg();

                        // The guest is added at the end of all three lists, keeping id, name and
                        // image at the same index.
                        idList.add(guestid);
                        nameList.add(Gname);
                        imgList.add(Gimg);
                        Log.e("guest", " mGuestId" + String.valueOf(nameList.size()));

                    } else {

                        if (mDisplayedValues.get(position).getSelected()) {
                            mDisplayedValues.get(position).setSelected(false);

                        } else {
                            mDisplayedValues.get(position).setSelected(true);
                        }
                        guestid = mDisplayedValues.get(position).getFUserId();
                        Log.e("guest", " ClickId" + guestid);

                        Gname = mDisplayedValues.get(position).getUsername();
                        Gimg = mDisplayedValues.get(position).getCircleImg();

                        // Removal is by value, so each list drops its first equal entry. With two
                        // guests of the same name, the first match is the one removed from
                        // nameList.
                        idList.remove(guestid);
                        nameList.remove(Gname);
                        imgList.remove(Gimg);
                        count = count-1;

                        Log.e("cocococo",String.valueOf(count));
                        Log.e("guest", " mGuestId" + String.valueOf(nameList.size()));

                    }
                }
            });

            return v;

        }

        /**
         * Holds the row's views. A fresh holder is made for every getView call and set as the
         * row's tag.
         */
        private class ViewHolder {

            TextView tvName, tvPrice;
            CircleImageView imageView;
            CheckBox checkbox;
            LinearLayout llContainer;
        }

        private Filter filter;

        @Override
        public Filter getFilter() {
            // One filter for the adapter, so that each new query cancels the one still pending.
            if (filter == null) filter = new Filter() {

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // A new list object replaces mDisplayedValues, so rows added to the original
                    // list after this do not show until an empty query brings the original back.
                    mDisplayedValues = (ArrayList<GuestlistModels>) results.values; // has the filtered values
                    notifyDataSetChanged();  // notifies the data with new filtered values
                }

                // Filter runs this on a worker thread and then hands the result to publishResults
                // on the UI thread.
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                    ArrayList<GuestlistModels> FilteredArrList = new ArrayList<GuestlistModels>();

                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<GuestlistModels>(mDisplayedValues); // saves the original data in mOriginalValues
                    }

                    /********
                     *
                     *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                     *  else does the Filtering and returns FilteredArrList(Filtered)
                     *
                     ********/
                    if (constraint == null || constraint.length() == 0) {

                        // set the Original result to return
                        results.count = mOriginalValues.size();
                        results.values = mOriginalValues;
                    } else {
                        // Matching ignores case and checks only the start of the username: "Jo"
                        // becomes "jo", which matches "John" and "joanna" but not "Ajoy".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getUsername();
                            if (data.toLowerCase().startsWith(constraint.toString())) {
                                FilteredArrList.add(mOriginalValues.get(i));
                            }
                        }
                        // set the Filtered result to return
                        results.count = FilteredArrList.size();
                        results.values = FilteredArrList;
                    }
                    return results;
                }
            };
            return filter;
        }
    }

    @Override
    public void onBackPressed() {
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new ManualGuestAmount()).commit();

    }
}
