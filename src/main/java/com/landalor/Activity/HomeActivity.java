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
    ImageView menu_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        menu_img = findViewById(R.id.menu_img);
        menu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(HomeActivity.this, menu_img);
                String[] items = getResources().getStringArray(R.array.HomeMenu);
                for (int i = 0; i < items.length; i++) {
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
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HomeFragment()).commit();
        }
    }

    private void openScreen(int position) {
        switch (position) {
            case 0:
                getSupportFragmentManager().beginTransaction().replace(R.id.frm, new EventsMainFragment()).commit();
                break;
            case 1:
                getSupportFragmentManager().beginTransaction().replace(R.id.frm, new BasicInfoHostFragment()).commit();
                break;
            case 2:
                getSupportFragmentManager().beginTransaction().replace(R.id.frm, new TodayMyEvents()).commit();
                break;
            case 3:
                getSupportFragmentManager().beginTransaction().replace(R.id.frm, new RequestFragment()).commit();
                break;
            case 4:
                startActivity(new Intent(getApplicationContext(), Profile.class));
                break;
            case 5:
                startActivity(new Intent(getApplicationContext(), BaseCardFormActivity2.class));
                break;
            default:
                startActivity(new Intent(getApplicationContext(), TermConditionActivity.class));
        }
    }

    /**
     * A fragment in R.id.frm that implements OnBackPressedListener decides where Back goes.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frm);
        if (fragment instanceof OnBackPressedListener) {
            ((OnBackPressedListener) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
