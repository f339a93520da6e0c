package app.ui;

import android.app.Activity;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class PackageShareClickListener implements View.OnClickListener {

    public final Activity activity;

    public PackageShareClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String packageName = c.q.b0.a.x(activity, "package_name");
        HomeActivityTwo.launchApp(packageName, activity);
        HomeActivityTwo.dialog.dismiss();
    }
}
