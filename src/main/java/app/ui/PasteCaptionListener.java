/*
 * Copies the clipboard's first text item into the home screen's link field.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class PasteCaptionListener implements View.OnClickListener
{
    public final HomeActivityTwo activity;

    public PasteCaptionListener(HomeActivityTwo activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // paste starts empty, so when there is no clip or reading it fails, the field is cleared
        // instead of left as it was.
        String paste = "";
        if (clipboard.hasPrimaryClip())
        {
            try
            {
                // Only item 0 is read. If that item has no text, getText() returns null and the
                // toString() call throws, so paste falls back to empty.
                ClipData abc = clipboard.getPrimaryClip();
                paste = abc.getItemAt(0).getText().toString();
            }
            catch (Exception e)
            {
                paste = "";
                e.printStackTrace();

            }
        }
        activity.linkEdit.setText(paste);
    }
}
