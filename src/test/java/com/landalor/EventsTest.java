/*
 * Checks the event lists reached from the home menu: browsing everyone's events, searching titles,
 * the user's own upcoming events, today's events, and the summary that a tapped event opens.
 * Events are seeded through StandIn before a fresh user logs in. Each list is read by asking its
 * adapter for every row, so the assertions see the titles the rows would display. fragment() finds
 * the list's fragment among the shown fragment's tabs, and tap() waits for a title, clicks its row
 * and idles the main looper so the summary transaction runs.
 */
package com.landalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landalor.Activity.HomeActivity;
import com.landalor.Chat.ChatRoomActivity;
import com.landalor.Fragment.BlankFragment;
import com.landalor.Fragment.EventsTabFragment;
import com.landalor.Fragment.HostEventBirthSummery;
import com.landalor.Fragment.TodayMyEvents;
import com.landalor.Fragment.UpcomingMyEvent;
import com.landalor.Utils.SessionManagement;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 to 7: browsing, searching and the user's own events, and the event summary. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /** The titles that the list's rows show, read from the rows its adapter makes. */
    static List<String> titles(ListView list, int titleId) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter, before the list's data has arrived, yields an empty list rather than
        // throwing, so await calls can poll this from the start.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // getView with no view to recycle builds a new row for index i each time.
            titles.add(StandIn.text(adapter.getView(i, null, list).findViewById(titleId)));
        }
        return titles;
    }

    /** The shown fragment, or the tab of the shown one, of the type. */
    static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        Fragment shown = HomeTest.shown(home);
        // Child fragments are checked before the shown fragment itself, so a tab of the requested
        // type wins; if none matches, the error names the missing type.
        List<Fragment> fragments = new ArrayList<>(shown.getChildFragmentManager().getFragments());
        fragments.add(shown);
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Taps the row with the title, waiting for it to be listed. */
    static void tap(ListView list, String title) throws InterruptedException {
        StandIn.await(() -> titles(list, R.id.text_hiseventtitle).contains(title));
        // The index is looked up again after the wait because the list may have changed while
        // waiting.
        View row = list.getAdapter().getView(titles(list, R.id.text_hiseventtitle).indexOf(title), null, list);
        row.findViewById(R.id.eventLayout).performClick();
        // Idling runs the fragment transaction that the click posts, so callers see the new
        // fragment at once.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void browseOpensSummaryOfTappedEventAndItsChat() throws Exception {
        String host = StandIn.register(), guest = StandIn.register();
        String title = "Garden party " + System.nanoTime();
        // The host invites the guest, and the day numbers 2 and 3 reappear through StandIn.day in
        // the date check below.
        StandIn.event(host, title, 2, 3, StandIn.id(guest));
        HomeActivity home = StandIn.login(StandIn.register());
        // An address saved in the session before opening; the summary still shows the event's own
        // address, both on screen and in its Event_address field.
        SessionManagement.saveSPString("EVENTADDRESSID", "9 Hosting Form Road");
        StandIn.menu(home, "Events");
        ListView list = fragment(home, EventsTabFragment.class).getView().findViewById(R.id.listview_Hisevents);
        tap(list, title);
        assertTrue(HomeTest.shown(home) instanceof HostEventBirthSummery);
        View summary = HomeTest.shown(home).getView();
        assertEquals(title, StandIn.text(summary.findViewById(R.id.janes_birth_part)));
        assertEquals("Birthday", StandIn.text(summary.findViewById(R.id.text_birth_partytype)));
        assertEquals(StandIn.day(2) + " - " + StandIn.day(3), StandIn.text(summary.findViewById(R.id.text_birth_date)));
        assertEquals("20:0:0 - 23:30:0", StandIn.text(summary.findViewById(R.id.text_birth_time)));
        assertEquals("18-60", StandIn.text(summary.findViewById(R.id.text_birth_age)));
        assertEquals("10", StandIn.text(summary.findViewById(R.id.text_birth_entrancefee)));
        assertEquals("Cake and music", StandIn.text(summary.findViewById(R.id.text_birth_details)));
        assertEquals("5 Park Lane", StandIn.text(summary.findViewById(R.id.text_birth_address)));
        // Event_address is private, so it is read by reflection.
        Field mapAddress = HostEventBirthSummery.class.getDeclaredField("Event_address");
        mapAddress.setAccessible(true);
        assertEquals("5 Park Lane", mapAddress.get(HomeTest.shown(home)));
        // One picture in the summary's recycler, and one row in its guest list showing the invited
        // guest by name.
        assertEquals(1, ((RecyclerView) summary.findViewById(R.id.id_birthrecycler)).getAdapter().getItemCount());
        assertEquals(List.of(guest), titles(summary.findViewById(R.id.listview_birthsummary), R.id.textname_Summeryguest));

        // The chat button starts ChatRoomActivity and stores a numeric receiver id in the session.
        summary.findViewById(R.id.eventbirth_summary).performClick();
        StandIn.next(home, ChatRoomActivity.class);
        assertTrue(new SessionManagement(home).getReceiverId("").matches("\\d+"));
    }

    @Test
    public void searchFiltersTitlesByPrefixAndOpensSummaryWithPictures() throws Exception {
        // A nanoTime suffix keeps the prefix unique, so events from earlier runs do not match the
        // search.
        String host = StandIn.register(), prefix = "Qz" + System.nanoTime();
        StandIn.event(host, prefix + " boat", 1, 1, "");
        StandIn.event(host, prefix + " barn", 1, 1, "");
        // This title contains the prefix but not at its start, so it is listed before filtering
        // and dropped once the prefix is typed.
        StandIn.event(host, "Night " + prefix, 1, 1, "");
        HomeActivity home = StandIn.login(StandIn.register());
        StandIn.menu(home, "Events");
        HomeTest.shown(home).getView().findViewById(R.id.msearch_view).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View search = fragment(home, BlankFragment.class).getView();
        ListView list = search.findViewById(R.id.list_view_allEve);
        StandIn.await(() -> titles(list, R.id.text_hiseventtitle).contains("Night " + prefix));
        ((EditText) search.findViewById(R.id.search_view_list)).setText(prefix.toLowerCase());
        StandIn.await(() -> titles(list, R.id.text_hiseventtitle).equals(List.of(prefix + " boat", prefix + " barn")));
        ((EditText) search.findViewById(R.id.search_view_list)).setText(prefix + " ba");
        StandIn.await(() -> titles(list, R.id.text_hiseventtitle).equals(List.of(prefix + " barn")));
        // A plain item click only toasts the row's title; the summary opens through the row's
        // eventLayout, which is tapped next.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(prefix + " barn", ShadowToast.getTextOfLatestToast());
        tap(list, prefix + " barn");
        View summary = fragment(home, HostEventBirthSummery.class).getView();
        assertEquals(prefix + " barn", StandIn.text(summary.findViewById(R.id.janes_birth_part)));
        assertEquals(1, ((RecyclerView) summary.findViewById(R.id.id_birthrecycler)).getAdapter().getItemCount());
    }

    @Test
    public void myEventsListsUpcomingOnesFilteredAsYouType() throws Exception {
        String me = StandIn.register();
        // Day offsets: one event starts today, one in five days, and one ended two days ago, which
        // is left out of the upcoming list.
        StandIn.event(me, "Alpha night", 0, 2, "");
        StandIn.event(me, "Beta brunch", 5, 5, "");
        StandIn.event(me, "Old picnic", -3, -2, "");
        HomeActivity home = StandIn.login(me);
        StandIn.menu(home, "Events");
        View mine = fragment(home, UpcomingMyEvent.class).getView();
        ListView list = mine.findViewById(R.id.listview_His_myevents);
        StandIn.await(() -> titles(list, R.id.text_hismyeventtitle).equals(List.of("Alpha night", "Beta brunch")));
        ((EditText) mine.findViewById(R.id.upcoming_search_view)).setText("be");
        StandIn.await(() -> titles(list, R.id.text_hismyeventtitle).equals(List.of("Beta brunch")));

        // Opening Events again builds a new fragment whose list shows both titles, with no filter
        // left over from before.
        StandIn.menu(home, "Events");
        ListView again = fragment(home, UpcomingMyEvent.class).getView().findViewById(R.id.listview_His_myevents);
        StandIn.await(() -> titles(again, R.id.text_hismyeventtitle).equals(List.of("Alpha night", "Beta brunch")));
    }

    @Test
    public void todaysEventsOrNoData() throws Exception {
        // A fresh user with no events sees the no-data view once loading finishes.
        HomeActivity none = StandIn.login(StandIn.register());
        StandIn.menu(none, "Today's Events");
        assertEquals("Today's Events", StandIn.text(none.findViewById(R.id.text)));
        View empty = fragment(none, TodayMyEvents.class).getView();
        StandIn.await(() -> empty.findViewById(R.id.eve_todaydata_chat).getVisibility() == View.VISIBLE);

        String me = StandIn.register();
        StandIn.event(me, "Lunch today", 0, 0, "");
        // An event that started yesterday and ends today counts as today's; one starting tomorrow
        // does not.
        StandIn.event(me, "Late dinner", -1, 0, "");
        StandIn.event(me, "Tomorrow ball", 1, 1, "");
        HomeActivity home = StandIn.login(me);
        StandIn.menu(home, "Today's Events");
        View today = fragment(home, TodayMyEvents.class).getView();
        ListView list = today.findViewById(R.id.listview_today_events);
        StandIn.await(() -> titles(list, R.id.text_hismyeventtitle).equals(List.of("Lunch today", "Late dinner")));
        // With events to show, the no-data view is hidden.
        assertEquals(View.GONE, today.findViewById(R.id.eve_todaydata_chat).getVisibility());
        ((EditText) today.findViewById(R.id.today_search_view)).setText("la");
        StandIn.await(() -> titles(list, R.id.text_hismyeventtitle).equals(List.of("Late dinner")));
    }
}
