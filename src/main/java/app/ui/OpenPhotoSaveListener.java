/*
 * Click handler on the login page that opens the home screen directly with no extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.LoginPage;
import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;

public class OpenPhotoSaveListener implements View.OnClickListener
{

    public final LoginPage activity;

    public OpenPhotoSaveListener(LoginPage activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent photoSave = new Intent(activity, HomeActivityTwo.class);
        activity.startActivity(photoSave);
        // Same slide-from-left transition pair as the two login buttons on this page.
        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
    }
}
