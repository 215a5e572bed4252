/*
 * Runs only inside HomeActivity: it casts the activity to set the title, and both Next and Back
 * replace that activity's container R.id.frm. Next goes on to ManualGuestAmount only when the
 * field is not empty. Back is routed here by HomeActivity.onBackPressed and goes to
 * DateHostEventFragment without saving what was typed.
 */
package com.landalor.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.landalor.Activity.HomeActivity;
import com.landalor.Interface.OnBackPressedListener;
import com.landalor.R;
import com.landalor.Utils.SessionManagement;

/**
 * Hosting step 3: the event's address, prefilled from the saved draft. Next saves it as
 * EVENTADDRESSID and moves to the guest amount.
 */
public class LocationHostFragment extends Fragment implements OnBackPressedListener {
    EditText editevent_address;
    Button location_next;
    SessionManagement sharedPrefrense;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_host, container, false);
        ((TextView) ((HomeActivity) getActivity()).findViewById(R.id.text)).setText("Host An Event");
        sharedPrefrense = new SessionManagement(getActivity());
        editevent_address = view.findViewById(R.id.event_address);
        // Filled from DraftAddress each time the view is created, not from the EVENTADDRESSID
        // value this step saves.
        editevent_address.setText(sharedPrefrense.getDraftAddress("DraftAddress"));
        location_next = view.findViewById(R.id.location_next);
        location_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected; the text is not trimmed, so spaces alone pass.
                if (editevent_address.getText().toString().length() == 0) {
                    editevent_address.setError(getResources().getString(R.string.EnterAddress));
                    editevent_address.requestFocus();
                } else {
                    SessionManagement.saveSPString("EVENTADDRESSID", editevent_address.getText().toString());
                    // The replacement is not added to the back stack, so Back on the next step
                    // depends on that fragment's own onBackPressed.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new ManualGuestAmount()).commit();
                }
            }
        });
        return view;
    }

    @Override
    public void onBackPressed() {
        // Goes back to the date step and drops any address typed but not yet saved.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new DateHostEventFragment()).commit();
    }
}
