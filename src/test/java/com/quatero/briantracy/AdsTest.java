/*
 * Checks the ad rules through the real screens under Robolectric. The books screen's ad container
 * holds a banner, and every fourth book click first shows the loading dialog; the click's normal
 * outcome happens once that dialog is dismissed within three seconds. The tests cover the books
 * grid, the home list under the paid-book rule, a fourth click whose ad was not loaded, and the
 * showAds preference turned off.
 */
package com.quatero.briantracy;

import static com.quatero.briantracy.TestSupport.bind;
import static com.quatero.briantracy.TestSupport.openCategory;
import static com.quatero.briantracy.TestSupport.sheet;
import static com.quatero.briantracy.TestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.quatero.briantracy.activity.BooksActivity;
import com.quatero.briantracy.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Two rows, read as title|category|chapter by the assertions: a free book "Calls" in "Sales"
     * and a book "Master" in "Paid Courses", each with one chapter.
     */
    private static final String SHEET = sheet("Calls|Sales|One", "Master|Paid Courses|Lesson");

    /** Clicks book three times, each opening it at once, then a fourth time: the ad's turn. */
    private static void clickFourTimes(Activity activity, View book) {
        // getNextStartedActivity also removes the intent it returns, so after this loop only the
        // fourth click's start, if any, is left to check.
        for (int i = 0; i < 3; i++) {
            book.performClick();
            assertNotNull(shadowOf(activity).getNextStartedActivity());
        }
        book.performClick();
    }

    @Test
    public void fourthClickInBooksShowsTheAdThenOpensTheBook() throws Exception {
        // Category 0 is "Sales", so this screen's grid holds only "Calls".
        BooksActivity books = openCategory(startHome(SHEET), 0);
        ViewGroup adView = books.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertTrue(adView.getChildAt(0) instanceof AdView);

        View book = bind(books.findViewById(R.id.booksRecyclerView), 0);
        // Two rounds show that the count restarts after an ad: clicks five to seven open at once
        // again, and the eighth brings the ad.
        for (int round = 0; round < 2; round++) {
            clickFourTimes(books, book);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            assertNull(shadowOf(books).getNextStartedActivity());
            // Idling three seconds of main-looper time lets the dialog's delayed dismissal run,
            // after which the held-back book start appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(loading.isShowing());
            assertEquals("Calls", shadowOf(books).getNextStartedActivity().getStringExtra("title"));
        }
    }

    @Test
    public void fourthClickOnHomeKeepsThePaidRuleAfterTheAd() throws Exception {
        MainActivity home = startHome(SHEET);
        // Row 1 of the home list is "Paid Courses", whose first book is the paid "Master".
        View master = TestSupport.homeBook(home, 1, 0);
        for (int i = 0; i < 4; i++) {
            master.performClick();
        }
        // The first three clicks each give the premium toast; the fourth gives no toast yet
        // because the ad comes first.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the ad, the fourth click is still refused with the toast, so showing the ad never
        // opens a paid book.
        assertEquals(4, ShadowToast.shownToastCount());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeTriesTheAdAgainFourClicksAfterOneThatWasNotReady() throws Exception {
        MainActivity home = startHome(SHEET);
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.container);
        // Swaps the fragment's interstitial for one that was never loaded, so the fourth click
        // finds no ad ready.
        InterstitialAd notReady = new InterstitialAd(home, "");
        ReflectionHelpers.setField(fragment, "interstitialAd", notReady);
        View calls = TestSupport.homeBook(home, 0, 0);
        clickFourTimes(home, calls);
        // With no ad ready, the fourth click opens the book at once instead of showing the dialog.
        assertNotNull(shadowOf(home).getNextStartedActivity());

        InterstitialAdListener listener = ReflectionHelpers.getField(fragment, "interstitialAdListener");
        // Loads the swapped ad with the fragment's own listener, so it becomes ready the way the
        // fragment's ad would.
        notReady.loadAd(notReady.buildLoadAdConfig().withAdListener(listener).build());
        // The ad is tried again on the next fourth click, the eighth in all, and this time the
        // dialog shows and the book waits.
        clickFourTimes(home, calls);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withAdsOffThereIsNoBannerAndTheFourthClickOpensAtOnce() throws Exception {
        // With ads off, the container must stay hidden and empty, and the fourth click behaves
        // like the other three.
        TestSupport.setPreference("showAds", false);
        BooksActivity books = openCategory(startHome(SHEET), 0);
        ViewGroup adView = books.findViewById(R.id.adView);
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(0, adView.getChildCount());

        clickFourTimes(books, bind(books.findViewById(R.id.booksRecyclerView), 0));
        assertNotNull(shadowOf(books).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
