/*
 * Keeps only the launching activity, which serves as both the intent context and the object that
 * applies the transition.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivity;
import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;

/**
 * Opens HomeActivityTwo from HomeActivity with the same left slide used elsewhere.
 */
public class OpenPhotoSaveListener2 implements View.OnClickListener {
   public final HomeActivity activity;

   public OpenPhotoSaveListener2(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.startActivity(new Intent(this.activity, HomeActivityTwo.class));
      // overridePendingTransition must follow startActivity to affect that launch.
      this.activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
   }
}
