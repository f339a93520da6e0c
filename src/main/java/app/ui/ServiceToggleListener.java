/*
 * Switch handler that keeps the background service and its stored "service" preference in step. On
 * starts the service and saves true; off saves false and stops it, but only when serviceIntent is
 * non-null.
 */
package app.ui;

import android.widget.CompoundButton;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeActivityTwo activity;

    public ServiceToggleListener(HomeActivityTwo homeActivityTwo) {
        this.activity = homeActivityTwo;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.startService(activity.serviceIntent);
            AppUtils.savePreference(activity, true, "service");
        } else if (activity.serviceIntent != null) {
            AppUtils.savePreference(activity, false, "service");
            activity.stopService(activity.serviceIntent);
        }
    }
}
