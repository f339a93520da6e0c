/*
 * Runs after an interstitial finishes and branches on the activity's pendingAction code. Code 14
 * opens the download screen, code 12 builds and shows a non-cancelable exit dialog, and any other
 * code does nothing. The dialog carries a native banner only when the ad flag is on and the device
 * is online. Its three buttons hand off to DialogCancelListener, ExitCancelListener and
 * RateUsClickListener.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;

import app.ads.AdConfig;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdLoader;

public class ExitDialogCallback implements InterstitialAdManager.AdFinishListener {
    public final HomeActivityTwo activity;

    public ExitDialogCallback(HomeActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        int actionCode = activity.pendingAction;
        // Only 12 reaches the dialog code; e.g. pendingAction 14 launches ActivityDownload and
        // returns, while 0 returns with nothing shown.
        if (actionCode != 12) {
            if (actionCode == 14) {
                activity.startActivity(new Intent(activity, ActivityDownload.class));
            }
            return;
        }

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(false);

        LinearLayout adContainer = dialog.findViewById(R.id.ll_ad_placeholder);

        // The flag is a string compared case-insensitively, so "TRUE" also enables the banner.
        if (AdConfig.isAdShown(activity).equalsIgnoreCase("true")) {
            boolean connected = false;
            try {
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Any exception from the connectivity lookup counts as offline, so the banner is
                // skipped rather than breaking the dialog.
                connected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
            } catch (Exception e) {
                connected = false;
            }

            if (connected) {
                new NativeAdLoader().showBanner(activity, adContainer, 1);
            }
        }

        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.findViewById(R.id.iv_close).setOnClickListener(new DialogCancelListener(activity, dialog));
        dialog.findViewById(R.id.tv_exit).setOnClickListener(new ExitCancelListener(activity, dialog));
        dialog.findViewById(R.id.tv_rate_us).setOnClickListener(new RateUsClickListener(activity, dialog));

        // Runs 100 ms later on this thread's looper, so the banner count is bumped after the
        // dialog has been shown.
        new Handler().postDelayed(new ExitDialogDelayTask(activity), 100);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
