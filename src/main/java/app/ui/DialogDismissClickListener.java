package app.ui;

import android.content.DialogInterface;

import com.Zallelin.GetLikeInsta.PhotoVidSave;

public class DialogDismissClickListener implements DialogInterface.OnClickListener {

    public DialogDismissClickListener(PhotoVidSave activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
