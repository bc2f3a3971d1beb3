/*
 * Drives the app under Robolectric against a local sheet service and reads what its lists show.
 * Tests build sheet JSON, serve it from a MockWebServer whose address goes into the sheet.url
 * property, and then turn the main looper until the home list stops shimmering or a toast appears.
 * The readers create and bind each RecyclerView item by hand through its adapter instead of
 * reading laid-out children. As a result, items count even off screen, and a category row's inner
 * list is read by binding it in turn.
 */
package com.quatero.briantracy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quatero.briantracy.activity.BooksActivity;
import com.quatero.briantracy.activity.MainActivity;
import com.quatero.briantracy.adapters.BooksCategoryAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app against a local sheet service and reads its lists as they are bound. */
public final class TestSupport {

    /** The sheet JSON of rows written "BookTitle|Category|Chapter". */
    public static String sheet(String... rows) {
        JsonArray array = new JsonArray();
        for (String row : rows) {
            // The split is on '|', so "Calls|Sales|One" gives BookTitle Calls, Category Sales and
            // Chapter One. A row with fewer than three cells throws
            // ArrayIndexOutOfBoundsException, and trailing empty cells are dropped by split, so
            // "A||" has one cell.
            String[] cells = row.split("\\|");
            JsonObject object = new JsonObject();
            object.addProperty("BookTitle", cells[0]);
            // Cover, EPUB and PDF take the same fixed names in every row.
            object.addProperty("BookImage", "cover.png");
            object.addProperty("Category", cells[1]);
            object.addProperty("Chapter", cells[2]);
            object.addProperty("EPUB", "book.epub");
            object.addProperty("PDF", "book.pdf");
            array.add(object);
        }
        JsonObject root = new JsonObject();
        root.add("Sheet1", array);
        return root.toString();
    }

    /** Launches MainActivity against a server that answers body, and waits for the list or a toast. */
    public static MainActivity startHome(String body) throws IOException {
        MockWebServer server = new MockWebServer();
        // Only one response is queued, so only the first request gets this body.
        server.enqueue(new MockResponse().setBody(body));
        // This is set before the activity is built, so that the app's sheet request goes to this
        // server.
        System.setProperty("sheet.url", server.url("/").toString());
        return waitForHome(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /**
     * Waits until the home adapter's SHOW_SHIMMER flag is false or any toast has been shown,
     * failing after ten seconds through waitFor. The list's adapter must be a
     * BooksCategoryAdapter, or the cast throws.
     */
    public static MainActivity waitForHome(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.booksRecyclerView);
        waitFor(() -> !((BooksCategoryAdapter) list.getAdapter()).SHOW_SHIMMER || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /** Runs the main looper, while other threads work, until done holds: ten seconds at most. */
    public static void waitFor(BooleanSupplier done) {
        // Up to 1000 rounds of a 10 ms sleep make the ten-second limit. The sleep lets other
        // threads progress, and idling the main looper runs what they posted to it.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the last round, so one that came true in the
        // final idle passes and one still false fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** The view of the item at position, created and bound as the list does it. */
    public static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a fresh holder gives what the list would show at position without
        // needing layout or scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The titles that a books list shows. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each book item's root view must be a TextView; any other root type throws
            // ClassCastException.
            titles.add(((TextView) bind(list, i)).getText().toString());
        }
        return titles;
    }

    /** What the home list shows: "Category: [Title, ...]" a row. */
    public static List<String> homeRows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.booksRecyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = bind(list, i);
            // The category text and the inner list's titles join into rows such as "Sales:
            // [Calls]", where the brackets come from List.toString.
            rows.add(((TextView) row.findViewById(R.id.categoryNameTxt)).getText() + ": "
                    + titles(row.findViewById(R.id.booksRecyclerView)));
        }
        return rows;
    }

    /** The book at position of the home list's row, bound as the list binds it. */
    public static View homeBook(MainActivity home, int row, int position) {
        // Binds the outer row first, then binds position in the inner list found by the same
        // booksRecyclerView id inside that row.
        return bind(bind(home.findViewById(R.id.booksRecyclerView), row).findViewById(R.id.booksRecyclerView), position);
    }

    /** Clicks the name of the home list's row at position and opens the BooksActivity it starts. */
    public static BooksActivity openCategory(MainActivity home, int position) {
        // The click fires on a bound copy of the row. Robolectric records the started intent
        // rather than launching it, so getNextStartedActivity returns it, or null if nothing was
        // started, and the activity is built from it by hand.
        bind(home.findViewById(R.id.booksRecyclerView), position).findViewById(R.id.categoryNameTxt).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(BooksActivity.class, intent).setup().get();
    }

    /**
     * Writes into the "settings" preferences with mode 0, which is private, and commit() writes
     * synchronously, so an activity built next sees the value.
     */
    public static void setPreference(String key, boolean value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean(key, value).commit();
    }
}
