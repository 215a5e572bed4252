/*
 * Lists the signed-in user's upcoming events and filters them by title as the user types in the
 * search box. onCreateView shows a progress dialog that cannot be cancelled and sends one Volley
 * POST with the session user id. The reply callback, only while the fragment is still attached,
 * parses the JSON array into allEventsListModals and attaches MyAdapter1. That adapter starts with
 * this same list as both its full rows and its shown rows. Each text change runs its filter, which
 * replaces the shown rows with the titles that match the typed prefix.
 */
package com.landalor.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landalor.Modal.PartyTypeModel;
import com.landalor.Modal.UpcominEventModal;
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

public class UpcomingMyEvent extends Fragment {

    ListView listview_His_myevents;
    ImageView plus_img;
    ProgressDialog pd;
    SessionManagement sharedprefrence;
    String user_id = "";
    TextView req_nodata_booking;
    /**
     * Filled only by onResponse. MyAdapter1 receives this same instance, so the rows appended here
     * are the ones it counts.
     */
    ArrayList<UpcominEventModal> allEventsListModals;
    EditText searchView;
    MyAdapter myAdapter;
    MyAdapter1 myAdapter1;
    /**
     * Per-row working values, overwritten in the parse loop; after a fetch they hold the last
     * object's fields.
     */
    String eventTitle = "";
    String eventImg = "";
    String eventDateStrt = "";
    String eventDateEnd = "";
    /**
     * The reply's array length as text, compared with "0" to decide whether the no-data message is
     * visible.
     */
    String jsonpastlength;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming_my_event, container, false);

        // Made visible only when the reply is an empty array.
        req_nodata_booking = (TextView) view.findViewById(R.id.eve_upcomingdata_chat);

        pd = new ProgressDialog(getActivity());
        pd.setTitle("Please wait.... ");
        // The user cannot dismiss it; only the two Volley listeners do.
        pd.setCancelable(false);
        sharedprefrence = new SessionManagement(getActivity());

        // Kept here for getParams, which reads it when Volley builds the body.
        user_id = sharedprefrence.getSpUserId("USERID");

        listview_His_myevents = (ListView) view.findViewById(R.id.listview_His_myevents);
        myAdapter = new MyAdapter();
        allEventsListModals = new ArrayList<>();
        pd.show();

        // Returns at once. Volley posts the reply to the main thread, which is busy with this
        // method, so myAdapter1 below is assigned before onResponse uses it.
        FetchMyEventsUrl();
        // Receives the list itself rather than a copy.
        myAdapter1 = new MyAdapter1(getActivity(), allEventsListModals);
        listview_His_myevents.setTextFilterEnabled(true);

        searchView = (EditText) view.findViewById(R.id.upcoming_search_view);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The full current text is filtered each time, so deleting characters widens the
                // match and an empty box brings back every row.
                myAdapter1.getFilter().filter(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;

    }

    /**
     * Sends user_id to the future-events endpoint and builds rows from the JSON array reply. Both
     * listeners return early once the fragment is detached, so a late reply touches neither the
     * dialog nor the list.
     */
    private void FetchMyEventsUrl() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Webservice.FetchFutureEventsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("FetchMyEventsUrl", response);
                // The user may have left before the answer came: its dialog and views are gone.
                if (!isAdded()) {
                    return;
                }
                try {
                    // Dismissed before parsing, so malformed JSON still closes the dialog; the
                    // no-data text then keeps its earlier state.
                    UpcomingMyEvent.this.pd.dismiss();
                    JSONArray jsonArray = new JSONArray(response);

                    int pastlength = jsonArray.length();
                    jsonpastlength = String.valueOf(pastlength);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // A missing key throws JSONException and skips the remaining objects; the
                        // rows already added stay in the list.
                        eventImg = jsonObject.getString("event_image");
                        eventTitle= jsonObject.getString("event_title");
                        eventDateStrt = jsonObject.getString("start_date");
                        eventDateEnd = jsonObject.getString("end_date");

                        Log.e("eventTitle", eventTitle);
                        Log.e("eventImg", eventImg);
                        Log.e("eventDateStrt", eventDateStrt);
                        Log.e("eventDateEnd", eventDateEnd);

                        UpcominEventModal eventsListModal = new UpcominEventModal(eventImg,eventTitle, eventDateStrt,eventDateEnd);
                        allEventsListModals.add(eventsListModal);
                        // Runs once per parsed row, so an empty array never attaches an adapter
                        // and the list stays empty under the no-data text.
                        listview_His_myevents.setAdapter(myAdapter1);
                    }
                    // Example: 0 objects give "0" and show the message; 5 objects give "5" and
                    // hide it.
                    if (jsonpastlength.equals("0"))
                    {
                        req_nodata_booking.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        req_nodata_booking.setVisibility(View.GONE);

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

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", user_id);

                return params;
            }

        };

        // A short-lived queue for each fetch: the listener stops it after this request finishes,
        // whether it succeeded or failed, so its threads do not keep running.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // 20 s timeout, 2 retries and default multiplier 1. Volley doubles the timeout on each
        // retry, giving 20, 40 and 80 s, about 140 s at worst before onErrorResponse.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Adapter over allEventsListModals that does not recycle views: each getView call inflates a
     * new row and binds the image, title and start date. Exceptions while binding are ignored, and
     * the last inflated view is returned.
     */
    private class MyAdapter extends BaseAdapter {

        View v;

        @Override
        public int getCount() {
            return allEventsListModals.size();
        }

        @Override
        public Object getItem(int i) {
            return allEventsListModals.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            try {
                v = getActivity().getLayoutInflater().inflate(R.layout.row_hismyevents, viewGroup, false);
                ImageView img_hisEvents = (ImageView) v.findViewById(R.id.img_hismyevent);
                TextView textparty_title = (TextView) v.findViewById(R.id.text_hismyeventtitle);
                TextView textparty_date = (TextView) v.findViewById(R.id.text_hismyeventdate);

                Picasso.with(getActivity()).load(allEventsListModals.get(i).getEventImg()).into(img_hisEvents);
                textparty_title.setText(allEventsListModals.get(i).getEventTitle());
                textparty_date.setText(allEventsListModals.get(i).getEventDateStrt());
            } catch (Exception e) {
            }
            return v;
        }

        private void remove(PartyTypeModel object) {
        }
    }


    /**
     * Keeps mOriginalValues as the unfiltered rows and mDisplayedValues as the shown rows.
     * getCount and getView read the shown list, and publishResults replaces it.
     */
    public class MyAdapter1 extends BaseAdapter implements Filterable {

        LayoutInflater inflater;
        private ArrayList<UpcominEventModal> mDisplayedValues;
        private ArrayList<UpcominEventModal> mOriginalValues;

        public MyAdapter1(Context context, ArrayList<UpcominEventModal> mProductArrayList) {
            this.mOriginalValues = mProductArrayList;
            mDisplayedValues = mProductArrayList;
            inflater = LayoutInflater.from(context);

        }


        @Override
        public int getCount() {
            return mDisplayedValues.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the model, so any caller of getItemAtPosition gets an
            // Integer.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // View-holder pattern: the row is inflated and its children looked up only for a new
            // row; recycled rows reuse the holder stored in the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.row_hismyevents, null);
                holder.textparty_title = (TextView) view.findViewById(R.id.text_hismyeventtitle);
                holder.textparty_date = (TextView) view.findViewById(R.id.text_hismyeventdate);
                holder.img_hisEvents = (ImageView) view.findViewById(R.id.img_hismyevent);


                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // All three fields are set again each time so recycled rows show the current item.
            // Picasso cancels any earlier load aimed at the same ImageView.
            Picasso.with(getActivity()).load(mDisplayedValues.get(i).getEventImg()).into(holder.img_hisEvents);
            holder.textparty_title.setText(mDisplayedValues.get(i).getEventTitle());
            holder.textparty_date.setText(mDisplayedValues.get(i).getEventDateStrt());


            return view;
        }

        /**
         * Built on the first getFilter call and kept after that.
         */
        private Filter filter1;

        @Override
        public Filter getFilter() {
            // One filter for the adapter, so that each new query cancels the one still pending.
            if (filter1 == null) filter1 = new Filter() {


                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    mDisplayedValues = (ArrayList<UpcominEventModal>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults(); // Holds the results of a filtering operation
                    ArrayList<UpcominEventModal> FilteredArrList = new ArrayList<UpcominEventModal>();

                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<UpcominEventModal>(mDisplayedValues); // saves the original data in mOriginalValues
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
                        // The same list object as the fetched rows, so an empty query puts the
                        // adapter back in its starting state.
                        results.values = mOriginalValues;
                    } else {
                        // Lowercased with the default locale, matching the lowercased titles
                        // below. Example: "sum" keeps "Summer Fest" and "SUMMIT" but drops "Late
                        // Summer".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getEventTitle();
                            if (data.toLowerCase().startsWith(constraint.toString())) {
                                // Each match is a new model with the same image, title and dates.
                                FilteredArrList.add(new UpcominEventModal(mOriginalValues.get(i).getEventImg(), mOriginalValues.get(i).getEventTitle(),mOriginalValues.get(i).getEventDateStrt(),mOriginalValues.get(i).getEventDateEnd()));
                            }
                        }
                        // set the Filtered result to return
                        results.count = FilteredArrList.size();
                        results.values = FilteredArrList;
                    }
                    return results;
                }
            };
            return filter1;

        }


        /**
         * Holds the three child views of one row, stored in that row's tag.
         */
        private class ViewHolder {
            TextView textparty_title, textparty_date;
            ImageView img_hisEvents;

        }
    }
}
