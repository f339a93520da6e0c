package app.ads;

import com.Zallelin.GetLikeInsta.adclass.AppOpenManager;

import d.d.a.c.a.l;

public class AppOpenAdListener extends l {

    public final com.Zallelin.GetLikeInsta.adclass.AppOpenManager manager;

    public AppOpenAdListener(AppOpenManager manager) {
        this.manager =manager;
    }

    /**
     * The shown ad is dropped and the flag reset before a new ad is requested.
     */
    @Override
    public void a() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }


    /**
     * Errors are ignored, so isShowingAd keeps its current value.
     */
    @Override
    public void b(d.d.a.c.a.a adError) {
    }

    /**
     * isShowingAd is static, so every AppOpenManager shares it.
     */
    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }

}
