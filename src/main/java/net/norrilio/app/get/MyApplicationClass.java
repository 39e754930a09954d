/*
 * Application start-up: sets the static contexts first, because AppOpenManager, created right
 * after, reads MyApplicationClass.context when it loads its ad.
 */
package net.norrilio.app.get;

import android.app.Application;
import android.content.Context;

import net.norrilio.app.myTools.AppOpenManager;

public class MyApplicationClass extends Application {
    public static Context context;
    public static Context appContext;
    public static String payload = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        appContext = context;
        new AppOpenManager(this);
    }
}
