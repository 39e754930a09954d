/*
 * Thin reader over one SharedPreferences instance: get returns the stored string for a key, or
 * null when the key is absent.
 */
package store;

import android.content.SharedPreferences;

/** A key store on SharedPreferences. */
public class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }
}
