package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

/**
 * Copies the caption text to the clipboard under the label "Caption" and confirms with a toast.
 */
public class CopyCaptionListener2 implements View.OnClickListener {
    public final HomeActivityTwo activity;
    public CopyCaptionListener2(HomeActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {


        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty caption still replaces whatever the clipboard held before.
        ClipData clip = ClipData.newPlainText("Caption", activity.captionText.getText().toString());

        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, "Caption Copied", Toast.LENGTH_LONG).show();
    }
}
