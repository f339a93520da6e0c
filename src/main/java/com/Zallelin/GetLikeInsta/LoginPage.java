/*
 * Entry screen that only wires three text views to click listeners: two login choices that both
 * lead to LoginFb, and one that skips straight to the download screen.
 */
package com.Zallelin.GetLikeInsta;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.FacebookLoginListener;
import app.ui.InstagramLoginListener;
import app.ui.OpenPhotoSaveListener;

/**
 * Login choice: Instagram or Facebook login (both open LoginFb, told apart by the "type" extra),
 * or go on to the download screen without logging in.
 */
public class LoginPage extends AppCompatActivity {

    public TextView instagramLoginText;
    public TextView facebookLoginText;
    public TextView skipLoginText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);

        instagramLoginText = findViewById(R.id.txt_login_instagram);
        facebookLoginText = findViewById(R.id.txt_login_fb);
        skipLoginText = findViewById(R.id.txt_skip_login);

        // This activity does no work beyond binding. What happens on each tap lives in these
        // listener classes, each built with this activity.
        instagramLoginText.setOnClickListener(new InstagramLoginListener(this));
        facebookLoginText.setOnClickListener(new FacebookLoginListener(this));
        skipLoginText.setOnClickListener(new OpenPhotoSaveListener(this));
    }
}
