package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;

/**
 * Opens ActivityDownload from HomeActivityTwo.
 */
public class OpenDownloadListener2 implements View.OnClickListener {
   public final HomeActivityTwo save;

   public OpenDownloadListener2(HomeActivityTwo save) {
      this.save = save;
   }

   @Override
   public void onClick(View view) {
      this.save.startActivity(new Intent(this.save, ActivityDownload.class));
      // Must follow startActivity so the slide animation applies to this launch.
      this.save.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
   }
}
