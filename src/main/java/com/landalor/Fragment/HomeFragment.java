/*
 * Inflates the home layout and, through the hosting HomeActivity, shows the menu icon and sets the
 * shared title text to "Home".
 */
package com.landalor.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.landalor.Activity.HomeActivity;
import com.landalor.R;

public class HomeFragment extends Fragment {

    ImageView menuimg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // The cast requires the host to be HomeActivity, and these lookups search the activity's
        // layout, not this fragment's view, since both widgets live there.
        menuimg = (ImageView)((HomeActivity)getActivity()).findViewById(R.id.menu_img);
        menuimg.setVisibility(View.VISIBLE);
        TextView title =(TextView)((HomeActivity)getActivity()).findViewById(R.id.text);
        title.setText("Home");

        return v;
    }
}
