/*
 * Binds a list of chat messages to RecyclerView rows. Each row's layout is picked from two things:
 * whether the sender id matches this user, and the message type string. Text rows show the text
 * and time. Image and map rows load a picture with Picasso and open a full-screen view or a map on
 * tap. Video rows pass their URL to another activity through SharedPreferences. File rows download
 * in the background with an AsyncTask. All audio rows share one MediaPlayer, one progress thread
 * and one Handler, so only one clip is loaded at a time, and the most recent play tap decides
 * which row's seek bar gets progress updates.
 */
package com.landalor.Chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landalor.R;
import com.squareup.picasso.Picasso;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimerTask;

/**
 * The row layout comes from getItemViewType, but the content is filled in onBindViewHolder by
 * matching the type string again. Each branch there only touches the views that its own layout
 * provides.
 */
public  class ThreadAdapter1 extends RecyclerView.Adapter<ThreadAdapter1.ViewHolder> {

    /**
     * Messages in display order. add appends and notifies; clear empties the list without
     * notifying.
     */
    private ArrayList<Message1> messages = new ArrayList<Message1>();

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. SELF marks
     * this user's own text messages. OTHER is the fallback for everything not matched.
     */
    private static final int SELF = 786;
    private static final int OTHER = 800;
    private static final int RIGHT_MSG_IMG = 1;
    private static final int LEFT_MSG_IMG = 2;
    private static final int RIGHT_MSG_AUDIO = 3;
    private static final int LEFT_MSG_Audio = 4;
    private static final int RIGHT_MSG_Video = 5;
    private static final int LEFT_MSG_Video = 6;
    private static final int RIGHT_MSG_File = 7;
    private static final int LEFT_MSG_File = 8;
    private int userId;
    /**
     * Each ViewHolder constructor overwrites these static fields, so they hold the views of
     * whichever holder was created last.
     */
    public static ProgressBar progressBar;
    public static  LinearLayout localview;
    /**
     * Written by both getItemViewType and onBindViewHolder, so it holds whichever message was
     * looked up most recently.
     */
    public static Message1 message;
    /**
     * Set by startDownload and read later by DownloadFileTask when it runs, so the task uses the
     * values from the latest startDownload call.
     */
    String savefilename;
    /**
     * Replaced on every play tap. The progress thread reads this field on each pass, so updates go
     * to the seek bar of the row that created the newest handler.
     */
    public Handler audioProgressHandler = null;
    /**
     * Null until initAudioPlayer succeeds. It goes back to null through clearMediaPlayer,
     * stopCurrentPlayAudio, or a failed prepare.
     */
    private MediaPlayer audioPlayer = null;
    /**
     * Loop condition for the progress thread. Set true when playback starts and false on pause.
     */
    private boolean audioIsPlaying = false;
    /**
     * A new progress thread is started only while this is null; pause resets it to null.
     */
    private Thread updateAudioPalyerProgressThread = null;
    /**
     * The what code the progress thread sends and the handler checks for.
     */
    private static final int UPDATE_AUDIO_PROGRESS_BAR = 3;
    /**
     * The URI last given to initAudioPlayer. stopCurrentPlayAudio compares the next clip against
     * it to decide whether a paused player can be kept.
     */
    private Uri audioFileUri = null;
    private Context context;
    String FileUrl;
    View myView = null;

    /**
     * The "Report" preferences file, used to hand media URLs to other activities under the keys
     * Image_URl and Video_URl.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    File file;

    /**
     * userId is compared with each message's getUsersId to tell this user's messages from other
     * people's.
     */
    public ThreadAdapter1(Context context, int userId) {
        this.userId = userId;
        this.context = context;
    }

    /**
     * After appending, the new item's index is size minus one, and that is the position reported
     * as inserted.
     */
    public void add(Message1 object) {
        messages.add(object);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * The checks run in order and the first match wins. Example with userId 5: a message from user
     * 5 of type "Map" gives LEFT_MSG_IMG; a message from user 7 of type "Audio" gives
     * RIGHT_MSG_AUDIO. A "Text" message from another user, or any unlisted type, gives OTHER.
     */
    @Override
    public int getItemViewType(int position) {
        message = messages.get(position);
        Log.e("CCCCCCCCCCCCCCCCCCuuu", String.valueOf(userId));
        Log.e("CCCCCCCCCCCCCCCCCCttt", message.getType());

        if (message.getUsersId() == userId && message.getType().equals("Text")) {
            return SELF;
        } else if (message.getUsersId() == userId && message.getType().equals("Image")) {
            return LEFT_MSG_IMG;
        } else if (message.getUsersId() != userId && message.getType().equals("Image")) {
            return RIGHT_MSG_IMG;
        } else if (message.getUsersId() == userId && message.getType().equals("Map")) {
            return LEFT_MSG_IMG;
        } else if (message.getUsersId() != userId && message.getType().equals("Map")) {
            return RIGHT_MSG_IMG;
        } else if (message.getUsersId() == userId && message.getType().equals("Audio")) {
            return LEFT_MSG_Audio;
        } else if (message.getUsersId() != userId && message.getType().equals("Audio")) {
            return RIGHT_MSG_AUDIO;
        } else if (message.getUsersId() == userId && message.getType().equals("Video")) {
            return LEFT_MSG_Video;
        } else if (message.getUsersId() != userId && message.getType().equals("Video")) {
            return RIGHT_MSG_Video;
        } else if (message.getUsersId() == userId && message.getType().equals("File")) {
            return LEFT_MSG_File;
        } else if (message.getUsersId() != userId && message.getType().equals("File")) {
            return RIGHT_MSG_File;
        } else {
            return OTHER;
        }
    }

    /**
     * Each view type maps to one layout resource. OTHER and any unknown code fall through to
     * chat_thread_other.
     */
    @NonNull
    @Override
    public ThreadAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Cleared first so a view from a previous call is never reused.
        myView = null;
        if (viewType == SELF) {
            // here we inflate the layout file
            myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_thread, parent, false);

        } else if (viewType == LEFT_MSG_IMG) {
            // here we inflate the layout file
            myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_thread_img, parent, false);
        } else if (viewType == RIGHT_MSG_IMG) {
            // here we inflate the layout file
            myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_thread_other_img, parent, false);
        } else if (viewType == LEFT_MSG_Audio) {
            // here we inflate the layout file
            myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_thread_audio, parent, false);
        } else if (viewType == RIGHT_MSG_AUDIO) {
            // here we inflate the layout file
            myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_thread_other_audio, parent, false);
        } else if (viewType == LEFT_MSG_Video) {
            // here we inflate the layout file
            myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_thread_video, parent, false);
        } else if (viewType == RIGHT_MSG_Video) {
            // here we inflate the layout file
            myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_thread_other_video, parent, false);
        } else if (viewType == LEFT_MSG_File) {
            // here we inflate the layout file
            myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_thread_file, parent, false);
        } else if (viewType == RIGHT_MSG_File) {
            // here we inflate the layout file
            myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_thread_other_file, parent, false);
        } else {
            myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_thread_other, parent, false);
        }
        return new ViewHolder(myView);
    }

    /**
     * Preferences are fetched again on every bind. Click listeners capture position and read
     * messages.get(position) at click time, so they act on whatever item sits at that index when
     * tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        message = messages.get(position);

        preferences = context.getSharedPreferences("Report", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // For images, getMessage holds the image URL and getCaption an optional caption.
        if (message.getType().equals("Image")) {
            Log.e("jkjkjjkjj", message.getMessage());

            // Visibility is set in both branches because a recycled holder may still show the
            // previous row's caption.
            if (message.getCaption().equals("")) {

                holder.tvlocation.setVisibility(View.GONE);
                Picasso.with(context)
                        .load(message.getMessage())
                        .into(holder.textviewimage);
                holder.textViewTime.setText(message.getSentAt());
            } else {
                Picasso.with(context)
                        .load(message.getMessage())
                        .into(holder.textviewimage);
                holder.textViewTime.setText(message.getSentAt());

                holder.tvlocation.setVisibility(View.VISIBLE);
                holder.tvlocation.setText(message.getCaption());
            }
            // commit writes synchronously before the activity starts, so FullScreen_View can read
            // Image_URl as soon as it opens.
            holder.textviewimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("latitutelongitude", messages.get(position).getName());
                    Log.e("massss", messages.get(position).getMessage());
                    editor.putString("Image_URl", messages.get(position).getMessage());
                    editor.commit();
                    context.startActivity(new Intent(context, FullScreen_View.class));

                }
            });

        } else if (message.getType().equals("Map")) {
            // For maps, getMessage is a preview image URL, getCaption the place name, and getName
            // a "latitude,longitude" pair.
            Picasso.with(context)
                    .load(message.getMessage())
                    .into(holder.textviewimage);
            holder.tvlocation.setText(message.getCaption());
            holder.textViewTime.setText(message.getSentAt());
            holder.textviewimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: name "31.95,35.91" with caption "Home" splits into two numbers and
                    // builds a query of q=loc:31.95,35.91 (Home).
                    String location = messages.get(position).getName();
                    String loc_name = messages.get(position).getCaption();
                    String loca[] = location.split(",");
                    double lati = Double.parseDouble(loca[0]);
                    double longi = Double.parseDouble(loca[1]);
                    String uri = "http://maps.google.com/maps?q=loc:" + lati + "," + longi + " (" + loc_name + ")";
                    // ACTION_VIEW lets the system choose which installed app handles the map URL.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(uri));
                    context.startActivity(intent);
                }
            });

        } else if (message.getType().equals("Audio")) {
            Log.e("gggghhhhh111", message.getMessage());
            final String audio_name = message.getMessage();
            // This listener also fires for programmatic setProgress calls from the progress
            // handler; in that case fromUser is false.
            holder.play_audio_progressbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    holder.seekBarHint.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // The player is created here for this row's clip only if none exists yet;
                    // initAudioPlayer does nothing otherwise.
                    holder.seekBarHint.setVisibility(View.VISIBLE);

                    // initialize the player if this is the first time
                    initAudioPlayer(audio_name);

                    // convert milliseconds to seconds
                    int timeElapsed = (int) Math.ceil(progress / 1000f);
                    // Progress is in milliseconds and rounded up to seconds. Example: 4200 gives
                    // 5, shown as "0:05"; 9500 gives 10, shown as "0:10".
                    if (timeElapsed < 10) {
                        holder.seekBarHint.setText("0:0" + timeElapsed);
                    } else {
                        holder.seekBarHint.setText("0:" + timeElapsed);
                    }

                    // Only user drags move playback. Programmatic updates have fromUser false, so
                    // they never seek.
                    if (audioPlayer != null && fromUser) {
                        audioPlayer.seekTo(progress);

                    }

                    // move the hint appropriately
                    double percent = progress / (double) seekBar.getMax();
                    // Centers the hint over the thumb. Example: max 10000, progress 5000, width
                    // 500, thumb offset 20, label width 40 gives percent 0.5 and val 230, so x =
                    // 20 + barX + 230 - 10 - 10 = barX + 230.
                    int offset = seekBar.getThumbOffset();
                    int seekWidth = seekBar.getWidth();
                    int val = (int) Math.round(percent * (seekWidth - 2 * offset));
                    int labelWidth = holder.seekBarHint.getWidth();
                    // setX only exists from API 11 onward.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        holder.seekBarHint.setX(offset + seekBar.getX() + val
                                - Math.round(percent * offset)
                                - Math.round(percent * labelWidth / 2));
                    }

                    // If the bar is above zero while a player exists but is not playing, that
                    // player is released and the row reset. The setProgress(0) re-enters this
                    // listener with 0. That re-entry prepares a fresh player for this row's clip
                    // but does not reset again.
                    if (progress > 0 && audioPlayer != null && !audioPlayer.isPlaying()) {
                        clearMediaPlayer();
                        holder.play_audio_progressbar.setProgress(0);
                        holder.img_otherplay_audio_pause.setVisibility(View.GONE);
                        holder.img_otherplay_audio.setVisibility(View.VISIBLE);
                    }
                }


                // On release of the thumb, the final position is applied only if audio is playing.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.seekTo(seekBar.getProgress());

                    }
                }
            });


            // The icons swap to the pause state immediately; they are swapped back if loading
            // fails.
            holder.img_otherplay_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.img_otherplay_audio.setVisibility(View.GONE);
                    holder.img_otherplay_audio_pause.setVisibility(View.VISIBLE);
                    String audio = messages.get(position).getMessage();
                    Log.e("gggghhhhh", audio);

                    if (!TextUtils.isEmpty(audio)) {
                        // A new handler for each play, so that the progress goes to this row's seek bar.
                        {

                            // The no-argument Handler binds to the looper of the thread that
                            // creates it. That is the main thread here, so handleMessage can touch
                            // views.
                            audioProgressHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == UPDATE_AUDIO_PROGRESS_BAR) {
                                        if (audioPlayer != null) {
                                            // Max is taken from the duration on every update, so
                                            // the bar scale matches the clip loaded at that
                                            // moment.
                                            holder.play_audio_progressbar.setMax(audioPlayer.getDuration());
                                            holder.play_audio_progressbar.setProgress(audioPlayer.getCurrentPosition());
                                            // Any exception inside the task is caught and ignored.
                                            TimerTask doAsynchronousTask;
                                            doAsynchronousTask = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        if (audioPlayer != null) {
                                                            holder.play_audio_progressbar.setProgress(audioPlayer.getCurrentPosition());
                                                            // convert milliseconds to seconds
                                                            int timeElapsed = (int) Math.ceil(audioPlayer.getCurrentPosition() / 1000f);
                                                            if (timeElapsed < 10) {

                                                                holder.seekBarHint.setText("0:0" + timeElapsed);
                                                            } else {
                                                                holder.seekBarHint.setText("0:" + timeElapsed);
                                                            }
                                                        } else {
                                                            // Reached when the player has gone away between
                                                            // updates; the row returns to its idle play state.
                                                            clearMediaPlayer();
                                                            holder.play_audio_progressbar.setProgress(0);
                                                            holder.img_otherplay_audio_pause.setVisibility(View.GONE);
                                                            holder.img_otherplay_audio.setVisibility(View.VISIBLE);
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            };
                                            // This handler already runs each second, on the main thread: the task runs here once.
                                            doAsynchronousTask.run();
                                        }
                                    }
                                }
                            };
                        }

                        // Releases the current player unless it is a paused player holding this
                        // same clip. That way, a second tap resumes where the clip left off.
                        stopCurrentPlayAudio(audio);

                        // Does nothing if a kept paused player exists, so start below resumes it.
                        // Otherwise it prepares a new player synchronously.
                        initAudioPlayer(messages.get(position).getMessage());
                        // A null player here means prepare failed with an IOException.
                        if (audioPlayer == null) {
                            holder.img_otherplay_audio.setVisibility(View.VISIBLE);
                            holder.img_otherplay_audio_pause.setVisibility(View.GONE);
                            Toast.makeText(context, "This audio could not be played.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        audioPlayer.start();
                        audioIsPlaying = true;
                        holder.play_audio_progressbar.setVisibility(View.VISIBLE);

                        // The loop sends one update, then sleeps a second, for as long as
                        // audioIsPlaying stays true. It reads the handler field each pass.
                        if (updateAudioPalyerProgressThread == null) {
                            updateAudioPalyerProgressThread = new Thread() {
                                public void run() {
                                    try {
                                        while (audioIsPlaying) {
                                            if (audioProgressHandler != null) {
                                                Message msgObj = new Message();
                                                msgObj.what = UPDATE_AUDIO_PROGRESS_BAR;
                                                audioProgressHandler.sendMessage(msgObj);
                                                Thread.sleep(1000);
                                            }
                                        }
                                    } catch (InterruptedException e) {

                                    }
                                }
                            };
                            updateAudioPalyerProgressThread.start();
                        }

                    } else {
                        // Reached when the message's URL string is empty.
                        Toast.makeText(context, "Please specify an audio file to play.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Pause keeps the player and its audioFileUri, so the same clip can resume. Clearing
            // the thread field lets the next play start a new loop; the old loop ends once it sees
            // the flag is false.
            holder.img_otherplay_audio_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioIsPlaying) {
                        // if player is currently playing, pause it.
                        audioPlayer.pause();
                        holder.img_otherplay_audio.setVisibility(View.VISIBLE);
                        holder.img_otherplay_audio_pause.setVisibility(View.GONE);

                        audioIsPlaying = false;
                        updateAudioPalyerProgressThread = null;
                    }
                }
            });


        } else if (message.getType().equals("Video")) {
            // seekTo(1) moves to the 1 ms mark without starting playback.
            Uri uri = Uri.parse(message.getMessage());
            Log.e("vvvvvvvvvv", message.getMessage());
            holder.messagevideo.setVideoURI(uri);
            holder.messagevideo.seekTo(1);
            holder.play_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Committed synchronously so VideoViewActivity can read Video_URl when it
                    // opens.
                    editor.putString("Video_URl", messages.get(position).getMessage());
                    editor.commit();
                    context.startActivity(new Intent(context, VideoViewActivity.class));
                }
            });

        } else if (message.getType().equals("File")) {

            // Each tap starts a new background download of this row's file URL.
            holder.imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("massss", messages.get(position).getMessage());
                    startDownload(messages.get(position).getMessage());
                }
            });

        } else {
            // Covers "Text" and every type not matched above.
            holder.textViewMessage.setText(message.getMessage());
            holder.textViewTime.setText(message.getSentAt());
        }

    }

    /**
     * Expects audioPlayer to be non-null. Afterwards the field is null, so the next
     * initAudioPlayer call creates a new player.
     */
    private void clearMediaPlayer() {
        {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    private void initAudioPlayer(String audioUrl) {
        try {
            if (audioPlayer == null) {
                audioPlayer = new MediaPlayer();
                audioFileUri = Uri.parse(audioUrl);
                if (audioUrl.toLowerCase().startsWith("https://")) {
                    audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    audioPlayer.setDataSource(audioUrl);
                    audioPlayer.prepare(); // might take long! (for buffering, etc)

                } else if (audioFileUri != null) {
                    audioPlayer.setDataSource(context, audioFileUri);
                    audioPlayer.prepare(); // might take long! (for buffering, etc)
                }
            }
        } catch (IOException e) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Example: player paused on clip A, then play is tapped on A: the player is kept and resumes.
     * Tapped on B instead: it is released. While A is playing, tapping A again also releases it,
     * so A restarts from the beginning.
     */
    private void stopCurrentPlayAudio(String next) {
        // a paused player is kept only to resume the same clip
        if ((audioPlayer != null) && (audioPlayer.isPlaying() || !Uri.parse(next).equals(audioFileUri))) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    public int getItemCount() {
        return messages.size();
    }

    /**
     * The adapter is not notified here; the caller has to refresh the RecyclerView.
     */
    public void clear() {
        messages.clear();
    }

    /**
     * Looks up every view id used by any chat layout. findViewById returns null for ids missing
     * from the inflated layout, so only the fields matching the row's type are usable.
     */
    public static class ViewHolder
            extends RecyclerView.ViewHolder {
        public TextView textViewTime;
        public EmojiconTextView textViewMessage;
        public ImageView textviewimage;
        public ImageButton play_video;
        public TextView tvlocation;
        public ImageButton imageButton;
        public VideoView messagevideo;
        public ImageView img_otherplay_audio;
        public ImageView img_otherplay_audio_pause;
        public SeekBar play_audio_progressbar;
        public TextView seekBarHint;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewMessage = (EmojiconTextView) itemView.findViewById(R.id.textViewMessage11);
            textViewTime = (TextView) itemView.findViewById(R.id.textViewTime);
            textviewimage = (ImageView) itemView.findViewById(R.id.messageimg);
            tvlocation = (TextView) itemView.findViewById(R.id.tvLocation);
            // These two are static, so each new holder replaces the previous holder's views.
            progressBar = (ProgressBar) itemView.findViewById(R.id.donut_progress);
            localview = (LinearLayout) itemView.findViewById(R.id.localview);
            messagevideo = (VideoView) itemView.findViewById(R.id.messagevideo);
            imageButton = (ImageButton) itemView.findViewById(R.id.messagefile);
            play_video = (ImageButton) itemView.findViewById(R.id.play_video);
            img_otherplay_audio = (ImageView) itemView.findViewById(R.id.img_otherplay_audio1);
            play_audio_progressbar = (SeekBar) itemView.findViewById(R.id.play_audio_progressbar);
            img_otherplay_audio_pause = (ImageView) itemView.findViewById(R.id.img_otherplay_audio_pause1);
            seekBarHint = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    /**
     * The saved name is the text after the last slash: ".../docs/report.pdf" becomes "report.pdf".
     * A URL with no slash keeps the whole string.
     */
    private void startDownload(String fileUrl) {
        FileUrl = fileUrl;
        savefilename = FileUrl.substring(FileUrl.lastIndexOf("/") + 1, FileUrl.length());
        Log.e("filename", savefilename);
        new DownloadFileTask().execute(FileUrl);
    }


    /**
     * Blocking download to a fixed file name in a folder under external storage. It returns the
     * file path only when the byte count matches Content-Length, and null otherwise or on
     * IOException.
     */
    public String Download(String URL) {
        String path = null;
        try {
            URL u = null;
            try {
                u = new URL(URL);
            } catch (MalformedURLException e) {
                u = null;
                e.printStackTrace();
            }
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoInput(true);
            c.connect();

            File root = new File(Environment.getExternalStorageDirectory() + "/Ciss Chat App");
            String fileName = "" + "downloadedFile.png";
            Log.i("Local filename:", "" + fileName);
            file = new File(root, fileName);
            if (file.createNewFile()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = c.getInputStream();
            // getContentLength returns -1 when the server sends no length, so total never matches
            // and path stays null.
            int lenghtOfFile = c.getContentLength();

            int total = 0;
            int len1 = 0;
            byte[] data = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; each chunk is at most 1024
            // bytes.
            while ((len1 = is.read(data)) > 0) {
                fos.write(data, 0, len1);
                total += len1;
                Log.i("Progress:", "downloadedSize:" + total + "totalSize:" + lenghtOfFile);
            }
            fos.close();
            if (total == lenghtOfFile) {
                path = file.getPath();
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        Log.i("filepath:", " " + path);
        return path;
    }

    /**
     * Reads FileUrl and savefilename from the adapter fields rather than from params. The result
     * is the saved path, or null when the download failed.
     */
    class DownloadFileTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String path = null;
            try {
                URL u = null;
                try {
                    u = new URL(FileUrl);
                } catch (MalformedURLException e) {
                    u = null;
                    e.printStackTrace();
                }
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setDoInput(true);
                c.connect();

                File f1;
                Environment.getExternalStorageDirectory();
                if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED)) {

                    f1 = new File(Environment.getExternalStorageDirectory() + "/Ciss Chat APP");

                } else {
                    f1 = new File(Environment.getExternalStorageDirectory() + "/Ciss Chat APP");

                }
                boolean is;
                // The file is written only if the folder already exists or mkdirs creates it.
                if (!f1.exists()) {
                    is = f1.mkdirs();
                } else {
                    is = true;
                }

                if (is) {
                    Date date = new Date();

                    // FileOutputStream truncates an existing file of the same name, so a repeated
                    // download replaces it.
                    File file = new File(f1.getAbsolutePath() + File.separator + savefilename);
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    InputStream is1 = c.getInputStream();
                    int lenghtOfFile = c.getContentLength();

                    int total = 0;
                    int len1 = 0;
                    byte[] data = new byte[1024];
                    while ((len1 = is1.read(data)) > 0) {
                        fos.write(data, 0, len1);
                        total += len1;
                        Log.i("Progress:", "downloadedSize:" + total + "totalSize:" + lenghtOfFile);
                    }
                    fos.close();
                    // Same rule as Download: a path is returned only when the received byte count
                    // equals Content-Length.
                    if (total == lenghtOfFile) {
                        path = file.getPath();
                    }
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            Log.i("filepath:", " " + path);
            return path;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread. A non-null path means the whole file was saved.
            Toast.makeText(context, s != null ? "downloaded" : "file Not saved", Toast.LENGTH_SHORT).show();
        }
    }


}
