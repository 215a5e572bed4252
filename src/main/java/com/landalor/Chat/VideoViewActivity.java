/*
 * Reads a video URL from the private "Report" preferences file and streams it in a VideoView with
 * playback controls, starting as soon as the screen is created.
 */
package com.landalor.Chat;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.landalor.R;

/**
 * Plays the chat video whose URL ThreadAdapter1 saved as "Video_URl".
 */
public class VideoViewActivity extends AppCompatActivity {
    VideoView video_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        video_view = findViewById(R.id.video_view);
        SharedPreferences preferences = getSharedPreferences("Report", MODE_PRIVATE);
        // The controller adds play, pause and seek controls, which appear when the video is
        // tapped.
        video_view.setMediaController(new MediaController(this));
        video_view.setVideoURI(Uri.parse(preferences.getString("Video_URl", "")));
        // start may run before the stream is prepared; VideoView keeps the request and begins
        // playback once preparation finishes.
        video_view.start();
    }
}
