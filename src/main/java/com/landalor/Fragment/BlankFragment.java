/*
 * Shows a searchable list of events fetched from a web service and hands a tapped event's details
 * on to a summary screen. onCreateView builds the progress dialog, session store, list view and
 * adapters, shows the dialog and calls FetchAllEventsUrl. That method POSTs with no parameters,
 * parses the JSON array into AllEventsListModal records appended to allEventsListModals, and binds
 * MyAdapter1 to the list. The search box sends every text change to MyAdapter1's filter, which
 * narrows the rows by title prefix. Tapping a row saves that event's fields to SessionManagement
 * under fixed keys, then swaps HostEventBirthSummery into the R.id.frm container.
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
import com.landalor.Modal.AllEventsListModal;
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

public class BlankFragment extends Fragment {
    /**
     * Session store that MyAdapter1's row tap writes the chosen event into, just before the
     * fragment transaction.
     */
    SessionManagement sharedPref;
    /**
     * Backing list filled by the fetch. MyAdapter1 receives this same instance as both its
     * original and displayed list, so records added later show up without copying.
     */
    ArrayList<AllEventsListModal> allEventsListModals;
    MyAdapter myAdapter;
    ListView listview_Hisevents;
    ProgressDialog pd;
    EditText searchView;
    /**
     * Scratch fields that the fetch loop overwrites for each JSON element. Each record copies
     * their values when it is constructed, so after the loop they hold only the last element's
     * values.
     */
    String receiverId="", userName="", eventTitle="", eventImg="", eventDateStrt="", eventDateEnd="", eventTimeStrt="",
            eventTimeEnd="", eventType="", eventDetails="", eventImage1="", eventImage2="", eventImage3="", eventImage4="",
            eventAddress="", entranceFee="", agelimit="",  fetch_id="";
    MyAdapter1 myAdapter1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        pd = new ProgressDialog(getActivity());
        pd.setTitle("Please wait.... ");
        pd.setCancelable(false);
        sharedPref = new SessionManagement(getActivity());
        listview_Hisevents= (ListView) view.findViewById(R.id.list_view_allEve);
        myAdapter = new MyAdapter();
        allEventsListModals = new ArrayList<>();
        // The adapter wraps the still-empty list here. It is attached to the list view only inside
        // the fetch loop, so an empty response array leaves the list with no adapter.
        myAdapter1 = new MyAdapter1(getActivity(), allEventsListModals);
        listview_Hisevents.setTextFilterEnabled(true);
        listview_Hisevents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the attached adapter, so the position indexes
                // MyAdapter1's displayed list, which is the filtered one while a search is active.
                AllEventsListModal profileModal = (AllEventsListModal) parent.getItemAtPosition(position);
                Toast.makeText(getActivity(), profileModal.getEventTitle(), Toast.LENGTH_SHORT).show();
            }
        });
        // Both fetch callbacks dismiss this dialog, and it is not cancelable, so it stays up until
        // the request succeeds or finally fails.
        pd.show();
        FetchAllEventsUrl();
        searchView= (EditText) view.findViewById(R.id.search_view_list);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is sent on each keystroke. Filter runs performFiltering
                // on a worker thread and publishResults on the UI thread.
                myAdapter1.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * Sends one POST to Webservice.FetchAllEventsUrl. On success it turns each array element into
     * an AllEventsListModal in allEventsListModals; on error it only closes the dialog.
     */
    private void FetchAllEventsUrl() {
        String url = Webservice.FetchAllEventsUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("FetchAllEventsUrl", response);
                try {
                    // Dismissing before parsing means the dialog also closes when parsing below
                    // throws JSONException.
                    pd.dismiss();
                    // The body must be a top-level JSON array. An object or non-JSON text throws,
                    // which is caught below: nothing is added and only a stack trace is printed.
                    JSONArray jsonArray = new JSONArray(response);
                    jsonArray.length();
                    for (int i=0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getString throws if a key is absent. That aborts the rest of the array,
                        // while records added on earlier passes stay in the list.
                        fetch_id = jsonObject.getString("id");
                        receiverId = jsonObject.getString("user_id");
                        userName = jsonObject.getString("user_name");
                        Log.e("dsjfhdfgbh", receiverId+userName);
                        eventImg = jsonObject.getString("party_image");
                        eventTitle  = jsonObject.getString("event_title");
                        eventDateStrt = jsonObject.getString("start_date");
                        eventDateEnd = jsonObject.getString("end_date");
                        eventTimeStrt = jsonObject.getString("start_time");
                        eventTimeEnd = jsonObject.getString("end_time");
                        agelimit = jsonObject.getString("age_limit");
                        eventType = jsonObject.getString("party_type");
                        eventDetails = jsonObject.getString("event_details");
                        entranceFee = jsonObject.getString("entrance_fee");
                        eventAddress = jsonObject.getString("address");
                        Log.e("eventTitle",eventTitle);
                        Log.e("eventImg",eventImg);
                        Log.e("eventDateStrt",eventDateStrt);
                        Log.e("eventDateEnd",eventDateEnd);
                        eventImage2 = jsonObject.getString("image");
                        // Guest details are kept as the raw string and stored in the record
                        // unparsed.
                        String guest_details = jsonObject.getString("guest_details");

                        // The "image" field is itself a JSON array encoded as a string. For
                        // example, [{"event_image":"a"},{"event_image":"b"}] leaves eventImage1 as
                        // "b". The record stores the raw string eventImage2, not eventImage1.
                        JSONArray jsonArray3 = new JSONArray(eventImage2);
                        for(int j=0; j < jsonArray3.length(); j++){
                            JSONObject jsonObject3 = jsonArray3.getJSONObject(j);
                            eventImage1 = jsonObject3.getString("event_image");
                            Log.e("khghghv", eventImage1);
                        }
                        // Arguments are positional and must follow the constructor order, with
                        // both times coming after the address. The filter's copy below repeats the
                        // same order.
                        AllEventsListModal profileModal = new AllEventsListModal(fetch_id,
                                receiverId, userName, eventImg, eventTitle, eventDateStrt,
                                eventDateEnd, agelimit, eventType, eventDetails, entranceFee,
                                eventAddress, eventTimeStrt, eventTimeEnd, eventImage2, guest_details);
                        // Appending to the shared list also extends MyAdapter1's mOriginalValues,
                        // and its mDisplayedValues too while no filter result has replaced it.
                        allEventsListModals.add(profileModal);
                        // Runs once per parsed record with the same adapter, so binding happens
                        // only when at least one element parsed.
                        listview_Hisevents.setAdapter(myAdapter1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called on network failure or once the retries run out; the user gets no message.
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No form fields are sent, so the POST body is empty.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // A new queue is built on each fetch rather than shared, and stopped when its request ends.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        // Fires after the request completes, on success or error, so each throwaway queue shuts
        // down.
        queue.addRequestFinishedListener(request -> queue.stop());
        // Timeout starts at 20000 ms, with 2 retries after the first attempt. With Volley's
        // default multiplier of 1 the timeout doubles each retry: 20000, 40000, 80000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Reads allEventsListModals directly and inflates a fresh row on every call, ignoring
     * convertView. v is a field, so it keeps the most recently built row.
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
                 v = getActivity().getLayoutInflater().inflate(R.layout.row_hisevents, parent, false);
                 LinearLayout eventLayout = v.findViewById(R.id.eventLayout);
                 ImageView img_hisEvents = v.findViewById(R.id.img_hisEvents);
                 TextView text_hiseventtitle = v.findViewById(R.id.text_hiseventtitle);
                 TextView text_hiseventdate = v.findViewById(R.id.text_hiseventdate);
                 Picasso.with(getActivity()).load(allEventsListModals.get(position).getEventImg()).into(img_hisEvents);
                 text_hiseventtitle.setText(allEventsListModals.get(position).getEventTitle());
                 text_hiseventdate.setText(allEventsListModals.get(position).getEventDateStrt());
                 eventLayout.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // Unlike MyAdapter1, this row tap saves nothing to the session before
                         // replacing the container.
                         getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HostEventBirthSummery()).commit();
                     }
                 });
             } catch (Exception e) {
             }
            return v;
        }

        private void remove(PartyTypeModel partyTypeModel) {

        }
    }

    /**
     * Rows come from mDisplayedValues. The filter swaps that reference, while mOriginalValues
     * keeps the full list to search.
     */
    public class MyAdapter1 extends BaseAdapter implements Filterable {
        LayoutInflater inflater;
        private ArrayList<AllEventsListModal> mOriginalValues; // Original Values
        private ArrayList<AllEventsListModal> mDisplayedValues;    // Values to be displayed

        public MyAdapter1(Context context, ArrayList<AllEventsListModal> listModels) {
            // Both fields start as the same list reference, not copies.
            this.mOriginalValues = listModels;
            mDisplayedValues = listModels;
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

        private class ViewHolder {
            LinearLayout eventLayout;
            TextView textparty_title, textparty_date;
            ImageView img_hisEvents;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Recycled rows carry their ViewHolder in the tag, so the findViewById lookups run
            // only when a new row is inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent drops the root's layout_* attributes from the row
                // XML.
                convertView = inflater.inflate(R.layout.row_hisevents, null);
                holder.eventLayout = (LinearLayout) convertView.findViewById(R.id.eventLayout);
                holder.textparty_date = (TextView) convertView.findViewById(R.id.text_hiseventdate);
                holder.textparty_title = (TextView) convertView.findViewById(R.id.text_hiseventtitle);
                holder.img_hisEvents = (ImageView) convertView.findViewById(R.id.img_hisEvents);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A recycled ImageView gets a new Picasso request on each bind for the current row's
            // image.
            Picasso.with(getActivity()).load(mDisplayedValues.get(position).getEventImg()).into(holder.img_hisEvents);
            holder.textparty_title.setText(mDisplayedValues.get(position).getEventTitle());
            holder.textparty_date.setText(mDisplayedValues.get(position).getEventDateStrt());
            // A new listener is set on every bind so it captures this call's position. It reads
            // mDisplayedValues at click time, so the index refers to whichever list is displayed
            // then.
            holder.eventLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharedPref.saveSPString("EVENTTITLEID", mDisplayedValues.get(position).getEventTitle());
                    sharedPref.saveSPString("EVENTIMAGEID", mDisplayedValues.get(position).getEventImg());
                    // The "ReceiverId" key gets getFetch_id(), the record's "id" field, while the
                    // log line prints getReceiverId().
                    sharedPref.saveSPString("ReceiverId", mDisplayedValues.get(position).getFetch_id());
                    Log.e("fghgghjh", mDisplayedValues.get(position).getReceiverId());
                    sharedPref.saveSPString("ReceiverName", mDisplayedValues.get(position).getUserName());
                    sharedPref.saveSPString("EVENTTYPE", mDisplayedValues.get(position).getEventType());
                    sharedPref.saveSPString("EVENTDETAILS", mDisplayedValues.get(position).getEventDetails());
                    sharedPref.saveSPString("EVENTAGELIMIT", mDisplayedValues.get(position).getAgelimit());
                    sharedPref.saveSPString("ENTERANCEFEE", mDisplayedValues.get(position).getEntranceFee());
                    sharedPref.saveSPString("EVENTADDRESS", mDisplayedValues.get(position).getEventAddress());
                    sharedPref.saveSPString("EVENTDateStrt", mDisplayedValues.get(position).getEventDateStrt());
                    sharedPref.saveSPString("EVENTDateEnd", mDisplayedValues.get(position).getEventDateEnd());
                    sharedPref.saveSPString("EVENTTimeStrt", mDisplayedValues.get(position).getEventTimeStrt());
                    sharedPref.saveSPString("EVENTTimeEnd", mDisplayedValues.get(position).getEventTimeEnd());
                    // Stores the raw JSON string of the "image" array under this key.
                    sharedPref.saveSPString("ImageArrray", mDisplayedValues.get(position).getEventImage2());
                    sharedPref.saveSPString("guest_details", mDisplayedValues.get(position).getGuest_details());

                    // Replaces the fragment in R.id.frm without adding to the back stack.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm,
                            new HostEventBirthSummery()).commit();
                }
            });
            return convertView;
        }

        private Filter filter;

        @SuppressWarnings("unchecked")
        @Override
        public Filter getFilter() {
            // One filter for the adapter, so that each new query cancels the one still pending.
            if (filter == null) filter = new Filter() {

                @Override
                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // Assigns the list reference itself. An empty query therefore restores the
                    // shared original list, and a non-empty one installs a separate list.
                    mDisplayedValues = (ArrayList<AllEventsListModal>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    Filter.FilterResults results = new Filter.FilterResults();
                    ArrayList<AllEventsListModal> FilteredArrayNames = new ArrayList<AllEventsListModal>();
                    // Only taken if the constructor received null. Here it always gets the fetch's
                    // list.
                    if (mOriginalValues == null){
                        mOriginalValues = new ArrayList<AllEventsListModal>(mDisplayedValues); // saves the original data in mOriginalValues
                    }
                    // An empty query returns the original list itself, so records appended by a
                    // fetch afterwards still appear.
                    if (constraint == null || constraint.length() == 0) {
                        results.count = mOriginalValues.size();
                        results.values = mOriginalValues;
                    } else {
                        // Both sides are lowercased and compared as a prefix. The query "Bir"
                        // matches "Birthday Bash" but not "My Birthday".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getEventTitle();
                            if (data.toLowerCase().startsWith(constraint.toString())) {
                                // Each match is copied into a new record with identical field
                                // values, so the filtered list shares no element objects with the
                                // original.
                                FilteredArrayNames.add(new AllEventsListModal(mOriginalValues.get(i).getFetch_id(),
                                        mOriginalValues.get(i).getReceiverId(), mOriginalValues.get(i).getUserName(),
                                        mOriginalValues.get(i).getEventImg(), mOriginalValues.get(i).getEventTitle(),
                                        mOriginalValues.get(i).getEventDateStrt(), mOriginalValues.get(i).getEventDateEnd(),
                                        mOriginalValues.get(i).getAgelimit(), mOriginalValues.get(i).getEventType(),
                                        mOriginalValues.get(i).getEventDetails(), mOriginalValues.get(i).getEntranceFee(),
                                        mOriginalValues.get(i).getEventAddress(), mOriginalValues.get(i).getEventTimeStrt(),
                                        mOriginalValues.get(i).getEventTimeEnd(), mOriginalValues.get(i).getEventImage2(),
                                        mOriginalValues.get(i).getGuest_details()));
                            }
                        }
                        // Count and values are set together; publishResults reads only values.
                        results.count = FilteredArrayNames.size();
                        results.values = FilteredArrayNames;
                    }
                    return results;
                }
            };
            return filter;
        }
    }
}
