/*
 * Wraps the private SharedPreferences file named mDatabase. Each put method writes one key with
 * apply(), which changes the in-memory values at once and writes to disk in the background.
 */
package net.norrilio.app.myTools;

import android.content.Context;
import android.content.SharedPreferences;

import net.norrilio.app.get.MyApplicationClass;

public class mDatabase {
    /**
     * Opened when the object is built, so MyApplicationClass.context must already be set.
     */
    public final SharedPreferences preferences =
            MyApplicationClass.context.getSharedPreferences("mDatabase", Context.MODE_PRIVATE);

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
