/*
 * Drives the host's request list, the profile and the payment-card screen through the real
 * activities against the StandIn server, which keeps running and keeps its data across tests. Each
 * test registers new users, and names carry a counter and nanoTime, so data from earlier tests
 * does not collide. The request tests share answer, which waits for a guest's row, presses one of
 * its buttons and confirms the dialog. Stopping the server with StandIn.offline is how failures
 * are produced, and each test restarts it in a finally block so later tests find it running.
 */
package com.landalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braintreepayments.cardform.view.CardForm;
import com.landalor.Activity.BaseCardFormActivity2;
import com.landalor.Activity.HomeActivity;
import com.landalor.Chat.ChatRoomActivity;
import com.landalor.Fragment.HomeFragment;
import com.landalor.Fragment.Profile;
import com.landalor.Fragment.RequestFragment;
import com.landalor.Utils.SessionManagement;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14, 16 and 17: event requests, the profile and the payment card. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /** Taps the request row's button for the guest and confirms the dialog. */
    static void answer(ListView list, String guest, int button) throws InterruptedException {
        // The list fills from the server asynchronously, so the guest's row is looked up only
        // after it has appeared.
        StandIn.await(() -> EventsTest.titles(list, R.id.userName_Id).contains(guest));
        int row = EventsTest.titles(list, R.id.userName_Id).indexOf(guest);
        // A null convertView makes the adapter build a fresh row for that position, and clicking
        // its button runs the same handler as a tap on screen; the latest dialog is then the
        // confirmation for that click.
        list.getAdapter().getView(row, null, list).findViewById(button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void acceptOpensChatRejectGoesHomeAndBothLeaveTheList() throws Exception {
        String host = StandIn.register(), ann = StandIn.register(), bob = StandIn.register();
        String title = "Quiz night " + System.nanoTime();
        // The two guest ids are joined by a comma into guest_id, which gives one request row per
        // guest in the order they are given: ann, then bob.
        StandIn.event(host, title, 1, 1, StandIn.id(ann) + "," + StandIn.id(bob));
        HomeActivity home = StandIn.login(host);
        StandIn.menu(home, "Requests");
        View requests = HomeTest.shown(home).getView();
        ListView list = requests.findViewById(R.id.list_user_detail);
        StandIn.await(() -> EventsTest.titles(list, R.id.userName_Id).equals(List.of(ann, bob)));
        assertEquals(title, StandIn.text(list.getAdapter().getView(0, null, list).findViewById(R.id.rec_event_title)));
        // Register stores this contact number for every user, so any row shows it.
        assertEquals("0123456789", StandIn.text(list.getAdapter().getView(0, null, list).findViewById(R.id.CContact_Id)));

        answer(list, ann, R.id.accept_btn);
        StandIn.await(() -> "Request Confirmed".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.next(home, ChatRoomActivity.class);
        // Accepting opens the chat room and keeps the accepted event's title in the session.
        assertEquals(title, new SessionManagement(home).getSpEventtitleId(""));

        answer(list, bob, R.id.reject_btn);
        StandIn.await(() -> "Request Cancle".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.next(home, HomeActivity.class);
        // An empty array for the host shows that both the accept and the reject removed their
        // requests on the server.
        assertEquals(0, new JSONArray(StandIn.call("fetch_user_details", "user_id", StandIn.id(host))).length());
        StandIn.menu(home, "Requests");
        View none = HomeTest.shown(home).getView();
        // The empty-state view is checked only after the loading dialog closes, because until then
        // the list may still be loading.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, none.findViewById(R.id.req_nodata_booking).getVisibility());
    }

    /** A request that fails frees the screen and says so; an answer that comes after the user left touches nothing. */
    @Test
    public void failedOrLateAnswersLeaveTheRequestsUsable() throws Exception {
        String host = StandIn.register(), ann = StandIn.register(), bob = StandIn.register();
        StandIn.event(host, "Board games", 1, 1, StandIn.id(ann) + "," + StandIn.id(bob));
        HomeActivity home = StandIn.login(host);
        // With the server stopped, opening Requests must still dismiss its loading dialog and not
        // leave the screen blocked.
        StandIn.offline(true);
        try {
            StandIn.menu(home, "Requests");
            StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandIn.offline(false);
        }
        StandIn.menu(home, "Requests");
        ListView list = HomeTest.shown(home).getView().findViewById(R.id.list_user_detail);
        StandIn.await(() -> EventsTest.titles(list, R.id.userName_Id).size() == 2);
        StandIn.offline(true);
        try {
            answer(list, ann, R.id.accept_btn);
            // Toast texts are matched exactly as the app writes them, including the spelling and
            // the trailing space.
            StandIn.await(() -> "Not Confirm".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
            answer(list, bob, R.id.reject_btn);
            StandIn.await(() -> "No Response ".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandIn.offline(false);
        }

        // This accept runs online but the user leaves before the answer arrives.
        answer(list, ann, R.id.accept_btn);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // Main-looper tasks run one at a time until a new dialog replaces the confirmation, so the
        // request is in flight but its answer is not handled yet.
        while (ShadowDialog.getLatestDialog() == confirm) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        // Replacing the fragment leaves the request screen while the call is still running.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HomeFragment()).commitNow();
        // Polls the server for up to 100 × 20 ms = 2 s until the host has at most one request
        // left, which means the accept has reached it.
        for (int i = 0; i < 100 && new JSONArray(StandIn.call("fetch_user_details", "user_id", StandIn.id(host))).length() > 1; i++) {
            Thread.sleep(20);
        }
        // The extra wait and idle let the late answer reach the main looper; since its screen is
        // gone, it must start no activity.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void profileShowsUserAndUpcomingEvents() throws Exception {
        String me = StandIn.register();
        // An event four days ahead counts as upcoming, so the profile should list it.
        StandIn.event(me, "Movie marathon", 4, 4, "");
        HomeActivity home = StandIn.login(me);
        StandIn.menu(home, "Profile");
        Profile profile = StandIn.next(home, Profile.class);
        StandIn.await(() -> StandIn.text(profile.findViewById(R.id.profile_name)).equals(me));
        // Age and address are the values that register stores for every user.
        assertEquals("30", StandIn.text(profile.findViewById(R.id.profile_age)));
        assertEquals("1 Main Street", StandIn.text(profile.findViewById(R.id.profile_address)));
        StandIn.await(() -> EventsTest.titles(profile.findViewById(R.id.listview_profile), R.id.profile_event).equals(List.of("Movie marathon")));
    }

    static BaseCardFormActivity2 cardScreen(HomeActivity home) throws Exception {
        StandIn.menu(home, "Payment Card");
        return StandIn.next(home, BaseCardFormActivity2.class);
    }

    @Test
    public void validCardIsSavedThankedAndLoadedAgain() throws Exception {
        String me = StandIn.register();
        HomeActivity home = StandIn.login(me);
        BaseCardFormActivity2 screen = cardScreen(home);
        // The card flag in the session reads "0" once the screen's first load has finished; a
        // saved card turns it to "1".
        StandIn.await(() -> "0".equals(new SessionManagement(home).getSPCarddetails("")));
        CardForm form = screen.findViewById(R.id.card_form);
        form.getCardholderNameEditText().setText("Ann Lee");
        form.getCardEditText().setText("4111111111111111");
        // The expiry is typed as MMYY, so "1230" is stored on the server as expire_month "12".
        form.getExpirationDateEditText().setText("1230");
        form.getCvvEditText().setText("123");
        screen.findViewById(R.id.Submit_Card_Id).performClick();
        // The thank-you dialog is recognised by its txtProSoldHint view.
        StandIn.await(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().findViewById(R.id.txtProSoldHint) != null);
        assertEquals("1", new SessionManagement(home).getSPCarddetails(""));
        JSONObject card = new JSONArray(StandIn.call("fetch_cart_detail", "user_id", StandIn.id(me))).getJSONObject(0);
        // The card type VISA comes from the leading 4 of the number.
        assertEquals("Ann Lee 4111111111111111 12 VISA", card.getString("card_holder_name") + " " + card.getString("card_number")
                + " " + card.getString("expire_month") + " " + card.getString("card_type"));
        // optString gives "" both when cvv is missing and when it is empty, so either way the code
        // is not kept.
        assertEquals("the security code stays with the user", "", card.optString("cvv"));

        BaseCardFormActivity2 reopened = cardScreen(home);
        CardForm again = reopened.findViewById(R.id.card_form);
        // The reopened form is filled from the stored card, so its holder name shows that the card
        // was loaded again.
        StandIn.await(() -> again.getCardholderNameEditText().getText().toString().equals("Ann Lee"));
        Spanned brands = (Spanned) ((TextView) reopened.findViewById(R.id.supported_card_types)).getText();
        ImageSpan[] icons = brands.getSpans(0, brands.length(), ImageSpan.class);
        // The first icon (VISA) stays at full alpha and the second (Mastercard) is faded to alpha
        // 80, which gives "false true".
        assertEquals("VISA shown, Mastercard faded", "false true", (icons[0].getDrawable().getAlpha() == 80) + " " + (icons[1].getDrawable().getAlpha() == 80));
    }

    @Test
    public void invalidCardGetsTheInvalidDialog() throws Exception {
        HomeActivity home = StandIn.login(StandIn.register());
        BaseCardFormActivity2 screen = cardScreen(home);
        CardForm form = screen.findViewById(R.id.card_form);
        form.getCardholderNameEditText().setText("Ann Lee");
        // Changing the last digit of the valid 4111… number breaks its Luhn checksum, so the form
        // rejects it.
        form.getCardEditText().setText("4111111111111112");
        screen.findViewById(R.id.Submit_Card_Id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.txtinvalidHint) != null);
        dialog.findViewById(R.id.buttonInvalidOk).performClick();
        // OK on the invalid-card dialog must take the user back to HomeActivity.
        StandIn.next(screen, HomeActivity.class);
    }
}
