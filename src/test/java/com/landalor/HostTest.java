/*
 * Walks the host-an-event flow from the home menu through basic info, dates, place, guest limit,
 * guest choice and the summary, checking what each step stores in the session and what the web
 * service keeps. The helpers share the home and host fields: fill() and basicInfo() register and
 * log in a new host, and they must run before dates() and placeAmountGuests(), which act on
 * whatever fragment frm shows. shown() and next() idle the main looper so fragment transactions
 * finish before the next lookup. photo() answers the picture dialog with an activity result, and
 * width() tells the slot pictures apart by width.
 */
package com.landalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.landalor.Activity.BaseCardFormActivity2;
import com.landalor.Activity.HomeActivity;
import com.landalor.Fragment.BasicInfoHostFragment;
import com.landalor.Fragment.DateHostEventFragment;
import com.landalor.Fragment.HostEventFragment;
import com.landalor.Fragment.HostEventSummery;
import com.landalor.Fragment.LocationHostFragment;
import com.landalor.Fragment.ManualGuestAmount;
import com.landalor.Utils.SessionManagement;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 13: hosting an event step by step, from the home menu to posting it. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {
    /**
     * Set by fill(), or directly by the last test, and read by every helper.
     */
    HomeActivity home;
    String host;

    View shown() {
        // Idling first lets a pending transaction or posted handler finish, so the fragment
        // returned is the current one.
        shadowOf(Looper.getMainLooper()).idle();
        return HomeTest.shown(home).getView();
    }

    void next(int button) {
        shown().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the photo dialog that the view opens, from the gallery or the camera. */
    void photo(View opener, boolean camera, File picture) {
        photo(opener, camera, picture, Activity.RESULT_OK);
    }

    void photo(View opener, boolean camera, File picture, int result) {
        // The picture is placed in the gallery before the dialog opens, and its Uri is what a
        // gallery result returns.
        Uri uri = StandIn.gallery(picture);
        opener.performClick();
        // Dialog item 0 is the camera and item 1 is the gallery.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(camera ? 0 : 1);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        // Removes the same launch from the plain started-activity list, so later
        // peekNextStartedActivity checks see only what the app starts after this.
        shadowOf(home).getNextStartedActivity();
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, intent.getAction());
        // A camera result carries no data Intent, while a gallery result carries the picture's
        // Uri; passing RESULT_CANCELED tests a dismissed pick.
        shadowOf(home).receiveResult(intent, result, camera ? null : new Intent().setData(uri));
    }

    /** The width of a picture given as Base64 or as its address; the slots' pictures differ in width. */
    static int width(String picture) throws Exception {
        // Stored pictures come either as web addresses or as MIME-style Base64, whose line breaks
        // the MIME decoder skips; only the width is compared.
        return (picture.startsWith("http") ? ImageIO.read(new URL(picture))
                : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(picture)))).getWidth();
    }

    /** Step 1, then Next. */
    void basicInfo(String title) throws Exception {
        fill(title);
        next(R.id.basicInfo_next);
    }

    /** Step 1 without Next: a party type, title, description, fee, and pictures 40, 50 and 60 wide in slots 1 to 3. */
    void fill(String title) throws Exception {
        host = StandIn.register();
        home = StandIn.login(host);
        StandIn.menu(home, "Host An Event");
        GridView grid = shown().findViewById(R.id.grid_view);
        // The party-type grid fills asynchronously with four types; index 1 is the one later
        // stored as Wedding with event id 2.
        StandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ((EditText) shown().findViewById(R.id.event_title)).setText(title);
        ((EditText) shown().findViewById(R.id.event_description)).setText("Dancing");
        ((EditText) shown().findViewById(R.id.enterance_fee)).setText("15");
        // Slots 1 and 3 come from the gallery and slot 2 from the camera, so both result paths are
        // used.
        photo(shown().findViewById(R.id.Linearimage_basic1), false, StandIn.picture(40));
        photo(shown().findViewById(R.id.Linearimage_basic2), true, StandIn.picture(50));
        photo(shown().findViewById(R.id.Linearimage_basic3), false, StandIn.picture(60));
        // Waits until all three image views hold decoded bitmaps, showing each result was handled
        // before the caller moves on.
        StandIn.await(() -> ((ImageView) shown().findViewById(R.id.img_event1)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) shown().findViewById(R.id.img_event2)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) shown().findViewById(R.id.img_event3)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The order matches the toasts in datesToastEachUnpickedFieldInOrder, which fills these
     * spinners one by one.
     */
    static final int[] SPINNERS = {R.id.Start_date_spinner, R.id.Start_month_spinner, R.id.Start_year_spinner,
            R.id.End_date_spinner, R.id.End_month_spinner, R.id.End_year_spinner, R.id.Start_hour_spinner,
            R.id.Start_min_spinner, R.id.Start_sec_spinner, R.id.End_hour_spinner, R.id.End_min_spinner, R.id.End_sec_spinner};

    /** Step 2: picks every spinner, today 20:30:00 to 23:00:00, then Next. */
    void dates() {
        java.time.LocalDate today = java.time.LocalDate.now();
        // Position 0 of each spinner is the unpicked state. Day and month positions equal their
        // values, year position n shows 2019 plus n, and time position n shows n minus 1, so 21,
        // 31, 1 gives 20:30:00 and 24, 1, 1 gives 23:00:00.
        int[] picks = {today.getDayOfMonth(), today.getMonthValue(), today.getYear() - 2019, today.getDayOfMonth(),
                today.getMonthValue(), today.getYear() - 2019, 21, 31, 1, 24, 1, 1};
        for (int i = 0; i < SPINNERS.length; i++) {
            ((Spinner) shown().findViewById(SPINNERS[i])).setSelection(picks[i]);
        }
        next(R.id.date_next);
    }

    /** Steps 3 to 5: the address, the guest limit, then ticks the named guests and Next. */
    void placeAmountGuests(String limit, String... guests) throws Exception {
        ((EditText) shown().findViewById(R.id.event_address)).setText("7 River Road");
        next(R.id.location_next);
        ((EditText) shown().findViewById(R.id.guest_amount)).setText(limit);
        next(R.id.guest_amount_next);
        // With no guests given, Next is pressed with none ticked.
        for (String guest : guests) {
            tick(guest);
        }
        next(R.id._next);
    }

    void tick(String guest) throws InterruptedException {
        ListView list = shown().findViewById(R.id.guest_list);
        // The guest list loads asynchronously, and the row index is read again after the wait.
        StandIn.await(() -> EventsTest.titles(list, R.id.guest_name).contains(guest));
        int row = EventsTest.titles(list, R.id.guest_name).indexOf(guest);
        ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.checkbox_guest)).toggle();
    }

    @Test
    public void basicInfoSavesTypeFieldsAndPictures() throws Exception {
        fill("Roof party");
        // A cancelled camera result on slot 2 must leave its 50-wide picture in place.
        photo(shown().findViewById(R.id.Linearimage_basic2), true, StandIn.picture(70), Activity.RESULT_CANCELED);
        // Gives any work the cancelled result may have started time to run before Next, so a late
        // overwrite would show in the widths.
        Thread.sleep(200);
        next(R.id.basicInfo_next);
        assertTrue(HomeTest.shown(home) instanceof DateHostEventFragment);
        SessionManagement session = new SessionManagement(home);
        // Grid index 1, picked in fill(), is stored as the party name Wedding, event id 2 and the
        // wedding picture's address.
        assertEquals("Wedding", session.getSpPartynameId(""));
        assertEquals("2", session.getSpEventId(""));
        assertTrue(session.getSpEventtymeimgId("").endsWith("/images/wedding.png"));
        assertEquals("Roof party", session.getSpEventtitleId(""));
        assertEquals("Dancing", session.getSpEventdetailsId(""));
        assertEquals("15", session.getSpEnterancefeeId(""));
        assertEquals("slots by width, the cancelled photo left out", "40 50 60", width(session.getSpEvepicstr1Id(""))
                + " " + width(session.getSpEvepicstr2Id("")) + " " + width(session.getSpEvepicstr3Id("")));
    }

    @Test
    public void datesToastEachUnpickedFieldInOrder() throws Exception {
        basicInfo("Pool party");
        // Each Next with spinners still unpicked toasts the first unpicked field; picking position
        // 3 on that spinner moves the toast on to the next field.
        String[] toasts = {"start date", "start month", "start year", "end date", "end month", "end year",
                "start hour", "start minute", "start second", "end hour", "end minute", "end second"};
        for (int i = 0; i < SPINNERS.length; i++) {
            next(R.id.date_next);
            assertEquals("Please select " + toasts[i], ShadowToast.getTextOfLatestToast());
            ((Spinner) shown().findViewById(SPINNERS[i])).setSelection(3);
        }
        next(R.id.date_next);
        assertTrue(HomeTest.shown(home) instanceof LocationHostFragment);
        SessionManagement session = new SessionManagement(home);
        // Position 3 everywhere gives day 3, month 3, year 2019 plus 3, and time 2:2:2 for both
        // start and end.
        assertEquals("3-3-2022 - 3-3-2022 2:2:2 2:2:2", session.getSpStartdateId("") + " - " + session.getSpEnddateId("")
                + " " + session.getSpStarttimeId("") + " " + session.getSpEndtimeId(""));
    }

    @Test
    public void placeNeedsAnAddressAndBackReturnsToDates() throws Exception {
        basicInfo("Beach party");
        dates();
        next(R.id.location_next);
        // An empty address sets an error on the field and keeps this step.
        assertEquals("Please enter address", String.valueOf(((EditText) shown().findViewById(R.id.event_address)).getError()));
        assertTrue(HomeTest.shown(home) instanceof LocationHostFragment);
        // Back returns to the dates step, whose spinners must then be picked again.
        home.onBackPressed();
        assertTrue(shown() != null && HomeTest.shown(home) instanceof DateHostEventFragment);
        dates();
        ((EditText) shown().findViewById(R.id.event_address)).setText("7 River Road");
        next(R.id.location_next);
        assertTrue(HomeTest.shown(home) instanceof ManualGuestAmount);
        assertEquals("7 River Road", new SessionManagement(home).getSpEventaddressId(""));
    }

    @Test
    public void guestLimitAllowsExactlyTheLimitAndFilterFindsByName() throws Exception {
        basicInfo("Barn dance");
        dates();
        ((EditText) shown().findViewById(R.id.event_address)).setText("7 River Road");
        next(R.id.location_next);
        ((EditText) shown().findViewById(R.id.guest_amount)).setText("2");
        next(R.id.guest_amount_next);
        assertEquals("2", new SessionManagement(home).getNoofPerson(""));
        // These guests are registered after the limit step, so a fresh HostEventFragment replaces
        // the shown one and loads a list that includes them.
        String[] guests = {StandIn.register(), StandIn.register(), StandIn.register()};
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HostEventFragment()).commitNow();
        for (String guest : guests) {
            tick(guest);
        }
        next(R.id._next);
        // Ticking three guests with a limit of 2 is refused on Next.
        assertEquals("Sorry, you can select max 2 Guests.", ShadowToast.getTextOfLatestToast());
        ListView list = shown().findViewById(R.id.guest_list);
        // The host is not offered as their own guest.
        assertFalse(EventsTest.titles(list, R.id.guest_name).contains(host));
        EditText search = shown().findViewById(R.id.searchView);
        // The query is the name up to its underscore plus two more characters, which here matches
        // only the third guest; tick() then unticks that guest.
        search.setText(guests[2].substring(0, guests[2].indexOf('_') + 3));
        StandIn.await(() -> EventsTest.titles(list, R.id.guest_name).equals(List.of(guests[2])));
        tick(guests[2]);
        search.setText("");
        // Clearing the query brings the other names back; ticks survive filtering, so the first
        // two stay ticked and the third does not.
        StandIn.await(() -> EventsTest.titles(list, R.id.guest_name).size() > 1);
        List<String> names = EventsTest.titles(list, R.id.guest_name);
        for (int i = 0; i < guests.length; i++) {
            assertEquals(guests[i], i < 2, ((CheckBox) list.getAdapter().getView(names.indexOf(guests[i]), null, list).findViewById(R.id.checkbox_guest)).isChecked());
        }
        next(R.id._next);
        StandIn.await(() -> HomeTest.shown(home) instanceof HostEventSummery);
        JSONArray saved = new JSONArray(StandIn.call("fetch_temp_guest_table", "user_id", StandIn.id(host)));
        // Exactly the first and second guests are saved, in that order.
        assertEquals(2, saved.length());
        assertEquals(guests[0] + "," + guests[1], saved.getJSONObject(0).getString("guest_name") + "," + saved.getJSONObject(1).getString("guest_name"));
    }

    @Test
    public void summaryShowsEventAndPostsWithAddedPhoto() throws Exception {
        String title = "Summer bash " + System.nanoTime();
        basicInfo(title);
        dates();
        String guest = StandIn.register();
        // An empty limit passes the guest-amount step.
        placeAmountGuests("", guest);
        StandIn.await(() -> HomeTest.shown(home) instanceof HostEventSummery
                && StandIn.text(shown().findViewById(R.id.Event_upcoming_title)).equals(title));
        View summary = shown();
        assertEquals("Wedding", StandIn.text(summary.findViewById(R.id.text_upcoming_partytype)));
        assertEquals("7 River Road", StandIn.text(summary.findViewById(R.id.text_upcoming_adress)));
        assertEquals(StandIn.day(0) + " - " + StandIn.day(0), StandIn.text(summary.findViewById(R.id.text_upcoming_date)));
        assertEquals("20:30:0 - 23:0:0", StandIn.text(summary.findViewById(R.id.text_upcoming_time)));
        // The three pictures from step 1 are also in the temporary event record, checked by the
        // widths of slots 2 and 3.
        assertEquals(3, ((RecyclerView) summary.findViewById(R.id.id_recycler)).getAdapter().getItemCount());
        JSONArray pictures = new JSONObject(StandIn.call("fetch_temp1_tbl_user_event", "user_id", StandIn.id(host))).getJSONArray("image");
        assertEquals(50, width(pictures.getJSONObject(1).getString("event_img")));
        assertEquals(60, width(pictures.getJSONObject(2).getString("event_img")));
        StandIn.await(() -> EventsTest.titles(summary.findViewById(R.id.listview_summery_guest), R.id.textname_Summeryguest).equals(List.of(guest)));

        // One millisecond earlier, so a file written in the same millisecond still counts.
        long before = System.currentTimeMillis() - 1;
        // The added picture is expected to be compressed into the ImageCompressor folder of the
        // external cache, or of the internal cache when there is no external one.
        photo(summary.findViewById(R.id.addMore_images), false, StandIn.picture());
        File compressed = new File(home.getExternalCacheDir() != null ? home.getExternalCacheDir() : home.getCacheDir(), "ImageCompressor");
        // Post waits until the compressed file exists, so the fourth picture is included.
        StandIn.await(() -> compressed.listFiles() != null && java.util.Arrays.stream(compressed.listFiles()).anyMatch(f -> f.lastModified() >= before));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        next(R.id.btn_post);
        // Posting ends by starting HomeActivity, which StandIn.next then checks.
        StandIn.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        StandIn.next(home, HomeActivity.class);
        JSONObject posted = null;
        JSONArray events = new JSONArray(StandIn.call("fetch_events"));
        // The last event with this title wins; the nanoTime suffix makes a match from another run
        // unlikely.
        for (int i = 0; i < events.length(); i++) {
            if (events.getJSONObject(i).getString("event_title").equals(title)) {
                posted = events.getJSONObject(i);
            }
        }
        assertEquals(host, posted.getString("user_name"));
        // Four pictures: the three from step 1 and the one added on the summary.
        assertEquals(4, posted.getJSONArray("image").length());
        assertEquals(50, width(posted.getJSONArray("image").getJSONObject(1).getString("event_image")));
        assertEquals(60, width(posted.getJSONArray("image").getJSONObject(2).getString("event_image")));
        assertEquals(guest, posted.getJSONArray("guest_details").getJSONObject(0).getString("guest_name"));
        String id = StandIn.id(host);
        // After posting, both the temporary event and the draft for this host are gone.
        assertEquals("none", new JSONObject(StandIn.call("fetch_temp1_tbl_user_event", "user_id", id)).getString("result"));
        assertEquals("no draft", new JSONObject(StandIn.call("fetch_add_user_event", "user_id", id)).getString("result"));
    }

    @Test
    public void draftReturnsToBasicInfoPrefilledAndPostNeedsACard() throws Exception {
        basicInfo("Draft party");
        dates();
        placeAmountGuests("");
        StandIn.await(() -> HomeTest.shown(home) instanceof HostEventSummery
                && StandIn.text(shown().findViewById(R.id.Event_upcoming_title)).equals("Draft party"));
        // Opening the card form once is expected to store card details as 0, which Post treats as
        // having no card.
        Robolectric.buildActivity(BaseCardFormActivity2.class).setup();
        StandIn.await(() -> new SessionManagement(home).getSPCarddetails("").equals("0"));
        next(R.id.btn_post);
        assertEquals("Please insert Payment Details", ShadowToast.getTextOfLatestToast());
        // A refused post starts no activity.
        assertEquals(null, shadowOf(home).peekNextStartedActivity());

        // Save draft returns to step 1 with the title filled back in, and the saved draft keeps
        // pictures 2 and 3.
        next(R.id.btn_savedraft);
        StandIn.await(() -> HomeTest.shown(home) instanceof BasicInfoHostFragment
                && StandIn.text(shown().findViewById(R.id.event_title)).equals("Draft party"));
        JSONObject draft = new JSONObject(StandIn.call("fetch_add_user_event", "user_id", StandIn.id(host)));
        assertEquals(50, width(draft.getString("event_img2")));
        assertEquals(60, width(draft.getString("event_img3")));
        assertEquals("Dancing", StandIn.text(shown().findViewById(R.id.event_description)));
        assertEquals("15", StandIn.text(shown().findViewById(R.id.enterance_fee)));
        ((EditText) shown().findViewById(R.id.enterance_fee)).setText("");
        // With the fee emptied, Next stays on step 1; the session still holds the title from the
        // first pass.
        next(R.id.basicInfo_next);
        assertTrue(HomeTest.shown(home) instanceof BasicInfoHostFragment);
        assertEquals("Draft party", new SessionManagement(home).getSpEventtitleId(""));
        ((EditText) shown().findViewById(R.id.enterance_fee)).setText("15");
        next(R.id.basicInfo_next);
        SessionManagement session = new SessionManagement(home);
        // Pictures 2 and 3, refilled from the draft, reach the session again when Next succeeds.
        assertEquals("slots 2 and 3 from the draft's pictures 2 and 3", "50 60", width(session.getSpEvepicstr2Id(""))
                + " " + width(session.getSpEvepicstr3Id("")));
        dates();
        // The address entered before the draft is shown again on the place step.
        assertEquals("7 River Road", StandIn.text(shown().findViewById(R.id.event_address)));
    }

    /** A request that fails frees the screen; Next then sends the ticked guests once. */
    @Test
    public void failedRequestsFreeEachStepAndNextSendsTheTickedGuestsOnce() throws Exception {
        String guest = StandIn.register();
        host = StandIn.register();
        home = StandIn.login(host);
        // StandIn.offline(true) makes requests fail; each finally block turns it back off so later
        // steps and tests run online.
        StandIn.offline(true);
        try {
            StandIn.menu(home, "Host An Event");
            // A failed load must still close the progress dialog it opened.
            StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            home.getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HostEventFragment()).commitNow();
            StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandIn.offline(false);
        }
        // Back online, a fresh guest fragment loads the list so the guest can be ticked.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HostEventFragment()).commitNow();
        tick(guest);
        StandIn.offline(true);
        try {
            next(R.id._next);
            // The failure toast begins with a space and ends with four dots, and it must arrive
            // with the dialog closed.
            StandIn.await(() -> " Please Try again....".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandIn.offline(false);
        }
        next(R.id._next);
        StandIn.await(() -> HomeTest.shown(home) instanceof HostEventSummery && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(StandIn.id(guest), new SessionManagement(home).getSpUguestId(""));
        // One row in the temporary guest table shows the failed attempt left nothing behind and
        // the guest was sent once.
        assertEquals(1, new JSONArray(StandIn.call("fetch_temp_guest_table", "user_id", StandIn.id(host))).length());

        StandIn.offline(true);
        try {
            for (int button : new int[]{R.id.btn_savedraft, R.id.btn_post}) {
                // Counting toasts before each press makes the wait look for a new toast, not the
                // one left by the previous button.
                int toasts = ShadowToast.shownToastCount();
                next(button);
                StandIn.await(() -> ShadowToast.shownToastCount() > toasts && !ShadowDialog.getLatestDialog().isShowing());
                assertEquals("please check....", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            StandIn.offline(false);
        }
    }
}
