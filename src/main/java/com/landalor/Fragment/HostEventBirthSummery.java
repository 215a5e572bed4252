/*
 * Shows the summary screen for one hosted event, built from values saved in SessionManagement:
 * text fields, a party image, a horizontal strip of event images parsed from a stored JSON array,
 * a guest list parsed from stored guest details, and a map marker at the geocoded event address.
 * onCreateView reads every stored value into fields first. onMapReady later reads Event_address,
 * and the two adapters read imglist and guestInvitelistModels each time they are asked for items.
 * The back icon and the back press swap in EventsMainFragment, and the button opens
 * ChatRoomActivity.
 */
package com.landalor.Fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.landalor.Activity.HomeActivity;
import com.landalor.Activity.NestedListView;
import com.landalor.Chat.ChatRoomActivity;
import com.landalor.Helper.GPSTracker;
import com.landalor.Interface.OnBackPressedListener;
import com.landalor.Modal.GuestInvitelistModels;
import com.landalor.Modal.MyBirthListData;
import com.landalor.Modal.PartyTypeModel;
import com.landalor.Modal.SummeryGuestlistModels;
import com.landalor.R;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnMapReadyCallback lets getMapAsync(this) call onMapReady back once the map exists.
 * OnBackPressedListener supplies the onBackPressed hook defined at the end of the class.
 */
public class HostEventBirthSummery extends Fragment implements OnMapReadyCallback, OnBackPressedListener {

    MyListAdapter imgAdapter;
    ArrayList<MyBirthListData> imglist;
    RecyclerView id_recycler;
    GoogleMap googleMap;
    private static final int ALL_PERMISSIONS_RESULT = 101;

    GPSTracker gpsTracker;
    MapView birth_map_view;
    /**
     * These keep the default 0.0 until a geocoder lookup in onMapReady finds the address, so a
     * failed lookup places the marker at latitude 0, longitude 0.
     */
    double latitude;
    double longtitude;
    SessionManagement sharedPrefrense;
    String user_id = "";

    String event_id = "";
    String partytype = "";
    String partyName_id = "";
    String party_name = "";
    String party_image = "";
    String e_title = "";
    String e_description = "";
    String e_entrance_fee = "";
    String age_limit = "";
    String img_name1 = "";
    String img_name2 = "";
    String img_name3 = "";
    String img_name4 = "";
    String path = "";
    String pathLicImg = "";
    String pathIdenImg = "";
    String pathVehiImg = "";
    String image_string_pan = "";
    String filename_pancard = "";
    String image_string_panLicImg = "";
    String FGuestname = "";
    String image_string_panIdenImg = "";
    String FGuestId = "";
    String image_string_panVehiImg = "";
    String FGuestImg = "";
    String startdate = "";
    String enddate = "";
    String starttime = "";
    String endtime = "";
    String Event_address = "";
    String Date = "";
    String Time = "";
    String GpsLat = "";
    String GpsLong = "";

    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    ProgressDialog pd;
    TextView janes_birth_part, text_upcoming_partytype, text_upcoming_date, text_upcoming_time, text_upcoming_age, text_upcoming_entrancefee, text_upcoming_details, text_upcoming_adress;
    Button eventbirth_summary;
    ArrayList<GuestInvitelistModels> guestInvitelistModels;
    MyAdapter myAdapter;
    NestedListView listview_horiScrollImg;
    NestedListView listview_summery_guest;
    ImageView menu_img, partytypeimgbirth_summary;

    String invite_guest_id = "";
    String guest_name = "";
    String guest_image = "";
    String guest_id = "";

    ImageView eventsummary;

    String eventImage1 = "";
    String eventImage2 = "";
    String guest_details = "";
    GoogleMap.OnCameraIdleListener onCameraIdleListener;


    /**
     * Builds the whole screen in one pass: it reads stored event values, fills the views, starts
     * the map and parses the stored image and guest JSON. The adapters only render what this
     * method leaves in the lists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_host_eventbirth_summery, container, false);

        // The cast requires the host to be HomeActivity and throws ClassCastException otherwise.
        // It sets the shared title text in the activity's layout, not in this fragment's view.
        TextView textView = ((HomeActivity) getActivity()).findViewById(R.id.text);
        textView.setText("Events");

        eventsummary = (ImageView) view.findViewById(R.id.event_janessummary);
        eventsummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the same "ImageArrray" value that this method reads below. A later
                // summary then finds an empty string, whose JSONArray parse throws, and the
                // JSONException catch leaves its image strip empty.
                SessionManagement.saveSPString("ImageArrray", "");
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new EventsMainFragment()).commit();

            }
        });


        // The session object has to exist before any of the stored event fields below are read
        // through it.
        sharedPrefrense = new SessionManagement(getActivity());
        user_id = sharedPrefrense.getSpUserId("USERID");
        Log.e("gfgghgh", user_id);
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        pd.setTitle("Please wait.... ");

        imglist = new ArrayList<>();
        id_recycler = (RecyclerView) view.findViewById(R.id.id_birthrecycler);
        RecyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        id_recycler.setLayoutManager(RecyclerViewLayoutManager);
        imgAdapter = new MyListAdapter();

        id_recycler = (RecyclerView) view.findViewById(R.id.id_birthrecycler);

        imgAdapter = new MyListAdapter();
        imglist = new ArrayList<>();

        listview_summery_guest = (NestedListView) view.findViewById(R.id.listview_birthsummary);
        myAdapter = new MyAdapter();
        guestInvitelistModels = new ArrayList<>();

        janes_birth_part = (TextView) view.findViewById(R.id.janes_birth_part);


        party_image = sharedPrefrense.getSpEventimageId("EVENTIMAGEID");
        event_id = sharedPrefrense.getSpEventId("EVENTID");

        e_title = sharedPrefrense.getSpEventtitleId("EVENTTITLEID");
        partytype = sharedPrefrense.getEventtype("EVENTTYPE");
        e_description = sharedPrefrense.getEventdetails("EVENTDETAILS");
        e_entrance_fee = sharedPrefrense.getEnterancefee("ENTERANCEFEE");
        age_limit = sharedPrefrense.getEventagelimit("EVENTAGELIMIT");
        startdate = sharedPrefrense.getEVENTDateStrt("EVENTDateStrt");
        enddate = sharedPrefrense.getEVENTDateEnd("EVENTDateEnd");
        starttime = sharedPrefrense.getEVENTTimeStrt("EVENTTimeStrt");
        endtime = sharedPrefrense.getEVENTTimeEnd("EVENTTimeEnd");
        // Joins the two stored values with " - ". Start "A" and end "B" give "A - B", and two
        // empty values still show " - ".
        Date = startdate + " - " + enddate;
        Log.e("Date", Date);
        Time = starttime + " - " + endtime;
        Log.e("Time", Time);
        Event_address = sharedPrefrense.getEventaddress("EVENTADDRESS");


        partytypeimgbirth_summary = (ImageView) view.findViewById(R.id.partytypeimgbirth_summary);
        text_upcoming_partytype = (TextView) view.findViewById(R.id.text_birth_partytype);
        text_upcoming_date = (TextView) view.findViewById(R.id.text_birth_date);
        text_upcoming_time = (TextView) view.findViewById(R.id.text_birth_time);
        text_upcoming_age = (TextView) view.findViewById(R.id.text_birth_age);
        text_upcoming_entrancefee = (TextView) view.findViewById(R.id.text_birth_entrancefee);
        text_upcoming_details = (TextView) view.findViewById(R.id.text_birth_details);
        text_upcoming_adress = (TextView) view.findViewById(R.id.text_birth_address);

        // Picasso loads the stored party image reference asynchronously into the header image
        // view.
        Picasso.with(getActivity()).load(party_image).into(partytypeimgbirth_summary);
        janes_birth_part.setText(e_title);
        text_upcoming_partytype.setText(partytype);
        text_upcoming_date.setText(Date);
        text_upcoming_time.setText(Time);
        text_upcoming_age.setText(age_limit);
        text_upcoming_entrancefee.setText(e_entrance_fee);
        text_upcoming_details.setText(e_description);
        text_upcoming_adress.setText(Event_address);

        eventbirth_summary = (Button) view.findViewById(R.id.eventbirth_summary);
        eventbirth_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This also clears the stored image array before leaving, as the back icon does,
                // and then starts the chat screen as a new activity on top.
                SessionManagement.saveSPString("ImageArrray", "");
                startActivity(new Intent(getActivity(), ChatRoomActivity.class));
            }
        });


        // The request is asynchronous and uses request code 1. The code below runs at once without
        // waiting for the user's answer.
        String Permissions[] = {Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (!hasPermissions(getActivity(), Permissions)) {
            ActivityCompat.requestPermissions(getActivity(), Permissions,
                    1);
        }
        // Any exception during construction is swallowed, and gpsTracker stays null.
        try {
            gpsTracker = new GPSTracker(getActivity());
        } catch (Exception ex) {

        }


        birth_map_view = (MapView) view.findViewById(R.id.birth_map_view);
        // A MapView needs the lifecycle calls forwarded to it by hand. onCreate gets the saved
        // state, getMapAsync later triggers onMapReady, onResume lets the map draw at once, and
        // onDestroyView calls onDestroy.
        birth_map_view.onCreate(savedInstanceState);
        birth_map_view.getMapAsync(this);

        birth_map_view.onResume();

        eventImage2 = sharedPrefrense.getImageArrray("ImageArrray");


        try {
            // The stored string must be a JSON array of objects, each with an "event_image"
            // string. If the whole string fails to parse, the outer catch runs and the adapter is
            // never attached.
            JSONArray jArray = new JSONArray(eventImage2);
            imglist.clear();
            for (int i = 0; i < jArray.length(); i++) {

                try {
                    // An element that is not an object, or that lacks "event_image", throws here;
                    // only that element is skipped and the loop continues.
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    eventImage1 = jsonObject.getString("event_image");

                    Log.e("khghghhjkv", eventImage1);
                    MyBirthListData myBirthListData = new MyBirthListData(eventImage1);

                    imglist.add(myBirthListData);

                    // The recycler setup is repeated on every parsed image, but it is the same
                    // each time. The net effect is one horizontal list bound to imgAdapter, which
                    // reads imglist on each call.
                    id_recycler.setHasFixedSize(true);

                    id_recycler.setNestedScrollingEnabled(true);
                    id_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    id_recycler.setAdapter(imgAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        guest_details = sharedPrefrense.getGuest_details(guest_details);
        Log.e("guest_detailsss", guest_details);
        try {
            // Each guest object needs "guest_id", "guest_name" and "guest_image", and a missing
            // key skips that guest only. An empty array never reaches the setAdapter call, so the
            // guest list stays blank.
            JSONArray jsonArray = new JSONArray(guest_details);
            guestInvitelistModels.clear();
            for (int j = 0; j < jsonArray.length(); j++) {

                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    guest_id = jsonObject.getString("guest_id");
                    guest_name = jsonObject.getString("guest_name");
                    guest_image = jsonObject.getString("guest_image");
                    Log.e("guest_idsss", guest_id);

                    GuestInvitelistModels guestInvitelistModels1 = new GuestInvitelistModels(guest_id, guest_name, guest_image);
                    guestInvitelistModels.add(guestInvitelistModels1);
                    // The list view is given the adapter again on every guest and then told the
                    // data changed. MyAdapter reads guestInvitelistModels live, so the last call
                    // shows all parsed guests.
                    listview_summery_guest.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return view;
    }

    // Returns false as soon as one of the given permissions is not granted
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23, or when context or permissions is null, no check runs and the method
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {

            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Geocoder resolves the free-text event address stored earlier in onCreateView, using the
        // device's default locale.
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        // The lookup waits on the network, so it runs on a thread of its own and the map is moved
        // on the main thread.
        new Thread(() -> {
            try {
                // Asks for at most one match. Only the first result is used, and an empty list
                // leaves the coordinates unchanged.
                List<Address> addressList = geocoder.getFromLocationName(Event_address, 1);
                if (addressList.size() > 0) {
                    latitude = addressList.get(0).getLatitude();
                    longtitude = addressList.get(0).getLongitude();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The LatLng is built even after an IOException, so it falls back to whatever
            // coordinates the fields already hold.
            LatLng Myplace = new LatLng(latitude, longtitude);
            birth_map_view.post(() -> {
                this.googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE)).position(Myplace));
                // Zoom 15.5 frames roughly street level around the single rose-coloured marker.
                this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(Myplace, 15.5f));
            });
        }).start();
    }

    @Override
    public void onDestroyView() {
        // The map view is created and resumed with the fragment's view, and released with it.
        birth_map_view.onDestroy();
        super.onDestroyView();
    }

    /**
     * Posts the current user_id to Webservice.FetchTempGuestUrl1. The response is expected to be a
     * JSON array of objects with "invite_guest_id", "guest_name" and "guest_image".
     */
    private void FetchInvitedGuestUrl() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Webservice.FetchTempGuestUrl1, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("FetchInvitedGuestUrl", s);

                try {
                    // Dismisses the progress dialog before parsing, so the dialog also closes when
                    // the body is not a valid JSON array.
                    pd.dismiss();
                    JSONArray jsonArray = new JSONArray(s);

                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        invite_guest_id = jsonObject.getString("invite_guest_id");
                        guest_name = jsonObject.getString("guest_name");
                        guest_image = jsonObject.getString("guest_image");
                        Log.e("Invitedguest_id", invite_guest_id);
                        Log.e("Invitedguest_name", guest_name);
                        Log.e("Invitedguest_image", guest_image);

                        SummeryGuestlistModels summeryGuestlistModels = new SummeryGuestlistModels(invite_guest_id, guest_name, guest_image);
                        Log.e("dataDtaa", String.valueOf(summeryGuestlistModels));


                        listview_summery_guest.setAdapter(myAdapter);

                        myAdapter.notifyDataSetChanged();
                    }
                    listview_summery_guest.getAdapter();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                // Volley sends this map as form-encoded POST parameters. user_id comes from the
                // session and was read in onCreateView.
                hashMap.put("user_id", user_id);
                return hashMap;

            }
        };

        // A new queue is created on every call. The finished listener stops it after the single
        // request completes, whether it succeeded or failed.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // Each attempt waits up to 20000 ms, and up to 2 retries follow with the default backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Replaces the content of R.id.frm with a new EventsMainFragment. Unlike the back icon,
        // this path leaves the stored "ImageArrray" value untouched.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new EventsMainFragment()).commit();
    }

    /**
     * Feeds the vertical guest list from guestInvitelistModels. Counts and items are read from
     * that field on each call, so later additions show after notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {

        View v;

        @Override
        public int getCount() {
            return guestInvitelistModels.size();
        }

        @Override
        public Object getItem(int position) {
            return guestInvitelistModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id, so ids are not stable across changes to the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            try {

                // Inflates a new row_guest_summery row on each call instead of reusing
                // convertView, then sets the guest's name and loads the guest's image into it with
                // Picasso.
                v = getActivity().getLayoutInflater().inflate(R.layout.row_guest_summery, parent, false);
                ImageView imgSummerry_guest = (ImageView) v.findViewById(R.id.img_summeryGuest);
                TextView summeryGuestName = (TextView) v.findViewById(R.id.textname_Summeryguest);
                summeryGuestName.setText(guestInvitelistModels.get(position).getGuest_name());
                Picasso.with(getActivity()).load(guestInvitelistModels.get(position).getGuest_image()).into(imgSummerry_guest);


            } catch (Exception ex) {

            }
            return v;
        }

        private void remove(PartyTypeModel object) {

        }
    }

    /**
     * Backs the horizontal event image strip. Each row is a row_images layout whose images_row
     * view gets one image from imglist.
     */
    public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout relativeLayout;
            public ImageView imageView;


            public ViewHolder(View v) {
                super(v);
                imageView = (ImageView) v.findViewById(R.id.images_row);

            }
        }

        @Override
        public MyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // Inflates with the parent but without attaching, as RecyclerView requires, so that it
            // can add the view itself.
            final View view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.row_images, parent, false);
            return new MyListAdapter.ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {

            Log.e("hghghghg", imglist.get(i).getEventImage1());
            // The stored "event_image" value goes to Picasso as the load source. Loading is
            // asynchronous and may finish after the row is bound.
            Picasso.with(getActivity()).load(imglist.get(i).getEventImage1()).into(viewHolder.imageView);
        }


        @Override
        public int getItemCount() {
            // Reads the outer imglist field at call time, so it counts the list filled in
            // onCreateView even though the field was reassigned after the adapter was created.
            return imglist.size();
        }
    }
}
