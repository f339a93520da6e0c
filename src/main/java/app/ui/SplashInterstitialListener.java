package app.ui;

import com.Zallelin.GetLikeInsta.T_eight_OtherUserStoryActivity;

/**
 * Empty implementation; the constructor keeps nothing from its argument.
 */
public class SplashInterstitialListener implements d.d.a.d.b0.e_2.b_2 {

    public SplashInterstitialListener(T_eight_OtherUserStoryActivity t_eight_otherUserStoryActivity) {
    }
}
