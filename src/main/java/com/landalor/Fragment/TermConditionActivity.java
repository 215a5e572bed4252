/*
 * Shows the terms and conditions screen, using its own toolbar as the action bar; the toolbar's up
 * arrow closes the activity.
 */
package com.landalor.Fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.landalor.R;

public class TermConditionActivity extends AppCompatActivity {

    private Toolbar toolbar_termCondition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition);

        setTitle("Term & Condition");

        toolbar_termCondition = (Toolbar) findViewById(R.id.toolbar_term_condition);
        setSupportActionBar(toolbar_termCondition);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar_termCondition.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
                // Called right after finish() so that closing uses these slide animations instead
                // of the default transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }
}
