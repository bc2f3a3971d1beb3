/*
 * Prints what a real launch shows instead of asserting anything. With no mock server, it relies on
 * the sheet.url property given on the command line. It waits through TestSupport.waitForHome,
 * which stops on either a loaded home list or a toast.
 */
package com.quatero.briantracy;

import com.quatero.briantracy.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example, not a test; run it by name with the sheet service's address, which
 * RetrofitClient reads from the system property sheet.url:
 * mvn test -Dtest=StartApp -Dsheet.url=http://127.0.0.1:8765/
 * It does the host's part: launches MainActivity, runs the main looper until the sheet has
 * loaded (ten seconds at most), and prints what the home screen lists, or the toast it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // setup() takes the activity through create, start and resume before the wait begins, as a
        // launch by the system would.
        MainActivity activity = TestSupport.waitForHome(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The toast, if any, prints before the rows, and the rows print either way, possibly none.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (String row : TestSupport.homeRows(activity)) {
            System.out.println(row);
        }
    }
}
