/*
 * Robolectric test of the home screen's category search. A three-category sheet is served through
 * TestSupport.startHome, then the test types into the search field and reads the rows as the
 * adapters bind them. Each text change is followed by waitFor rather than a direct assertion, so a
 * check passes once the filtered list shows after the main looper runs, or fails after ten
 * seconds.
 */
package com.quatero.briantracy;

import static com.quatero.briantracy.TestSupport.homeRows;
import static com.quatero.briantracy.TestSupport.sheet;
import static com.quatero.briantracy.TestSupport.startHome;
import static com.quatero.briantracy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.quatero.briantracy.activity.MainActivity;
import com.quatero.briantracy.fragments.HomeFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndSearchesCategories() throws Exception {
        // Each category holds one book, so each expected row lists a single title, in the sheet's
        // order.
        MainActivity activity = startHome(sheet("Leading|Leadership|One", "Calls|Sales|One", "Chains|Paid Sales|One"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        List<String> all = List.of("Leadership: [Leading]", "Sales: [Calls]", "Paid Sales: [Chains]");
        assertEquals(all, homeRows(activity));

        View searchBar = activity.findViewById(R.id.searchBar);
        View noBooksTxt = activity.findViewById(R.id.noBooksTxt);
        EditText searchET = activity.findViewById(R.id.searchET);
        activity.findViewById(R.id.searchIcon).performClick();
        assertEquals(View.VISIBLE, searchBar.getVisibility());

        searchET.setText("SALES");
        // "SALES" keeps both Sales and Paid Sales, so the expected match ignores case and needs
        // only a substring of the category.
        waitFor(() -> homeRows(activity).equals(List.of("Sales: [Calls]", "Paid Sales: [Chains]")));
        searchET.setText("poetry");
        // No category contains "poetry", so the list must empty and the no-books text must show.
        waitFor(() -> homeRows(activity).isEmpty() && noBooksTxt.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.closeSearchIcon).performClick();
        // Closing must restore every row, hide the no-books text and the bar, and clear the typed
        // text.
        waitFor(() -> homeRows(activity).equals(all) && noBooksTxt.getVisibility() == View.GONE);
        assertEquals(View.GONE, searchBar.getVisibility());
        assertEquals("", searchET.getText().toString());
    }
}
