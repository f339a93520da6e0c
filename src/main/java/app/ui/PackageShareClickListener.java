/*
 * Opens the store page for the package name saved under the package_name preference, then
 * dismisses HomeActivityTwo's static ad dialog.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class PackageShareClickListener implements View.OnClickListener {

    public final Activity activity;

    public PackageShareClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String packageName = AppUtils.getPreference(activity, "package_name");
        HomeActivityTwo.openPlayStore(packageName, activity);
        HomeActivityTwo.adDialog.dismiss();
    }
}
