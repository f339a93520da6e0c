package app.ui;

import android.widget.CompoundButton;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeActivityTwo activity;

    public ServiceToggleListener(HomeActivityTwo homeActivityTwo) {
        this.activity = homeActivityTwo;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked starts the service and stores true under "service"; unchecked stores false and
        // stops it, only when an intent exists.
        if (isChecked) {
            activity.startService(activity.serviceIntent);
            c.q.b0.a.b0(activity, true, "service");
        } else if (activity.serviceIntent != null) {
            c.q.b0.a.b0(activity, false, "service");
            activity.stopService(activity.serviceIntent);
        }
    }
}
