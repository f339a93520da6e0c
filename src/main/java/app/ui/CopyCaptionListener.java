/*
 * Copies the current text of the activity's caption view to the system clipboard as a plain-text
 * clip labeled "Caption", then confirms with a long toast.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class CopyCaptionListener implements View.OnClickListener {
    public final HomeActivityTwo activity;

    public CopyCaptionListener(HomeActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read at click time, so whatever the caption view shows at that moment is
        // what gets copied.
        ClipData clip = ClipData.newPlainText("Caption", activity.captionText.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, "Caption Copied", Toast.LENGTH_LONG).show();
    }
}
