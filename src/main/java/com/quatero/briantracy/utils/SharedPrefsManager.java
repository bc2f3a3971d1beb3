/*
 * Reads two flags from the private "settings" preferences file, each falling back to its default
 * when unset.
 */
package com.quatero.briantracy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. Nothing in the app writes them: ads stay on and the user is not
 * premium unless the stored preferences say otherwise.
 */
public class SharedPrefsManager {

    /**
     * The preferences are fetched on every read, so a flag written elsewhere is seen by the next
     * call. The tests rely on this when they change a flag mid-test.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getShowAds(Context context) {
        return getPrefs(context).getBoolean("showAds", true);
    }

    public static boolean getIsPremiumUser(Context context) {
        return getPrefs(context).getBoolean("isPremiumUser", false);
    }
}
