/*
 * Drives the category books screen and the chapters screen end to end. BooksActivity must show its
 * category in a two-column grid, search titles without regard to case, and show the no-books text
 * when nothing matches. It must also restore everything when the search closes and finish on back.
 * The tests also check the paid rule: books of "Paid Courses" give the premium toast until the
 * isPremiumUser preference is set. Finally, a free book's chapters must reach ChaptersActivity in
 * order.
 */
package com.quatero.briantracy;

import static com.quatero.briantracy.TestSupport.bind;
import static com.quatero.briantracy.TestSupport.openCategory;
import static com.quatero.briantracy.TestSupport.sheet;
import static com.quatero.briantracy.TestSupport.startHome;
import static com.quatero.briantracy.TestSupport.titles;
import static com.quatero.briantracy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatero.briantracy.activity.BooksActivity;
import com.quatero.briantracy.activity.ChaptersActivity;
import com.quatero.briantracy.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BooksActivityTest {

    @Test
    public void showsTheCategoryInAGridAndSearchesTitles() throws Exception {
        // Three books in one category; index 0 opens "Sales", the only category.
        BooksActivity books = openCategory(startHome(sheet("Habits of Success|Sales|One", "Calls|Sales|One", "Closing|Sales|One")), 0);
        RecyclerView grid = books.findViewById(R.id.booksRecyclerView);
        View searchBar = books.findViewById(R.id.searchBar);
        View noBooksTxt = books.findViewById(R.id.noBooksTxt);
        EditText searchET = books.findViewById(R.id.searchET);
        List<String> all = List.of("Habits of Success", "Calls", "Closing");
        assertEquals("Sales", ((TextView) books.findViewById(R.id.topTxt)).getText().toString());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Titles keep the sheet's row order.
        assertEquals(all, titles(grid));

        books.findViewById(R.id.searchIcon).performClick();
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        // "HAB" finds "Habits of Success", so matching ignores case; waitFor polls because the
        // filtered list is not expected at once.
        searchET.setText("HAB");
        waitFor(() -> titles(grid).equals(List.of("Habits of Success")));
        // A blank query must bring back every title with no waiting, even straight after a
        // filtered state.
        searchET.setText("   ");
        assertEquals(all, titles(grid));
        searchET.setText("poetry");
        // No match empties the grid and shows the no-books text.
        waitFor(() -> titles(grid).isEmpty() && noBooksTxt.getVisibility() == View.VISIBLE);

        // Closing the bar hides it, empties the field and restores the full grid, with the
        // empty-state text hidden again.
        books.findViewById(R.id.closeSearchIcon).performClick();
        assertEquals(View.GONE, searchBar.getVisibility());
        assertEquals("", searchET.getText().toString());
        assertEquals(all, titles(grid));
        assertEquals(View.GONE, noBooksTxt.getVisibility());

        books.findViewById(R.id.backIcon).performClick();
        assertTrue(books.isFinishing());
    }

    @Test
    public void booksOpenTheirChaptersUnderThePaidRule() throws Exception {
        MainActivity home = startHome(sheet("Calls|Sales|Opening", "Calls|Sales|Questions", "Master|Paid Courses|Lesson"));
        String premiumToast = home.getString(R.string.become_a_premium_user_view_this_book);

        // Row 1 of home is "Paid Courses"; its book is refused with the premium toast and nothing
        // starts.
        TestSupport.homeBook(home, 1, 0).performClick();
        assertEquals(premiumToast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        BooksActivity sales = openCategory(home, 0);
        bind(sales.findViewById(R.id.booksRecyclerView), 0).performClick();
        Intent intent = shadowOf(sales).getNextStartedActivity();
        assertEquals(ChaptersActivity.class.getName(), intent.getComponent().getClassName());
        // Building ChaptersActivity from the very intent the click produced checks that the extras
        // sent are the ones the chapters screen reads.
        ChaptersActivity chapters = Robolectric.buildActivity(ChaptersActivity.class, intent).setup().get();
        assertEquals("Calls", ((TextView) chapters.findViewById(R.id.titleTxt)).getText().toString());
        ListView chapterList = chapters.findViewById(R.id.chaptersList);
        // Both "Calls" rows became one book, whose two chapters keep their sheet order.
        assertEquals(2, chapterList.getAdapter().getCount());
        assertEquals("Opening", chapterList.getAdapter().getItem(0));
        assertEquals("Questions", chapterList.getAdapter().getItem(1));

        BooksActivity paid = openCategory(home, 1);
        View master = bind(paid.findViewById(R.id.booksRecyclerView), 0);
        // Clears earlier toasts so the latest-toast check reads only this click's toast.
        ShadowToast.reset();
        master.performClick();
        assertEquals(premiumToast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(paid).getNextStartedActivity());
        // Set after the screen is already open; the next click opening "Master" shows the flag is
        // read at click time.
        TestSupport.setPreference("isPremiumUser", true);
        master.performClick();
        assertEquals("Master", shadowOf(paid).getNextStartedActivity().getStringExtra("title"));
    }
}
