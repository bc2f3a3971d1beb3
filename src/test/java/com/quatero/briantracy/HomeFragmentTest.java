/*
 * Checks how the home list turns sheet rows into categories and books, and how it reports empty,
 * bad and failed loads. Runs of consecutive rows with the same title make one book, and categories
 * appear in first-seen order. A click on a book passes its chapters to ChaptersActivity, and a
 * click on a category name opens BooksActivity with that category's books. Failures are covered by
 * pointing the "sheet.url" property at a closed port, or at a MockWebServer that drops the
 * connection after the screen is gone.
 */
package com.quatero.briantracy;

import static com.quatero.briantracy.TestSupport.bind;
import static com.quatero.briantracy.TestSupport.homeRows;
import static com.quatero.briantracy.TestSupport.sheet;
import static com.quatero.briantracy.TestSupport.startHome;
import static com.quatero.briantracy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quatero.briantracy.activity.BooksActivity;
import com.quatero.briantracy.activity.ChaptersActivity;
import com.quatero.briantracy.activity.MainActivity;
import com.quatero.briantracy.models.BooksModel;
import com.quatero.briantracy.models.ChaptersModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The chapters of the book at position of the home list's row, as its click passes them on. */
    private static List<String> chaptersOf(MainActivity home, int row, int position) {
        // Clicks the book and pops the intent it started, so each call reads only that click's
        // chapters.
        TestSupport.homeBook(home, row, position).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ChaptersActivity.class.getName(), intent.getComponent().getClassName());
        List<String> titles = new ArrayList<>();
        for (ChaptersModel chapter : (ArrayList<ChaptersModel>) intent.getSerializableExtra("chapters")) {
            titles.add(chapter.getChapterTitle());
        }
        return titles;
    }

    @Test
    public void groupsConsecutiveRowsIntoBooksAndCategoriesInFirstOrder() throws Exception {
        // The later "Calls" row is not next to the first two, so it starts a second book in
        // "Sales" instead of joining the first.
        MainActivity home = startHome(sheet("Calls|Sales|One", "Calls|Sales|Two", "Lead|Leadership|One", "Calls|Sales|Three"));
        // "Sales" comes first because its first row does, even though a "Leadership" row sits
        // between its rows.
        assertEquals(List.of("Sales: [Calls, Calls]", "Leadership: [Lead]"), homeRows(home));
        assertEquals(List.of("One", "Two"), chaptersOf(home, 0, 0));
        assertEquals(List.of("Three"), chaptersOf(home, 0, 1));
        assertEquals(View.VISIBLE, home.findViewById(R.id.booksRecyclerView).getVisibility());
    }

    @Test
    public void noRowsOrABadRowShowNoData() throws Exception {
        // Checks two bodies: a sheet with no rows, and one whose single row has only a title and a
        // category. Both must end in the "No Data Found." toast with the list hidden.
        for (String body : new String[] {sheet(), "{\"Sheet1\":[{\"BookTitle\":\"Calls\",\"Category\":\"Sales\"}]}"}) {
            MainActivity home = startHome(body);
            assertEquals("No Data Found.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, home.findViewById(R.id.noBooksTxt).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.booksRecyclerView).getVisibility());
            ShadowToast.reset();
        }
    }

    @Test
    public void refusedConnectionShowsItsMessage() throws Exception {
        // Starting and then shutting the server yields an address where nothing listens, so the
        // request is refused at once.
        MockWebServer closed = new MockWebServer();
        closed.start();
        String url = closed.url("/").toString();
        closed.shutdown();
        System.setProperty("sheet.url", url);
        TestSupport.waitForHome(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // A refused connection must show a toast, and not the empty-data one, so failures and
        // empty sheets stay apart.
        assertNotEquals("No Data Found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureAfterTheUserLeftShowsNothing() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        MockWebServer server = new MockWebServer();
        // The dispatcher holds the reply until the latch opens, then drops the connection so the
        // request fails.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                left.await();
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            }
        });
        System.setProperty("sheet.url", server.url("/").toString());
        // The whole lifecycle runs to destroy while the request is still held, so its failure
        // arrives after the screen is gone.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        left.countDown();
        // Waits for the failure log so the check below runs after the failure was handled; it then
        // requires that no toast appeared.
        waitFor(() -> ShadowLog.getLogsForTag("MyTag").stream().anyMatch(log -> log.msg.startsWith("onFailure")));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryClickOpensItsBooks() throws Exception {
        MainActivity home = startHome(sheet("Lead|Leadership|One", "Calls|Sales|One", "Close|Sales|One"));
        // Position 1 is "Sales", the second category by first appearance, after "Leadership".
        bind(home.findViewById(R.id.booksRecyclerView), 1).findViewById(R.id.categoryNameTxt).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BooksActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Sales", intent.getStringExtra("category"));
        // The books travel under the "briantracy" extra, as a serialized list holding the
        // category's two books in row order.
        ArrayList<BooksModel> books = (ArrayList<BooksModel>) intent.getSerializableExtra("briantracy");
        assertEquals(2, books.size());
        assertEquals("Close", books.get(1).getBooksTitle());
    }
}
