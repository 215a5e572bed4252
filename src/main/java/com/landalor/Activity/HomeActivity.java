/*
 * Signs the user into the app's main screen, a title bar over the container R.id.frm, where
 * screens replace one another. The popup built from R.array.HomeMenu gives each entry its array
 * index as item id, and openScreen maps that index first onto four fragments and then onto three
 * activities, so the array order must follow those two lists. HomeFragment fills the container
 * only on a fresh start. Back goes to the shown fragment when it implements OnBackPressedListener,
 * as the hosting-step fragments do.
 */
package com.landalor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.landalor.Fragment.BasicInfoHostFragment;
import com.landalor.Fragment.EventsMainFragment;
import com.landalor.Fragment.HomeFragment;
import com.landalor.Fragment.Profile;
import com.landalor.Fragment.RequestFragment;
import com.landalor.Fragment.TermConditionActivity;
import com.landalor.Fragment.TodayMyEvents;
import com.landalor.Interface.OnBackPressedListener;
import com.landalor.R;

/**
 * Main screen after login: a title bar with the menu icon, and the container R.id.frm in which
 * the fragments replace each other. The menu lists the screens in the order of R.array.HomeMenu.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Anchor view for the popup; it is looked up once in onCreate and captured by the click
     * listener.
     */
    ImageView menu_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        menu_img = findViewById(R.id.menu_img);
        menu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap, so the entries always follow the current
                // resource array.
                PopupMenu popupMenu = new PopupMenu(HomeActivity.this, menu_img);
                String[] items = getResources().getStringArray(R.array.HomeMenu);
                for (int i = 0; i < items.length; i++) {
                    // Group 0, with id and order both i, so the item id that reaches openScreen is
                    // the entry's array index.
                    popupMenu.getMenu().add(0, i, i, items[i]);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        openScreen(item.getItemId());
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        // savedInstanceState is null only on a first start; after re-creation, such as a rotation,
        // the fragment manager restores whatever was in R.id.frm, and replacing it here would drop
        // that screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HomeFragment()).commit();
        }
    }

    /**
     * The first four entries replace the fragment in R.id.frm; the others open their activity.
     */
    private void openScreen(int position) {
        // Both arrays are rebuilt on every call, so each pick gets a fresh fragment. Example:
        // position 2 gives TodayMyEvents, and position 5 gives activities[5 - 4],
        // BaseCardFormActivity2.
        Fragment[] fragments = {new EventsMainFragment(), new BasicInfoHostFragment(), new TodayMyEvents(), new RequestFragment()};
        Class<?>[] activities = {Profile.class, BaseCardFormActivity2.class, TermConditionActivity.class};
        if (position < fragments.length) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frm, fragments[position]).commit();
        } else {
            // Positions 4 to 6 map to indexes 0 to 2, so HomeMenu can hold at most seven entries
            // before this index runs past the array.
            startActivity(new Intent(getApplicationContext(), activities[position - fragments.length]));
        }
    }

    /**
     * A fragment in R.id.frm that implements OnBackPressedListener decides where Back goes.
     */
    @Override
    public void onBackPressed() {
        // The fragment now shown in the container is the one that gets Back.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frm);
        if (fragment instanceof OnBackPressedListener) {
            ((OnBackPressedListener) fragment).onBackPressed();
        } else {
            // Default handling: pops the fragment back stack if it holds an entry, otherwise
            // finishes the activity.
            super.onBackPressed();
        }
    }
}
