/*
 * Shows the get-started screen and opens the home screen when its button is tapped.
 */
package com.evlavia.nightvpn.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evlavia.nightvpn.R;

/**
 * Opened by the splash; its button leads to the home screen.
 */
public class GetStartedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);
        // This screen is not finished, so it stays below home in the back stack.
        findViewById(R.id.btnGetStarted).setOnClickListener(view ->
                startActivity(new Intent(GetStartedActivity.this, MainActivity.class)));
    }
}
