package config;

import android.content.Context;

import net.norrilio.app.get.MyApplicationClass;

/** The stored config that a short reference names. */
public final class ConfigResolver {
    public static String resolve(String reference) {
        return MyApplicationClass.context.getSharedPreferences("", Context.MODE_PRIVATE).getString(reference, "");
    }
}
