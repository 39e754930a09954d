/*
 * Dialog button handler that builds an intent around a given URL, optionally limits it to one
 * package, and starts it from the application context. It then finishes the hosting activity.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.norrilio.app.get.MyApplicationClass;

public final class UrlOpenClickListener implements DialogInterface.OnClickListener {
    public final String url;
    public final String packageName;
    public final Activity activity;

    public UrlOpenClickListener(String url, String packageName, Activity activity) {
        this.url = url;
        this.packageName = packageName;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any failure, such as parseInt rejecting the flag string or no activity handling the
        // intent, is printed, and the activity stays open because finish() is never reached.
        try {
            Intent intent = new Intent(crypto.CryptoUtils.decode(""));
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An empty package name leaves the intent open to any app that can handle it.
            if (!packageName.isEmpty()) intent.setPackage(packageName);
            // setFlags overwrites the flags set earlier, so only this parsed value applies when
            // the activity is started.
            intent.setFlags(Integer.parseInt(crypto.CryptoUtils.decode("")));
            MyApplicationClass.context.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
