package app.ui;

import android.widget.CompoundButton;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.PhotoVidSave;

public class PhotoVidSaveCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final PhotoVidSave activity;

    public PhotoVidSaveCheckedListener(PhotoVidSave activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
        if (isChecked) {
            activity.startService(activity.serviceIntent);
            AppUtils.savePreference(activity, true, "service");
        } else if (activity.serviceIntent != null) {
            AppUtils.savePreference(activity, false, "service");
            activity.stopService(activity.serviceIntent);
        }
    }
}
