/*
 * Reads a picture URL from the private "Report" preferences file and hands it to Picasso, which
 * loads it in the background into the full-screen ImageView.
 */
package com.landalor.Chat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.landalor.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the chat picture whose URL ThreadAdapter1 saved as "Image_URl".
 */
public class FullScreen_View extends AppCompatActivity {
    ImageView full_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_view);
        full_image = findViewById(R.id.full_image);
        // The file name and key must match those used where the URL is saved; MODE_PRIVATE keeps
        // the file to this app.
        SharedPreferences preferences = getSharedPreferences("Report", MODE_PRIVATE);
        Picasso.with(this).load(preferences.getString("Image_URl", "")).into(full_image);
    }
}
