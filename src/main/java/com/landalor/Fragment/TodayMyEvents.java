/*
 * Lists the signed-in user's events for today and lets the user narrow them by title. onCreateView
 * shows a blocking progress dialog, starts a Volley POST keyed by the stored user id, and sets up
 * a filterable adapter for a list that the response callback fills later. Parsed rows go into
 * todayEventsModals, which MyAdapter1 holds as both its full list and its shown list. Each change
 * in the search box runs MyAdapter1's filter over those same rows. Tapping a row shows its title
 * in a toast.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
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
import com.landalor.Modal.PartyTypeModel;
import com.landalor.Modal.TodayEventsModal;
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

public class TodayMyEvents extends Fragment {

    ListView listview_today_events,listview_His_myevents;
    /**
     * Rows parsed from the server. MyAdapter1 receives this same instance, so appending here is
     * what makes rows appear.
     */
    ArrayList<TodayEventsModal>todayEventsModals;

    EditText searchView;
    MyAdapter myAdapter;
    MyAdapter1 myAdapter1;

    ProgressDialog pd;
    SessionManagement sharedprefrence;
    /**
     * Set from the session in onCreateView and read later by getParams, when Volley builds the
     * request body.
     */
    String user_id = "";
    TextView req_nodata_booking;

    /**
     * Working fields, overwritten for each JSON object in the response loop; after a fetch they
     * hold the last row's values.
     */
    String todayeventTitle = "";
    String todayeventImg = "";
    String todayeventDateStrt = "";
    String todayeventDateEnd = "";
    /**
     * Row count of the last reply as text; the value "0" makes the no-data message visible.
     */
    String jsonpastlength;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_my_events, container, false);
        ((TextView) ((HomeActivity) getActivity()).findViewById(R.id.text)).setText("Today's Events");

        // Message shown only when the server returns an empty array.
        req_nodata_booking = (TextView) view.findViewById(R.id.eve_todaydata_chat);

        pd = new ProgressDialog(getActivity());
        pd.setTitle("Please wait.... ");
        // Not cancelable: it stays up until the response or error listener dismisses it.
        pd.setCancelable(false);
        sharedprefrence = new SessionManagement(getActivity());

        user_id = sharedprefrence.getSpUserId("USERID");
        listview_His_myevents = (ListView) view.findViewById(R.id.listview_today_events);
        myAdapter = new MyAdapter();
        todayEventsModals = new ArrayList<>();
        pd.show();

        // This call is asynchronous. Volley delivers the reply on the main thread, which is busy
        // with this method, so the reply cannot be handled before myAdapter1 below is assigned.
        FetchMyTodayEventsUrl();

        // Gets the list itself, not a copy, so rows that onResponse adds are visible to the
        // adapter.
        myAdapter1 = new MyAdapter1(getActivity(), todayEventsModals);
        listview_His_myevents.setTextFilterEnabled(true);
        listview_His_myevents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition goes through MyAdapter1.getItem, which reads the shown list,
                // so after filtering the position maps to the filtered row.
                TodayEventsModal todayEventsModal= (TodayEventsModal) adapterView.getItemAtPosition(i);
                Toast.makeText(getActivity(),todayEventsModal.getTodayeventTitle(),Toast.LENGTH_SHORT).show();
            }
        });

        searchView = (EditText) view.findViewById(R.id.today_search_view);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke filters again with the whole current text, so an empty box brings
                // back the full list.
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
     * Posts user_id to the today-events endpoint, turns the JSON array reply into list rows, then
     * sets the no-data message by row count. On a JSON error, rows parsed before the bad entry
     * stay in the list and the message keeps its earlier visibility. On a network error only the
     * dialog is dismissed.
     */
    private void FetchMyTodayEventsUrl() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Webservice.FetchTodayEventsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("FetchMyEventsUrl", response);
                try {
                    // Dismissed before parsing, so a JSON error in the reply does not leave the
                    // blocking dialog up.
                    TodayMyEvents.this.pd.dismiss();
                    JSONArray jsonArray = new JSONArray(response);

                    int pastlength = jsonArray.length();
                    jsonpastlength = String.valueOf(pastlength);


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getString throws JSONException when a key is missing, which ends the
                        // loop at that row.
                        todayeventImg = jsonObject.getString("event_image");
                        todayeventTitle = jsonObject.getString("event_title");
                        todayeventDateStrt = jsonObject.getString("start_date");
                        todayeventDateEnd = jsonObject.getString("end_date");

                        Log.e("eventTitle", todayeventTitle);
                        Log.e("eventImg", todayeventImg);
                        Log.e("eventDateStrt", todayeventDateStrt);
                        Log.e("eventDateEnd", todayeventDateEnd);

                        TodayEventsModal todayEventsModal = new TodayEventsModal(todayeventImg, todayeventTitle, todayeventDateStrt, todayeventDateEnd);
                        todayEventsModals.add(todayEventsModal);
                        // Runs once for every row, so the adapter is attached only when the array
                        // has at least one entry; an empty reply leaves the list with no adapter.
                        listview_His_myevents.setAdapter(myAdapter1);
                    }
                    // Example: a reply of [] gives "0" and shows the message; a reply with three
                    // objects gives "3" and hides it.
                    if (jsonpastlength.equals("0")) {
                        req_nodata_booking.setVisibility(View.VISIBLE);
                    } else {
                        req_nodata_booking.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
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

        // A new queue for each fetch. The finished listener stops it once this single request is
        // done, whether it succeeded, failed or was cancelled, so its threads do not keep running.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // 20 s first timeout, 2 retries and backoff multiplier 1. Each retry doubles the timeout,
        // so the attempts allow 20 s, 40 s and 80 s, about 140 s in all before onErrorResponse.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Adapter over todayEventsModals that inflates a new row on every getView call instead of
     * reusing the view it is given. It binds the image URL through Picasso and sets the title and
     * start date as text. Any exception while binding is ignored, and the field v, the last row
     * inflated, is returned.
     */
    private class MyAdapter extends BaseAdapter {

        View v;

        @Override
        public int getCount() {
            return todayEventsModals.size();
        }

        @Override
        public Object getItem(int i) {
            return todayEventsModals.get(i);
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

                Picasso.with(getActivity()).load(todayEventsModals.get(i).getTodayeventImg()).into(img_hisEvents);
                textparty_title.setText(todayEventsModals.get(i).getTodayeventTitle());
                textparty_date.setText(todayEventsModals.get(i).getTodayeventDateStrt());
            } catch (Exception e) {
            }
            return v;
        }

        private void remove(PartyTypeModel object) {
        }
    }



    /**
     * Filterable adapter with two list references: mOriginalValues keeps every fetched row and
     * mDisplayedValues holds what the list shows. Both start as the same list. publishResults
     * replaces mDisplayedValues with the filter's result, and getCount, getItem and getView all
     * read mDisplayedValues.
     */
    public class MyAdapter1 extends BaseAdapter implements Filterable {

        LayoutInflater inflater;
        private ArrayList<TodayEventsModal> mDisplayedValues;
        private ArrayList<TodayEventsModal> mOriginalValues;

        public MyAdapter1(Context context, ArrayList<TodayEventsModal> mProductArrayList) {
            // No copy is made, so rows the fetch appends to the caller's list are counted directly
            // by getCount.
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
            return mDisplayedValues.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Rows are recycled: a view is inflated only when the ListView has none to reuse, and
            // its child views are cached in the tag so later calls skip findViewById.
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

            // All three fields are set again on each call, so a recycled row shows the current
            // item. Picasso also drops any pending load for this ImageView, so an older image
            // cannot land in it.
            Picasso.with(getActivity()).load(mDisplayedValues.get(i).getTodayeventImg()).into(holder.img_hisEvents);
            holder.textparty_title.setText(mDisplayedValues.get(i).getTodayeventTitle());
            holder.textparty_date.setText(mDisplayedValues.get(i).getTodayeventDateStrt());


            return view;
        }

        /**
         * Created the first time getFilter is called and reused after that.
         */
        private Filter filter1;

        @Override
        public Filter getFilter() {
            // One filter for the adapter, so that each new query cancels the one still pending.
            if (filter1 == null) filter1 = new Filter() {


                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    mDisplayedValues = (ArrayList<TodayEventsModal>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults(); // Holds the results of a filtering operation
                    ArrayList<TodayEventsModal> FilteredArrList = new ArrayList<TodayEventsModal>();

                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<TodayEventsModal>(mDisplayedValues); // saves the original data in mOriginalValues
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
                        // The full list itself, not a copy, so clearing the search makes
                        // mDisplayedValues point at the fetched list again.
                        results.values = mOriginalValues;
                    } else {
                        // Lowercased once with the default locale; each title is lowercased the
                        // same way below, which gives a case-insensitive prefix match. Example:
                        // "ga" keeps "Garden Party" and "GALA" but not "Big Gala".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getTodayeventTitle();
                            if (data.toLowerCase().startsWith(constraint.toString())) {
                                // Each match is copied into a new model with the same four fields,
                                // so the filtered list shares no entries with mOriginalValues.
                                FilteredArrList.add(new TodayEventsModal(mOriginalValues.get(i).getTodayeventImg(), mOriginalValues.get(i).getTodayeventTitle(),
                                        mOriginalValues.get(i).getTodayeventDateStrt(), mOriginalValues.get(i).getTodayeventDateEnd()));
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
