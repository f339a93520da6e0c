package app.ui;

import android.app.Dialog;
import android.view.View;

import com.Zallelin.GetLikeInsta.PhotoVidSave;

public class ExitCancelListener implements View.OnClickListener {
    public final PhotoVidSave activity;
    public final Dialog dialog;

    public ExitCancelListener(PhotoVidSave photoVidSave, Dialog dialog) {
        this.activity = photoVidSave;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel the dialog first so it is gone before closeApp runs.
        dialog.cancel();
        activity.closeApp();
    }
}
