/*
 * Opens the private preferences file named store from the given context and wraps it in a
 * PreferenceStore.
 */
package store;

import android.content.Context;

/** Opens the app's key store. */
public final class PreferenceStoreFactory {
    public static PreferenceStore create(Context context) {
        return new PreferenceStore(context.getSharedPreferences("store", Context.MODE_PRIVATE));
    }
}
