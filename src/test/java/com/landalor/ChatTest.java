/*
 * Drives the event chat screen under Robolectric against the web service reached through StandIn.
 * One user posts a message of each type to an event, another logs in with that event as the
 * session's receiver, and the test checks how ChatRoomActivity lists, sends and opens those
 * messages. Rows are built straight from the chat list's adapter by row(), so each check reads a
 * freshly bound view. The second test follows the audio player row by row, timing its progress
 * updates with tick() and counting timer threads with timerThreads(), and also covers a failing
 * clip and a failing download.
 */
package com.landalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.landalor.Chat.ChatRoomActivity;
import com.landalor.Chat.FullScreen_View;
import com.landalor.Chat.VideoViewActivity;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job 15: an event's chat, its messages of each kind, and sending a text. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The activity under test; each test sets it before calling row(), which reads its chat list.
     */
    ChatRoomActivity chat;

    /** The row that the chat's adapter makes for message i. */
    View row(int i) {
        RecyclerView list = chat.findViewById(R.id.chat_recycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Creates and binds a new holder on each call instead of taking one from the laid-out
        // list, so two calls for the same index give two different views; a test that clicks in a
        // row and then checks that row must keep the view it got.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    @Test
    public void chatShowsEachKindAndSendsText() throws Exception {
        // The messages come from one account and the screen is opened as the other, so every
        // seeded message belongs to someone else.
        String me = StandIn.register(), friend = StandIn.register();
        // The nanoTime suffix varies the event id between runs, making it less likely that
        // messages stored under this event by earlier runs join the count of five below.
        String friendId = StandIn.id(friend), event = "42" + System.nanoTime() % 1000;
        String picture = Webservice.ROOTURL + "images/birthday.png";
        StandIn.call("fetch_event_type");
        // One row per message: type, message body and caption. Only the image has a caption, and
        // later checks use this array's order as the row order, so sent[2][1] is the video row's
        // address.
        String[][] sent = {{"Text", "Hello all", ""}, {"Image", picture, "The cake"}, {"Video", picture.replace("png", "mp4"), ""},
                {"File", picture, ""}, {"Audio", "https://example.com/song.mp3", ""}};
        for (String[] m : sent) {
            StandIn.call("send_event_message", "user_id", friendId, "event_id", event, "type", m[0], "message", m[1], "caption", m[2]);
        }
        StandIn.login(me);
        // ReceiverId names the event whose chat is read, and EVENTTITLEID supplies the title
        // checked just below.
        SessionManagement.saveSPString("ReceiverId", event);
        SessionManagement.saveSPString("EVENTTITLEID", "Quiz night");
        chat = Robolectric.buildActivity(ChatRoomActivity.class).setup().get();
        assertEquals("Quiz night", chat.getTitle().toString());
        RecyclerView list = chat.findViewById(R.id.chat_recycler);
        // Messages load asynchronously, so the test waits for all five rows before binding any.
        StandIn.await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Hello all", StandIn.text(row(0).findViewById(R.id.textViewMessage11)));
        // For an image message, tvLocation shows the caption, not the picture's address.
        assertEquals("The cake", StandIn.text(row(1).findViewById(R.id.tvLocation)));

        // Each text is typed into the input and sent with the send button; the two sends may
        // finish in either order.
        for (String text : new String[]{"See you there", "Bring snacks"}) {
            ((EditText) chat.findViewById(R.id.chat_message)).setText(text);
            chat.findViewById(R.id.chat_send).performClick();
        }
        StandIn.await(() -> list.getAdapter().getItemCount() == 7);
        // Compared as sets because rows 5 and 6 may hold the two new texts in either order.
        assertEquals(Set.of("See you there", "Bring snacks"), new HashSet<>(List.of(StandIn.text(row(5).findViewById(R.id.textViewMessage11)),
                StandIn.text(row(6).findViewById(R.id.textViewMessage11)))));
        assertEquals("", StandIn.text(chat.findViewById(R.id.chat_message)));
        // The stored list is read back to show the texts were saved under the logged-in user, not
        // only shown on screen.
        JSONArray stored = new JSONArray(StandIn.call("fetch_event_messages", "event_id", event));
        assertEquals(StandIn.id(me), stored.getJSONObject(5).getString("user_id"));
        assertEquals(Set.of("See you there", "Bring snacks"), new HashSet<>(List.of(stored.getJSONObject(5).getString("message"),
                stored.getJSONObject(6).getString("message"))));

        // Tapping the picture opens it full screen, and the test waits until the image view holds
        // a decoded bitmap.
        row(1).findViewById(R.id.messageimg).performClick();
        FullScreen_View full = StandIn.next(chat, FullScreen_View.class);
        StandIn.await(() -> ((ImageView) full.findViewById(R.id.full_image)).getDrawable() instanceof BitmapDrawable);

        row(2).findViewById(R.id.play_video).performClick();
        VideoViewActivity video = StandIn.next(chat, VideoViewActivity.class);
        assertEquals(sent[2][1], shadowOf((android.widget.VideoView) video.findViewById(R.id.video_view)).getVideoURIString());

        row(3).findViewById(R.id.messagefile).performClick();
        // The download runs in the background and reports through a toast; the file must then
        // exist, with content, under the app's folder in external storage.
        StandIn.await(() -> "downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Ciss Chat APP/birthday.png").length() > 0);

        // Registering a 3000 ms duration for the song's address gives the shadow player media to
        // prepare; a source with no entry has nothing registered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sent[4][1]), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View audio = row(4);
        // Play swaps in the pause button and pause swaps the play button back, both checked on the
        // one view kept from row(4).
        audio.findViewById(R.id.img_otherplay_audio1).performClick();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.img_otherplay_audio_pause1).getVisibility());
        audio.findViewById(R.id.img_otherplay_audio_pause1).performClick();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.img_otherplay_audio1).getVisibility());
    }

    /**
     * java.util.Timer threads are named Timer- followed by a number by default, so this counts
     * live timers across the whole JVM.
     */
    static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** Lets the audio progress thread send its next message and the main looper handle it a second later. */
    static void tick() throws InterruptedException {
        Thread.sleep(1100);
        // idleFor advances the looper's clock by one second, so a message posted with a one-second
        // delay runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Each clip plays in its own player and moves its own row's seek bar; a clip or file that fails says so. */
    @Test
    public void audioPlaysEachClipInItsOwnRowAndFailuresSaySo() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every player the app creates is collected in creation order, and ASSERT makes any call
        // the player's current state does not allow fail the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(player);
        });
        String me = StandIn.register(), friendId = StandIn.id(StandIn.register()), event = "43" + System.nanoTime() % 1000;
        // The second clip sits under the web service root and is registered below as a
        // context-and-Uri source, while the other two are registered as plain strings; each entry
        // applies only to a player given its source in that form.
        String[] clips = {"https://example.com/first.mp3", Webservice.ROOTURL + "images/second.mp3", "https://example.com/broken.mp3"};
        for (String clip : clips) {
            StandIn.call("send_event_message", "user_id", friendId, "event_id", event, "type", "Audio", "message", clip, "caption", "");
        }
        StandIn.call("fetch_event_type");
        StandIn.call("send_event_message", "user_id", friendId, "event_id", event, "type", "File", "message", Webservice.ROOTURL + "images/birthday.png", "caption", "");
        StandIn.login(me);
        SessionManagement.saveSPString("ReceiverId", event);
        chat = Robolectric.buildActivity(ChatRoomActivity.class).setup().get();
        // Media info is registered after the activity starts but before any play button is
        // pressed: 3000 ms for the first clip, 5000 ms for the second, and an IOException for the
        // third.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clips[0]), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat, Uri.parse(clips[1])), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(clips[2]), new IOException("no network"));
        RecyclerView list = chat.findViewById(R.id.chat_recycler);
        // Three audio rows and one file row.
        StandIn.await(() -> list.getAdapter().getItemCount() == 4);
        // Each row view is kept once because every row() call binds a fresh view.
        View first = row(0), second = row(1), broken = row(2);
        // Timer threads are counted before playback so that any timer started per progress update
        // shows up as a difference.
        long timers = timerThreads();

        first.findViewById(R.id.img_otherplay_audio1).performClick();
        // The seek listener goes on the first player after play has created it; a one-element
        // array lets the lambda count.
        int[] seeks = {0};
        players.get(0).setOnSeekCompleteListener(mp -> seeks[0]++);
        tick();
        tick();
        SeekBar firstBar = first.findViewById(R.id.play_audio_progressbar);
        // After two ticks, the bar's maximum equals the clip's 3000 ms duration and its position
        // has moved.
        assertEquals(3000, firstBar.getMax());
        assertTrue(firstBar.getProgress() > 0);
        assertEquals("progress updates do not seek", 0, seeks[0]);
        assertEquals("no timer thread per update", timers, timerThreads());

        // Pausing the first clip and then playing the second must create a new player, so
        // players.get(1) belongs to the second clip.
        first.findViewById(R.id.img_otherplay_audio_pause1).performClick();
        second.findViewById(R.id.img_otherplay_audio1).performClick();
        assertEquals(2, players.size());
        assertTrue(players.get(1).isPlaying());
        tick();
        tick();
        SeekBar secondBar = second.findViewById(R.id.play_audio_progressbar);
        assertEquals(5000, secondBar.getMax());
        assertTrue(secondBar.getProgress() > 0);

        broken.findViewById(R.id.img_otherplay_audio1).performClick();
        // The IOException registered for this source surfaces as a toast, and the row keeps its
        // play button because nothing started.
        assertEquals("This audio could not be played.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, broken.findViewById(R.id.img_otherplay_audio1).getVisibility());

        // createTempFile makes a regular file, so the storage path beneath it cannot become a
        // directory and the download has nowhere to save, which gives the failure toast.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("not", "folder").toPath().resolve("storage"));
        row(3).findViewById(R.id.messagefile).performClick();
        StandIn.await(() -> "file Not saved".equals(ShadowToast.getTextOfLatestToast()));
    }
}
