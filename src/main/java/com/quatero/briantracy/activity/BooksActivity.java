/*
 * Shows a two-column grid of the books passed in by the launching intent, filters them by title as
 * the user types, and opens a chapters screen for the tapped book. onCreate reads the category and
 * book list from intent extras, builds the adapter and, when the ads preference is on, loads a
 * banner and an interstitial. Each keystroke calls searchBook, which filters the full list on a
 * worker thread and posts the result to the adapter on the UI thread. Taps go to onItemClick,
 * which counts them; on the fourth tap, if an interstitial is loaded, it stores the book in a
 * field that onInterstitialDismissed later reads to open it. Paid books open only for premium
 * users; everyone else gets a toast.
 */
package com.quatero.briantracy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatero.briantracy.R;
import com.quatero.briantracy.adapters.BooksAdapter;
import com.quatero.briantracy.databinding.ActivityBooksBinding;
import com.quatero.briantracy.models.BooksModel;
import com.quatero.briantracy.utils.Loading;
import com.quatero.briantracy.utils.SharedPrefsManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class BooksActivity extends AppCompatActivity implements BooksAdapter.OnItemClickListener {

    public static final String TAG = "MyTag";
    ActivityBooksBinding binding;
    /**
     * Full unfiltered list from the intent; every search filters from it and resetSearch hands it
     * back to the adapter.
     */
    ArrayList<BooksModel> booksList;
    String category;
    /**
     * Taps since the last reset; it counts 1, 2, 3, then the fourth tap sets it back to 0.
     */
    int clickedTimes = 0;
    BooksAdapter adapter;
    private AdView adView;
    private InterstitialAd interstitialAd;
    InterstitialAdListener interstitialAdListener;

    /**
     * Only the most recently started filter thread is kept here; each new search overwrites the
     * reference.
     */
    Thread searchThread;
    /**
     * Loading dialog shown before the interstitial; dismissed in onInterstitialDismissed.
     */
    Loading alert;

    /**
     * Interrupts the last search thread if it is still running, then gives the adapter the full
     * list; the empty label shows only when booksList has no items.
     */
    public void resetSearch(){

        if (searchThread!=null && searchThread.isAlive()){
            searchThread.interrupt();
        }


        if (booksList.size() == 0) {
            binding.noBooksTxt.setVisibility(View.VISIBLE);
        } else {
            binding.noBooksTxt.setVisibility(View.GONE);
        }
        adapter.filterList(booksList);
    }
    /**
     * Does nothing when the activity is null, no view has focus, or the input manager is missing;
     * otherwise it hides the keyboard using the focused view's window token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() == null || inputMethodManager == null) return;
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Blank or whitespace-only text, such as "  ", trims to empty and restores the full list
     * instead of filtering.
     */
    public void searchBook(String text) {
        if (text.trim().isEmpty()) {
            resetSearch();
            return;
        }

        // Filtering runs off the main thread; each call starts a new thread, and the field then
        // points only to the newest one.
        searchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<BooksModel> dataList = new ArrayList<>();

                // Case-insensitive substring match on the title: the query "PLAN" matches the
                // title "Daily Planning".
                for (BooksModel booksModel : booksList){
                    if (booksModel.getBooksTitle().toLowerCase().contains(text.toLowerCase())){
                        dataList.add(booksModel);
                    }
                }

                // Views may only be touched on the UI thread, so the label and adapter update is
                // posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (dataList.size() == 0){
                            binding.noBooksTxt.setVisibility(View.VISIBLE);
                        } else {
                            binding.noBooksTxt.setVisibility(View.GONE);
                        }
                        adapter.filterList(dataList);
                    }
                });
                searchThread.interrupt();

            }
        });

        searchThread.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated first so its root view can become the content view.
        binding = ActivityBooksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // A failing extra read or cast lands in the catch block, which shows a toast and uses an
        // empty list so the adapter still gets a list.
        try {
            category = getIntent().getStringExtra("category");
            binding.topTxt.setText(category);

            // Unchecked cast: the "briantracy" extra must be a serializable ArrayList of
            // BooksModel.
            booksList = (ArrayList<BooksModel>) getIntent().getSerializableExtra("briantracy");


        }catch (Exception e){
            Toast.makeText(this, "Some Error Occurred, Please Try Again.", Toast.LENGTH_SHORT).show();
            binding.noBooksTxt.setVisibility(View.VISIBLE);
            booksList = new ArrayList<>();
        }

        alert = new Loading();

        adapter = new BooksAdapter(this,booksList,this,false);
        binding.booksRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        binding.booksRecyclerView.setAdapter(adapter);
        // Clears the adapter's SHOW_SHIMMER flag and refreshes it so the rows redraw with the flag
        // off.
        adapter.SHOW_SHIMMER = false;
        adapter.notifyDataSetChanged();

        binding.noBooksTxt.setVisibility(View.GONE);



        // The banner, interstitialAd and its listener are created only in this branch; onItemClick
        // checks the same preference before using interstitialAd.
        if (SharedPrefsManager.getShowAds(this)){

            // Banner with its placement id from a string resource and a height of 50.
            adView = new AdView(this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
            binding.adView.addView(adView);
            binding.adView.setVisibility(View.VISIBLE);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d(TAG, "onError: "+adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "onAdLoaded: ");
                }

                @Override
                public void onAdClicked(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}
            };
            // Banner load errors are only logged; nothing retries.
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
            interstitialAd = new InterstitialAd(this, getString(R.string.interstitial));
            // The same listener is passed to every load, including the reload after each
            // dismissal.
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e(TAG, "Interstitial ad dismissed.");
                    // Closes the dialog that onItemClick opened before showing the ad.
                    alert.dismiss();
                    // Loads the next interstitial at once, so a later fourth tap can find one
                    // ready.
                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                    // The book saved just before show() opens with the same rule as onItemClick: a
                    // category such as "Paid Books" contains "paid", so it needs premium.
                    if (booksModel!=null){
                        if (booksModel.getBookCategory().toLowerCase().contains("paid")){
                            if (SharedPrefsManager.getIsPremiumUser(BooksActivity.this)){

                                Intent i = new Intent(BooksActivity.this,ChaptersActivity.class);
                                i.putExtra("title",booksModel.getBooksTitle());
                                i.putExtra("chapters",booksModel.getChaptersList());
                                startActivity(i);
                            } else {
                                Toast.makeText(BooksActivity.this, getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Intent i = new Intent(BooksActivity.this,ChaptersActivity.class);
                            i.putExtra("title",booksModel.getBooksTitle());
                            i.putExtra("chapters",booksModel.getChaptersList());
                            startActivity(i);
                        }

                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Interstitial ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Interstitial ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            };
            // First load; isAdLoaded stays false until this request succeeds.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());

        }else {
            binding.adView.setVisibility(View.GONE);

        }



        // Only reveals the search bar; filtering is driven by the text watcher below.
        binding.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.searchBar.setVisibility(View.VISIBLE);
            }
        });

        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Hides the keyboard and bar, restores the list, then clears the text; clearing fires
        // onTextChanged with an empty string, so resetSearch runs a second time.
        binding.closeSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(BooksActivity.this);
                binding.searchBar.setVisibility(View.GONE);
                resetSearch();
                binding.searchET.setText("");
            }
        });

        binding.searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text, not just the typed characters, and
                // starts a new filter pass.
                searchBook(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onBackPressed() {
        // finish() after super ends this activity when back is pressed.
        super.onBackPressed();
        finish();
    }

    /**
     * Book waiting behind the interstitial; set in the delayed runnable and read on dismissal. It
     * keeps its value afterwards.
     */
    private BooksModel booksModel;
    @Override
    public void onItemClick(BooksModel booksModel) {

        clickedTimes++;
        // On the fourth click, with ads on and an interstitial loaded, opening the book waits
        // until the ad is dismissed. In every other case the book opens, or the premium toast
        // shows, immediately. The count starts again on every fourth click.
        if (clickedTimes == 4){
            clickedTimes = 0;
            if (SharedPrefsManager.getShowAds(this)){
                if (interstitialAd.isAdLoaded()){
                    // The dialog shows before the delay starts, so the user sees it while the ad
                    // waits.
                    alert.showDialog(BooksActivity.this);
                    // Gives the loading dialog 3000 ms before the ad. The saved book is set only
                    // here, just before show().
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BooksActivity.this.booksModel = booksModel;
                            // Show the ad
                            interstitialAd.show();
                        }
                    }, 3000);
                } else {
                    // No interstitial ready: the book opens now, and because the counter is
                    // already reset, the next ad chance comes four taps later.
                    if (booksModel.getBookCategory().toLowerCase().contains("paid")){
                        if (SharedPrefsManager.getIsPremiumUser(this)){
                            Intent i = new Intent(this,ChaptersActivity.class);
                            i.putExtra("title",booksModel.getBooksTitle());
                            i.putExtra("chapters",booksModel.getChaptersList());
                            startActivity(i);
                        } else {
                            Toast.makeText(this, getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Intent i = new Intent(this,ChaptersActivity.class);
                        i.putExtra("title",booksModel.getBooksTitle());
                        i.putExtra("chapters",booksModel.getChaptersList());
                        startActivity(i);
                    }
                }
            } else {
                // Ads off: the fourth tap only resets the counter and opens the book directly.
                if (booksModel.getBookCategory().toLowerCase().contains("paid")){
                    if (SharedPrefsManager.getIsPremiumUser(this)){

                        Intent i = new Intent(this,ChaptersActivity.class);
                        i.putExtra("title",booksModel.getBooksTitle());
                        i.putExtra("chapters",booksModel.getChaptersList());
                        startActivity(i);
                    } else {
                        Toast.makeText(this, getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Intent i = new Intent(this,ChaptersActivity.class);
                    i.putExtra("title",booksModel.getBooksTitle());
                    i.putExtra("chapters",booksModel.getChaptersList());
                    startActivity(i);
                }

            }
        } else {
            // Taps one to three always open directly, whatever the ads preference.
            if (booksModel.getBookCategory().toLowerCase().contains("paid")){
                if (SharedPrefsManager.getIsPremiumUser(this)){
                    Intent i = new Intent(this,ChaptersActivity.class);
                    i.putExtra("title",booksModel.getBooksTitle());
                    i.putExtra("chapters",booksModel.getChaptersList());
                    startActivity(i);
                } else {
                    Toast.makeText(this, getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();

                }
            } else {
                Intent i = new Intent(this,ChaptersActivity.class);
                i.putExtra("title",booksModel.getBooksTitle());
                i.putExtra("chapters",booksModel.getChaptersList());
                startActivity(i);
            }

        }
    }
}
