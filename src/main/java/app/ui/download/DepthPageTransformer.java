/*
 * Tilts each pager page around its vertical axis by 30 degrees per page of offset.
 */
package app.ui.download;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.Zallelin.GetLikeInsta.igtvpost.DownloadsPagerActivity;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    public DepthPageTransformer(DownloadsPagerActivity downloadActivity) {
    }

    @Override
    public void transformPage(View view, float position) {
        // A page at position 0.5 rotates -15 degrees, and the centered page at 0 stays flat.
        view.setRotationY((-30.0f * position));
    }
}
