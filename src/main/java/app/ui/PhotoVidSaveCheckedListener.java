/*
 * Switch handler that starts or stops the activity's background service and saves the choice under
 * the service preference.
 */
package app.ui;

import android.widget.CompoundButton;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class PhotoVidSaveCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final HomeActivityTwo activity;

    public PhotoVidSaveCheckedListener(HomeActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.startService(activity.serviceIntent);
            AppUtils.savePreference(activity, true, "service");
        } else if (activity.serviceIntent != null) {
            AppUtils.savePreference(activity, false, "service");
            activity.stopService(activity.serviceIntent);
        }
    }
}
