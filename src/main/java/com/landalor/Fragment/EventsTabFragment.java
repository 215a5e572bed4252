/*
 * Fetches every event from a web service with a Volley POST, parses the JSON array reply into
 * AllEventsListModal entries and lists them through the inner adapter. onCreateView must build the
 * progress dialog, views, adapter and lists before the request starts, because the response
 * callback fills allEventsListModals and binds the adapter. Each row shows the event image, title
 * and start date. Tapping a row copies that event's fields into SessionManagement and replaces the
 * fragment in R.id.frm with HostEventBirthSummery. The progress dialog shown at start is dismissed
 * on both the success path and the error path.
 */
package com.landalor.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landalor.Modal.AllEventsListModal;
import com.landalor.Modal.MyListData;
import com.landalor.Modal.PartyTypeModel;
import com.landalor.R;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsTabFragment extends Fragment {
    MyAdapter myAdapter;
    ListView listview_Hisevents;
    ArrayList<MyListData> imglist;
    ArrayList<AllEventsListModal> allEventsListModals;

    String jsonpastlength;
    TextView req_nodata_booking;
    ProgressDialog pd;
    /**
     * Scratch fields reused for each JSON object in the response loop, so after parsing they hold
     * the values of the last element only.
     */
    String fetch_id,receiverId,userName,eventTitle,eventImg,eventDateStrt,eventDateEnd,eventAddress,eventTimeStrt,eventTimeEnd,eventType,eventDetails,entranceFee,agelimit,guest_details;
    String eventImage1, eventImage2, eventImage3, eventImage4;

    SessionManagement sharedPref;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_events_tab, container, false);
        // Resetting these to "" on each view creation keeps a recreated view from starting with an
        // earlier fetch's values; guest_details is not part of this reset.
        receiverId ="";userName = "";eventTitle="";eventImg="";eventDateStrt="";eventDateEnd="";eventTimeStrt ="";eventTimeEnd="";eventType="";eventDetails="";
        eventImage1="";eventImage2="";eventImage3="";eventImage4="";eventAddress="";entranceFee="";agelimit ="";fetch_id="";

        // Not cancelable, so the user cannot dismiss it by back or outside touch while the request
        // runs; only the two Volley callbacks dismiss it.
        pd= new ProgressDialog(getActivity());
        pd.setTitle("Please wait.... ");
        pd.setCancelable(false);
        req_nodata_booking=(TextView) v.findViewById(R.id.eve_nodata_booking);

        sharedPref=new SessionManagement(getActivity());


        listview_Hisevents =(ListView)v.findViewById(R.id.listview_Hisevents);
        myAdapter =new MyAdapter();
        // A fresh list on every view creation means a recreated view refetches into an empty list
        // rather than appending duplicates to the old one.
        allEventsListModals =new ArrayList<>();
        imglist =new ArrayList<>();


        // The dialog is shown before the request is queued, so it is already visible if the reply
        // or error comes back quickly.
        pd.show();
        FetchAllEventsUrl();
        return v;
    }

    private void FetchAllEventsUrl() {
        String url=Webservice.FetchAllEventsUrl;
        // POST with an empty parameter map, so the body carries no fields and the server returns
        // its full event list.
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("FetchAllEEventsUrl", response);

                        try {
                            // Dismissing before parsing means a malformed reply that throws
                            // JSONException still hides the dialog.
                            pd.dismiss();
                            // The reply must be a top-level JSON array; a JSON object or non-JSON
                            // text throws here, is caught below, and leaves the list empty.
                            JSONArray jsonArray = new JSONArray(response);

                            int leng = jsonArray.length();
                            jsonpastlength =String.valueOf(leng);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // getString throws JSONException when a key is absent, which ends
                                // the loop at that element; entries added for earlier elements
                                // stay in the list.
                                fetch_id= jsonObject.getString("id");
                                receiverId= jsonObject.getString("user_id");
                                userName= jsonObject.getString("user_name");

                                Log.e("dsjfhdfgbh",userName);Log.e("dsjfhdfgbh",receiverId);
                                eventImg= jsonObject.getString("party_image");
                                eventTitle = jsonObject.getString("event_title");
                                eventDateStrt = jsonObject.getString("start_date");
                                eventDateEnd = jsonObject.getString("end_date");
                                eventTimeStrt = jsonObject.getString("start_time");
                                eventTimeEnd = jsonObject.getString("end_time");
                                agelimit = jsonObject.getString("age_limit");
                                eventType = jsonObject.getString("party_type");;
                                eventDetails = jsonObject.getString("event_details");
                                entranceFee = jsonObject.getString("entrance_fee");
                                eventAddress = jsonObject.getString("address");

                                Log.e("eventTitle",eventTitle);
                                Log.e("eventImg",eventImg);
                                Log.e("eventDateStrt",eventDateStrt);
                                // The "image" value is stored as eventImage2 and later saved under
                                // the "ImageArrray" key when the row is tapped.
                                eventImage2= jsonObject.getString("image");
                                Log.e("eventImage2",eventImage2);
                                guest_details= jsonObject.getString("guest_details");
                                Log.e("guest_details",guest_details);

                                if (jsonpastlength.equals("0")){
                                    req_nodata_booking.setVisibility(View.VISIBLE);
                                }else {
                                    req_nodata_booking.setVisibility(View.GONE);
                                }

                                // The constructor takes the values in this exact positional order,
                                // so reordering arguments would silently swap fields between
                                // getters.
                                AllEventsListModal myListData = new AllEventsListModal(fetch_id,receiverId,userName,eventImg,eventTitle,eventDateStrt,eventDateEnd, agelimit,eventType, eventDetails,entranceFee,eventAddress,eventTimeStrt,eventTimeEnd,eventImage2,guest_details);
                                allEventsListModals.add(myListData);

                                // Setting the adapter on each pass is harmless; the first pass
                                // attaches it and notifyDataSetChanged makes the ListView re-read
                                // getCount after each add.
                                listview_Hisevents.setAdapter(myAdapter);
                                myAdapter.notifyDataSetChanged();

                            }
                            listview_Hisevents.getAdapter();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // A new queue is built per call, so the finished-listener below stops it once this single
        // request completes and its dispatcher threads are released.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // Timeout 20000 ms with 2 retries and the default backoff multiplier of 1: each retry
        // doubles the timeout, so attempts wait up to 20 s, 40 s and 80 s before onErrorResponse
        // runs.
        RetryPolicy policy = new DefaultRetryPolicy(20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }



    /**
     * Reads straight from allEventsListModals, so row count and content follow that list after
     * each notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {
        View v;

        @Override
        public int getCount() {
            return allEventsListModals.size();
        }

        @Override
        public Object getItem(int position) {
            return allEventsListModals.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the entries carry no numeric key the ListView
            // uses.
            return position;
        }

        private void remove(PartyTypeModel object) {
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {

                // A new row is inflated on every call and convertView is not reused, so each
                // visible row costs a full inflate; the row is also kept in the field v.
                v = getActivity().getLayoutInflater().inflate(R.layout.row_hisevents, parent, false);
                LinearLayout eventLayout=(LinearLayout) v.findViewById(R.id.eventLayout);
                ImageView img_hisEvents = (ImageView) v.findViewById(R.id.img_hisEvents);
                TextView text_hiseventtitle = (TextView) v.findViewById(R.id.text_hiseventtitle);
                TextView text_hiseventdate = (TextView) v.findViewById(R.id.text_hiseventdate);

                // Picasso loads the image URL string asynchronously into the row's ImageView.
                Picasso.with(getActivity()).load(allEventsListModals.get(position).getEventImg()).into(img_hisEvents);
                text_hiseventtitle.setText(allEventsListModals.get(position).getEventTitle());
                text_hiseventdate.setText(allEventsListModals.get(position).getEventDateStrt());

                Log.e("jsfjdfgetEventImg", allEventsListModals.get(position).getEventImg());
                Log.e("jsgetEventTitle", allEventsListModals.get(position).getEventTitle());
                Log.e("jdgetEventDateStrt", allEventsListModals.get(position).getEventDateStrt());

                // position is final and captured, so each row's listener reads the entry for the
                // row it was built for, not the last one parsed.
                eventLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Store the selected event for the summary screen
                        sharedPref.saveSPString("ImageArrray", allEventsListModals.get(position).getEventImage2());

                        sharedPref.saveSPString("guest_details", allEventsListModals.get(position).getGuest_details());
                        Log.e("jhjhjhjhhj",guest_details);

                        sharedPref.saveSPString("EVENTTITLEID", allEventsListModals.get(position).getEventTitle());
                        sharedPref.saveSPString("EVENTIMAGEID", allEventsListModals.get(position).getEventImg());

                        // The value saved under "ReceiverId" comes from getFetch_id, the event's
                        // "id" field, while the following log prints getReceiverId.
                        sharedPref.saveSPString("ReceiverId", allEventsListModals.get(position).getFetch_id());

                        Log.e("fghgghjh",allEventsListModals.get(position).getReceiverId());
                        sharedPref.saveSPString("ReceiverName", allEventsListModals.get(position).getUserName());

                        sharedPref.saveSPString("EVENTTYPE", allEventsListModals.get(position).getEventType());
                        sharedPref.saveSPString("EVENTDETAILS", allEventsListModals.get(position).getEventDetails());

                        sharedPref.saveSPString("EVENTAGELIMIT", allEventsListModals.get(position).getAgelimit());

                        sharedPref.saveSPString("ENTERANCEFEE", allEventsListModals.get(position).getEntranceFee());
                        sharedPref.saveSPString("EVENTADDRESS", allEventsListModals.get(position).getEventAddress());

                        sharedPref.saveSPString("EVENTDateStrt", allEventsListModals.get(position).getEventDateStrt());
                        sharedPref.saveSPString("EVENTDateEnd", allEventsListModals.get(position).getEventDateEnd());

                        sharedPref.saveSPString("EVENTTimeStrt", allEventsListModals.get(position).getEventTimeStrt());
                        sharedPref.saveSPString("EVENTTimeEnd", allEventsListModals.get(position).getEventTimeEnd());

                        // replace removes whatever fragment is in R.id.frm, including this one,
                        // before HostEventBirthSummery is shown; the saved strings stay in
                        // SessionManagement for later screens.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HostEventBirthSummery()).commit();
                    }
                });

            } catch (Exception e) {
            }
            return v;
        }
    }
}
