/*
 * Full-screen page that shows the caption passed under the "caption" intent extra. One control
 * closes it and another copies the caption text to the clipboard, confirmed by a toast.
 */
package com.Zallelin.GetLikeInsta.igtvpost;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Zallelin.GetLikeInsta.R;

public class DescriptionAcivity extends AppCompatActivity {

    public String caption;
    public TextView closeText,captionText, copyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations; it is set only
        // on KitKat and newer and before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_description_acivity);
        // A missing extra gives null, which the TextView shows as empty text.
        caption = getIntent().getStringExtra("caption");
        closeText = findViewById(R.id.txt_close);
        captionText = findViewById(R.id.txtCaption);
        copyText = findViewById(R.id.txtCopy);
        captionText.setText(caption);
        closeText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing behaves the same as the back key.
                        onBackPressed();
                    }
                });
        copyText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard =
                                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the text the view displays, so the clip gets a non-null string
                        // even when the extra was missing.
                        ClipData clip = ClipData.newPlainText("Caption", captionText.getText().toString());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(DescriptionAcivity.this, "Caption Copied", Toast.LENGTH_LONG).show();
                    }
                });

    }

}
