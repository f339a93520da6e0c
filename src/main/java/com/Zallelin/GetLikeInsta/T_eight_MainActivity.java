/*
 * Shows the activity_main layout and nothing more, with no state, callbacks or listeners of its
 * own.
 */
package com.Zallelin.GetLikeInsta;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class T_eight_MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
