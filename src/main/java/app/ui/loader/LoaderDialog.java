/*
 * Dialog subclass that sets itself up entirely in its constructor: no title bar, a transparent
 * window background, and the dialog_loader layout as its content.
 */
package app.ui.loader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.Zallelin.GetLikeInsta.R;

/**
 * Untitled dialog with a transparent window that shows only a spinner, kept up while an
 * interstitial ad loads.
 */
public class LoaderDialog extends Dialog {

    public LoaderDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_loader);
    }
}
