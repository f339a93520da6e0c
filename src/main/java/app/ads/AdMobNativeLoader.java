package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.Zallelin.GetLikeInsta.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import d.d.a.c.f.a.an;
import d.d.a.c.f.a.bp;
import d.d.a.c.f.a.cp;
import d.d.a.c.f.a.el;
import d.d.a.c.f.a.fm;
import d.d.a.c.f.a.g00;
import d.d.a.c.f.a.hm;
import d.d.a.c.f.a.is;
import d.d.a.c.f.a.jm;
import d.d.a.c.f.a.ll;
import d.d.a.c.f.a.m30;
import d.d.a.c.f.a.ro;
import d.d.a.c.f.a.so;

/**
 * Builds and sends one AdMob native ad request into a container. Only failures reported through
 * AdMobNativeListener reach errorListener.
 */
public class AdMobNativeLoader {

    public Activity activity;
    public ViewGroup container;
    public ErrorListener errorListener;
    public NativeAdView adView;
    public int bannerIndex;

    public AdMobNativeLoader(Activity activity, ViewGroup container, ErrorListener errorListener) {
        this.activity = activity;
        this.container = container;
        this.errorListener = errorListener;
    }

    public void loadAd(int i) {
        bannerIndex =i;

        Context context =activity;
        // In live mode the unit id comes from the stored prefs, otherwise from resources. An unset
        // pref gives an empty id.
        String id= AdConfig.isLiveMode(context).equalsIgnoreCase("true")?context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE) .getString("admob_native",""):context.getResources().getString(R.string.google_native_ad_id);


        d.d.a.b.p2.g_2.o(context, "context cannot be null");
        hm adClient = jm.a.c;
        g00 adapterCreator = new g00();
        an adLoaderBuilder = new fm(adClient, context, id, adapterCreator).d(context, false);
        AdMobUnifiedListener unifiedListener = new AdMobUnifiedListener(this);

        // Each builder step catches RemoteException on its own, so a failed step is logged and the
        // remaining steps still run.
        try {

            adLoaderBuilder.G2(new m30(unifiedListener));
        } catch (RemoteException e) {
            d.d.a.c.a.x.a.j2("Failed to add google native ad listener", e);
        }
        AdMobNativeListener adListener=new AdMobNativeListener(this);
        try {
            adLoaderBuilder.c1(new el(adListener));
        } catch (RemoteException e) {
            d.d.a.c.a.x.a.j2("Failed to set AdListener.", e);
        }
            is options=new is(4, false, -1, false, 1, null, false, 0);
            try {
                adLoaderBuilder.Q2(options);
            } catch (RemoteException e) {
                d.d.a.c.a.x.a.j2("Failed to specify native ad options", e);
            }
            d.d.a.c.a.e_2 adLoader;
            try {
                adLoader = new d.d.a.c.a.e_2(context, adLoaderBuilder.b(), ll.a);
            } catch (RemoteException e) {
                d.d.a.c.a.x.a.c2("Failed to build AdLoader.", e);
                // Uses an empty loader so that the load call below still has a target
                cp fallbackBuilder = new cp();
                adLoader = new d.d.a.c.a.e_2(context, new bp(fallbackBuilder), ll.a);
            }
            ro requestBuilder=new ro();
                requestBuilder.d.add("TEST_DEVICE_ID_PLACEHOLDER");

            so request=new so(requestBuilder);

            // A RemoteException here is only logged. errorListener is not called, so no fallback
            // network is tried.
            try {
                adLoader.c.X(adLoader.a_4.a(adLoader.b, request));
            } catch (RemoteException e) {
                d.d.a.c.a.x.a.c2("Failed to load ad.", e);
            }


    }



    /**
     * Receives a readable failure message, and implementations decide whether to try another
     * network.
     */
    public interface ErrorListener {
        void onError( String messageString);
    }

}
