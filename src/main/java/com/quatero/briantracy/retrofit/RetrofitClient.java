/*
 * Builds the Retrofit instance that the sheet requests go through, with Gson conversion and with
 * callbacks delivered on the main thread.
 */
package com.quatero.briantracy.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Placeholder of the sheet service's address; the system property "sheet.url" points the app
     * at another one, such as the stand-in in stubs/.
     */
    private static final String BASE_URL = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/";

    /**
     * Builds a new instance on every call and reads the property each time, so a URL set before
     * the next call applies to it. Retrofit requires that base URL to end in "/".
     */
    public static Retrofit getClient() {
        // Posting to a main-looper handler lets response callbacks update views directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("sheet.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
