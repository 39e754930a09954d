package app.ads;

import net.norrilio.app.myTools.AppOpenManager;

public class AppOpenCallback extends j3.j_2 {
    public final AppOpenManager appOpenManager;

    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void a() {
        // Drop the current ad, clear the showing flag and load the next one.
        AppOpenManager appOpenManager = this.appOpenManager;
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
         appOpenManager.loadAd();
    }

    @Override
    public void b(j3.a_2 adError) {}

    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }
}
