/*
 * Builds the events screen: it sets the activity title, shows the menu icon and links a two-tab
 * TabLayout with a ViewPager fed by ViewPagerAdapter. Selecting the first tab shows the search bar
 * and selecting the second hides it. The add icon opens the first step of hosting an event.
 * Tapping the search field swaps to BlankFragment.
 */
package com.landalor.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.landalor.Activity.HomeActivity;
import com.landalor.Adapter.ViewPagerAdapter;
import com.landalor.R;

public class EventsMainFragment extends Fragment {
    ImageView add_event_img, menu_img;
    EditText search_view;
    public LinearLayout serv_layout;
    TabLayout tabLayout;
    ViewPager viewPager;

    public EventsMainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_events, container, false);

        TextView text = ((HomeActivity) getActivity()).findViewById(R.id.text);
        text.setText("Events");

        menu_img = ((HomeActivity) getActivity()).findViewById(R.id.menu_img);
        menu_img.setVisibility(View.VISIBLE);

        add_event_img = view.findViewById(R.id.add_event_img);
        // Starts the hosting flow that continues through DateHostEventFragment.
        add_event_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new BasicInfoHostFragment()).commit();
            }
        });

        // For Search Option  =============================================================>
        serv_layout = view.findViewById(R.id.serv_layout);


        // Tabs Layout ===============================================================>
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        // The tabs must be added before the adapter is built, because the adapter receives
        // getTabCount at construction, which is 2 here.
        tabLayout.addTab(tabLayout.newTab().setText("EVENTS"));
        tabLayout.addTab(tabLayout.newTab().setText("MY EVENTS"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(),
                getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager selects the matching tab, which in turn runs onTabSelected below, so
        // the search bar's visibility follows swipes as well as taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());
                adapter.getItemPosition(1);
                // Position 0 is the EVENTS tab, the only one that shows the search bar; position
                // 1, MY EVENTS, hides it.
                if (tab.getPosition() == 0) {
                    serv_layout.setVisibility(View.VISIBLE);
                }

                if (tab.getPosition() == 1) {
                    serv_layout.setVisibility(View.GONE);
                }
                Log.e("fgfgfgfgf", String.valueOf(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                adapter.getItemPosition(0);
            }
        });


        search_view =  view.findViewById(R.id.msearch_view);
        // Tapping the search field swaps the whole screen out rather than filtering in place.
        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new BlankFragment()).commit();

            }
        });
        return view;
    }
}
