/*
 * Fills the activity's link field with the text of the first item of the primary clip, or with an
 * empty string when there is no clip.
 */
package app.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class PasteClipboardListener implements View.OnClickListener {
    public final HomeActivityTwo activity;

    public PasteClipboardListener(HomeActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String postId = "";
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager.hasPrimaryClip()) {
            // Any failure while reading the clip, such as an item with no text, is printed and
            // leaves postId empty, so the field is cleared.
            try {
                postId = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.linkEdit.setText(postId);
    }
}
