/*
 * One hosting step inside HomeActivity. Next stores whatever the guest field holds, with no check,
 * under SessionManagement.NoofPerson and puts HostEventFragment into R.id.frm. Back puts
 * LocationHostFragment in without storing anything.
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
 * Hosting step 4: at most how many guests may be invited. Left empty, there is no limit.
 */
public class ManualGuestAmount extends Fragment implements OnBackPressedListener {
    EditText editguest_amount;
    Button guest_amount_next;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_guest_amount, container, false);
        ((TextView) ((HomeActivity) getActivity()).findViewById(R.id.text)).setText("Host An Event");
        new SessionManagement(getActivity());
        editguest_amount = view.findViewById(R.id.guest_amount);
        guest_amount_next = view.findViewById(R.id.guest_amount_next);
        guest_amount_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored as typed, without trimming and without any number check, even when the
                // field is empty.
                SessionManagement.saveSPString(SessionManagement.NoofPerson, editguest_amount.getText().toString());
                // Not added to the back stack; Back on the next step depends on that fragment's
                // own handler.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HostEventFragment()).commit();
            }
        });
        return view;
    }

    @Override
    public void onBackPressed() {
        // Back reopens the address step, which fills its field again from DraftAddress.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new LocationHostFragment()).commit();
    }
}
