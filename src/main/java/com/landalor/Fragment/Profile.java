/*
 * Shows the signed-in user's profile and a list of that user's events. onCreate reads the user id
 * saved in SessionManagement under "USERID", binds the views and queues two independent Volley
 * POST requests, each sending that id as "user_id". The profile reply is a JSON object that fills
 * the round image and three text views. The events reply is a JSON array, and each element becomes
 * an UpcominEventModal appended to allEventsListModals, which MyAdapter reads to draw the
 * NestedListView. Each request has its own queue, so the two replies may arrive in either order;
 * they touch separate views.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landalor.Activity.NestedListView;
import com.landalor.Modal.PartyTypeModel;
import com.landalor.Modal.UpcominEventModal;
import com.landalor.R;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity {
    CircleImageView profile_img;
    ImageView menuimg;
    ImageView plus_img;
    NestedListView listview_His_myevents;
    TextView textprofile_name;
    TextView textprofile_age;
    TextView textprofile_address;
    SessionManagement sharedPrefrense;
    MyAdapter myAdapter;
    LinearLayout card1,card2,card3,card4,card5;

    ProgressDialog pd;
    /**
     * Filled by the profile reply before the views are set. They stay empty strings if parsing
     * fails.
     */
    String Username ="", user_id = "",circleImg="",User_Age="",User_address="";

    /**
     * Backing list shared by the events reply handler, which appends to it, and MyAdapter, which
     * reads it. It must exist before any reply arrives, so it is created in onCreate ahead of the
     * requests.
     */
    ArrayList<UpcominEventModal> allEventsListModals;
    SessionManagement sharedprefrence;
    /**
     * Scratch fields that each array element overwrites before its modal is built, so after
     * parsing they hold the last element's values.
     */
    String eventTitle="",eventImg="",eventDateStrt="",eventDateEnd="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.fragment_profile);
        setTitle("Profile");
        pd = new ProgressDialog(this);
        pd.setTitle("Please wait.... ");
        pd.setCancelable(false);



        sharedPrefrense = new SessionManagement(getApplicationContext());
        // This id is read again a few lines below from a second SessionManagement instance with
        // the same key. Both getParams methods read the field when Volley builds the request body.
        user_id = sharedPrefrense.getSpUserId("USERID");

        profile_img = (CircleImageView) findViewById(R.id.profile_img);
        textprofile_name = (TextView) findViewById(R.id.profile_name);
        textprofile_age = (TextView) findViewById(R.id.profile_age);
        textprofile_address = (TextView) findViewById(R.id.profile_address);

        // Replaces the dialog built above, so pd now refers to this one. The two reply handlers
        // dismiss it.
        pd = new ProgressDialog(getApplicationContext());
        pd.setTitle("Please wait.... ");
        pd.setCancelable(false);


        sharedprefrence = new SessionManagement(getApplicationContext());
        user_id = sharedprefrence.getSpUserId("USERID");
        listview_His_myevents = (NestedListView) findViewById(R.id.listview_profile);
        myAdapter = new MyAdapter();
        // MyAdapter reads this list only when the list view asks for rows, and the adapter is
        // attached only inside the events reply handler.
        allEventsListModals= new ArrayList<>();

        FetchRegDetailUrl();
        FetchMyEventsUrl();

    }
    /**
     * Expects a JSON array whose objects carry event_image, event_title, start_date and end_date.
     */
    private void FetchMyEventsUrl() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Webservice.FetchFutureEventsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("FetchMyEventsUrl", response);

                        try {
                            pd.dismiss();

                            // A reply that is not a JSON array throws here. The exception is
                            // caught below and only logged, so the list stays as it was.
                            JSONArray array=new JSONArray(response);
                            array.length();

                            // getString throws on a missing key, which ends the loop at that
                            // element. Modals added for earlier elements stay in the list.
                            for(int i=0;i<array.length();i++){
                                JSONObject NestedObject =array.getJSONObject(i);
                                eventImg=NestedObject.getString("event_image");
                                eventTitle=NestedObject.getString("event_title");
                                eventDateStrt=NestedObject.getString("start_date");
                                eventDateEnd=NestedObject.getString("end_date");
                                Log.e("eventTitle",eventTitle);
                                Log.e("eventImg",eventImg);
                                Log.e("eventDateStrt",eventDateStrt);
                                Log.e("eventDateEnd",eventDateEnd);

                                // Argument order is image, title, start date, end date.
                                UpcominEventModal modal = new UpcominEventModal(eventImg, eventTitle, eventDateStrt,eventDateEnd);
                                allEventsListModals.add(modal);

                                // Attaching and notifying run once per element. For example, with
                                // three elements the adapter is set three times and ends showing
                                // three rows. With an empty array the adapter is never attached.
                                listview_His_myevents.setAdapter(myAdapter);
                                myAdapter.notifyDataSetChanged();
                            }

                            listview_His_myevents.getAdapter();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }






                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", user_id);
                return params;
            }
        };

        // A new queue is created on every call. The finished listener stops it after the request
        // finishes, whether it succeeded or failed.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.addRequestFinishedListener(request -> queue.stop());

        // 20000 ms timeout with 2 retries. With the default multiplier of 1, each retry doubles
        // the timeout, so the tries wait up to 20, 40 and 80 seconds.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);
    }

    /**
     * Expects a single JSON object with user_profile, user_name, age and address.
     */
    private void FetchRegDetailUrl() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Webservice.fetch_user_profile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pd.dismiss();
                            Log.e("FetchRegRes", response);


                            // All four keys are read before any view is touched, so a missing key
                            // throws and leaves the image and all three texts unchanged.
                            JSONObject jsonObject=new JSONObject(response);
                            circleImg=jsonObject.getString("user_profile");
                            Log.e("JSONObjectcircleImg", circleImg);
                            Username=jsonObject.getString("user_name");
                            User_Age=jsonObject.getString("age");
                            User_address=jsonObject.getString("address");
                            Log.e("FsEmailFsEmail",circleImg);

                            Log.e("FsEmail",Username);
                            Log.e("FsPassword",User_Age);
                            Log.e("FsConcode",User_address);

                            // Picasso loads the image URL off the main thread and sets it into the
                            // round image view when the load completes.
                            Picasso.with(getApplicationContext()).load(circleImg).into(profile_img);
                            textprofile_name.setText(Username);
                            textprofile_age.setText(User_Age);
                            textprofile_address.setText(User_address);

                        }catch (JSONException j){
                            j.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", user_id);
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.addRequestFinishedListener(request -> queue.stop());

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);
    }

    /**
     * Position n maps directly to element n of allEventsListModals, and the item id is the
     * position itself.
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {



            try {
                // A new row is inflated on every call without reusing convertView. The v field
                // keeps the most recently inflated row.
                v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.row_profile, parent, false);


                final ImageView img = v.findViewById(R.id.profile_list_img);
                final TextView profEvent = v.findViewById(R.id.profile_event);
                final TextView profDate = v.findViewById(R.id.profile_date);


                // Each row shows the image, the title and the start date. The end date is stored
                // in the modal but not shown here.
                Picasso.with(getApplicationContext()).load(allEventsListModals.get(position).getEventImg()).into(img);
                profEvent.setText(allEventsListModals.get(position).getEventTitle());
                profDate.setText(allEventsListModals.get(position).getEventDateStrt());


            } catch (Exception e) {
            }
            // Any exception while filling the row is swallowed, and the row inflated so far is
            // returned.
            return v;
        }

        private void remove(PartyTypeModel openings) {
        }



    }





}
