/*
 * Covers the home screen's menu, back handling, the terms screen and the broadcast receiver that
 * reacts to notifications. shown() returns whatever fragment sits in the home activity's frm
 * container, and the other test classes share it. Menu entries that open fragments are checked
 * through shown(); entries that start activities are checked through the next started intent. The
 * receiver test sets the session's TITLEID and checks which activity the receiver starts.
 */
package com.landalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.landalor.Activity.BaseCardFormActivity2;
import com.landalor.Activity.BroadcastActivity;
import com.landalor.Activity.HomeActivity;
import com.landalor.Fragment.BasicInfoHostFragment;
import com.landalor.Fragment.EventsMainFragment;
import com.landalor.Fragment.HomeFragment;
import com.landalor.Fragment.Profile;
import com.landalor.Fragment.RequestFragment;
import com.landalor.Fragment.TermConditionActivity;
import com.landalor.Fragment.TodayMyEvents;
import com.landalor.Helper.BroadCastManager;
import com.landalor.Utils.SessionManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 3, 18 and 19: the home screen and its menu, the terms, and the invite notification. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Null when nothing has been added to frm.
     */
    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frm);
    }

    @Test
    public void menuReachesEveryScreen() throws Exception {
        HomeActivity home = StandIn.login(StandIn.register());
        assertTrue(shown(home) instanceof HomeFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.menu_img).getVisibility());
        // Each row holds a menu label, the fragment or activity it should lead to, and the header
        // text expected for a fragment, or null where the header is not checked.
        Object[][] entries = {{"Events", EventsMainFragment.class, "Events"}, {"Host An Event", BasicInfoHostFragment.class, "Host An Event"},
                {"Today's Events", TodayMyEvents.class, null}, {"Requests", RequestFragment.class, "Event Request List"},
                {"Profile", Profile.class, null}, {"Payment Card", BaseCardFormActivity2.class, null},
                {"Terms & Conditions", TermConditionActivity.class, null}};
        for (Object[] entry : entries) {
            StandIn.menu(home, (String) entry[0]);
            // Fragment classes are checked in frm; any other class must be the next activity
            // started, and reading it also removes it from the shadow's queue.
            if (Fragment.class.isAssignableFrom((Class<?>) entry[1])) {
                assertEquals(entry[1], shown(home).getClass());
                if (entry[2] != null) {
                    assertEquals(entry[2], StandIn.text(home.findViewById(R.id.text)));
                }
            } else {
                assertEquals(((Class<?>) entry[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void backGoesToTheShownFragmentsListener() throws Exception {
        HomeActivity home = StandIn.login(StandIn.register());
        StandIn.menu(home, "Requests");
        // From Requests, back shows EventsMainFragment and keeps the activity open; from
        // HomeFragment, back finishes the activity.
        home.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof EventsMainFragment);
        assertTrue(!home.isFinishing());
        // commitNow puts HomeFragment in place synchronously, so the second back press reaches it.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HomeFragment()).commitNow();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void termsShowAndUpArrowCloses() {
        TermConditionActivity terms = Robolectric.buildActivity(TermConditionActivity.class).setup().get();
        assertTrue(StandIn.screen(terms.getWindow().getDecorView()).contains("By using this app you agree"));
        androidx.appcompat.widget.Toolbar toolbar = terms.findViewById(R.id.toolbar_term_condition);
        // The toolbar's up arrow is an ImageButton child with no id here, so every ImageButton
        // child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(terms.isFinishing());
    }

    @Test
    public void inviteNotificationOpensPopupElseHome() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Constructed with the application context before the static saveSPString calls, which
        // take no context of their own.
        new SessionManagement(context);
        SessionManagement.saveSPString("TITLEID", "Invite Notification");
        new BroadCastManager().onReceive(context, new Intent());
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BroadcastActivity.class.getName(), popup.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context such as a receiver.
        assertTrue((popup.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        BroadcastActivity shown = Robolectric.buildActivity(BroadcastActivity.class, popup).setup().get();
        assertTrue(StandIn.screen(shown.getWindow().getDecorView()).contains("Invite Notification"));

        // Any other title sends the user to HomeActivity instead of the popup.
        SessionManagement.saveSPString("TITLEID", "Event Update");
        new BroadCastManager().onReceive(context, new Intent());
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
