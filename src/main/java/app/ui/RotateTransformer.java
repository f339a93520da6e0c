package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;

public class RotateTransformer implements ViewPager.PageTransformer
{

    public RotateTransformer(T_eight_FullImageActivity activity) {

    }

    // Rotates each page around the Y axis while it is swiped
    @Override
    public void transformPage(View view, float position) {
        // Position 0.5 gives -15 degrees; positions of ±1 reach ∓30 degrees.
        view.setRotationY(position * -30.0f);
    }
}
