/*
 * Shows the activity_timeline_acitivity layout on creation; it holds no state and handles no input
 * of its own.
 */
package com.Zallelin.GetLikeInsta;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class T_eight_TimelineAcitivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_acitivity);
    }
}
