/*
 * Loads a book catalogue from a remote sheet, groups its rows into books and categories, and shows
 * the categories in a list. The list can be filtered by search text, and tapping a book opens its
 * chapters. onCreateView wires the adapter to booksCategoryList, may prepare an interstitial ad,
 * and starts getBooksData, whose Retrofit callback hands the JSON text to GetBooks. That task
 * fills the same booksCategoryList the adapter holds and then refreshes the view. Search and reset
 * only change what the adapter shows, so booksCategoryList keeps the full data, while booksModel
 * carries a clicked book across an ad so it can be opened when the ad closes.
 */
package com.quatero.briantracy.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatero.briantracy.R;
import com.quatero.briantracy.activity.BooksActivity;
import com.quatero.briantracy.activity.ChaptersActivity;
import com.quatero.briantracy.activity.MainActivity;
import com.quatero.briantracy.adapters.BooksCategoryAdapter;
import com.quatero.briantracy.databinding.FragmentHomeBinding;
import com.quatero.briantracy.models.BooksCategoryModel;
import com.quatero.briantracy.models.BooksModel;
import com.quatero.briantracy.models.ChaptersModel;
import com.quatero.briantracy.retrofit.ReceiveDataInterface;
import com.quatero.briantracy.retrofit.RetrofitClient;
import com.quatero.briantracy.utils.Loading;
import com.quatero.briantracy.utils.SharedPrefsManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives search callbacks from MainActivity and category and book clicks from the adapter, so
 * this one object drives both filtering and navigation.
 */
public class HomeFragment extends Fragment implements MainActivity.BookSearched, BooksCategoryAdapter.OnItemClickListener {

    public static final String TAG = "MyTag";

    /**
     * Created only when SharedPrefsManager reports ads enabled at view creation; otherwise it
     * stays null.
     */
    private InterstitialAd interstitialAd;
    FragmentHomeBinding binding;
    BooksCategoryAdapter adapter;
    ArrayList<BooksCategoryModel> booksCategoryList;
    /**
     * The book clicked when the ad path was taken; it is set just before the ad shows and read in
     * onInterstitialDismissed to open that book after the ad closes.
     */
    BooksModel booksModel;
    InterstitialAdListener interstitialAdListener;
    Loading alert;
    /**
     * Latest filter thread, kept so resetSearch can check whether it is still running.
     */
    Thread searchThread;
    /**
     * Counts book clicks; onBookClick sets it back to 0 when it reaches 4.
     */
    int clickedTimes = 0;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(getLayoutInflater());
        booksCategoryList = new ArrayList<>();
        alert = new Loading();
        // The adapter is given the same list object that GetBooks fills later, so
        // notifyDataSetChanged in onPostExecute is enough to show the data.
        adapter = new BooksCategoryAdapter(getActivity(), booksCategoryList, this, true);
        binding.booksRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.booksRecyclerView.setAdapter(adapter);
        // Hidden while loading; it is shown later when GetBooks finds no categories or a search
        // matches none.
        binding.noBooksTxt.setVisibility(View.GONE);
        if (SharedPrefsManager.getShowAds(getActivity())) {
            interstitialAd = new InterstitialAd(getActivity(), getString(R.string.interstitial));
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(TAG, "Interstitial ad displayed.");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "Interstitial ad dismissed.");
                    // Closes the loading dialog that onBookClick opened before its 3 second delay.
                    alert.dismiss();
                    // Starts loading the next ad at once, reusing this listener, so a later fourth
                    // click can show one.
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                    // booksModel is only set when onBookClick took the ad path; the book then
                    // passes the same paid and premium check as a direct click.
                    if (booksModel != null) {
                        // The match is a case-insensitive substring test, so a category such as
                        // "Paid Books" needs a premium user.
                        if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                            if (SharedPrefsManager.getIsPremiumUser(getActivity())) {
                                Intent i = new Intent(getActivity(), ChaptersActivity.class);
                                i.putExtra("title", booksModel.getBooksTitle());
                                i.putExtra("chapters", booksModel.getChaptersList());
                                startActivity(i);
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent i = new Intent(getActivity(), ChaptersActivity.class);
                            i.putExtra("title", booksModel.getBooksTitle());
                            i.putExtra("chapters", booksModel.getChaptersList());
                            startActivity(i);
                        }
                    }

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            };
            // First load; until it finishes isAdLoaded is false, so an early fourth click opens
            // the book directly.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }

        // The fetch runs each time the view is created.
        getBooksData();
        return binding.getRoot();
    }

    @Override
    public void onBookSearched(String str) {
        // Filtering runs off the main thread and always scans the full booksCategoryList, so each
        // search starts from all categories. It is a case-insensitive substring match on the
        // category name: "suc" matches "Success".
        searchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<BooksCategoryModel> dataList = new ArrayList<>();
                for (BooksCategoryModel model : booksCategoryList) {
                    if (model.getCategoryName().toLowerCase().contains(str.toLowerCase())) {
                        dataList.add(model);
                    }
                }

                // getActivity is null once the fragment is detached; then the result is dropped
                // and no view is touched.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result still goes to the adapter, so the list empties and
                            // the no-books text appears.
                            if (dataList.size() == 0) {
                                binding.noBooksTxt.setVisibility(View.VISIBLE);
                            } else {
                                binding.noBooksTxt.setVisibility(View.GONE);
                            }

                            adapter.filterList(dataList);
                        }
                    });
                }
                searchThread.interrupt();
            }
        });

        searchThread.start();
    }

    @Override
    public void resetSearch() {
        if (searchThread != null && searchThread.isAlive()) {
            searchThread.interrupt();
        }
        // Restores the full list; the no-books text shows only if nothing was loaded.
        if (booksCategoryList.size() == 0) {
            binding.noBooksTxt.setVisibility(View.VISIBLE);
        } else {
            binding.noBooksTxt.setVisibility(View.GONE);
        }
        adapter.filterList(booksCategoryList);
    }

    private void getBooksData() {
        ReceiveDataInterface receive = RetrofitClient.getClient().create(ReceiveDataInterface.class);
        // The sheet name here must match the key GetBooks reads its row array from.
        receive.getData("YOUR_SPREADSHEET_ID", "Sheet1").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: " + call.request().url());
                Log.d(TAG, "onResponse: " + response.body());
                Log.d(TAG, "onResponse: " + response.code());
                // The body is turned back into a string and parsed again with org.json inside
                // GetBooks, away from the main thread.
                if (response.body() != null) {
                    new GetBooks().execute(response.body().toString());
                } else if (response.errorBody() != null && getActivity() != null) {
                    try {
                        Toast.makeText(getActivity(), response.errorBody().string(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Log.d(TAG, "onResponse: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                // getActivity() returns null once the user has left; then no toast is shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onCategoryClick(BooksCategoryModel category) {
        // Passes the category name and its grouped books to BooksActivity.
        Intent i = new Intent(getActivity(), BooksActivity.class);
        i.putExtra("category", category.getCategoryName());
        i.putExtra("briantracy", category.getBooksModels());
        startActivity(i);
    }

    @Override
    public void onBookClick(BooksModel booksModel) {
        // The counter rises on every book click, whether or not ads are enabled.
        clickedTimes++;
        // The ad path is taken only when the counter is exactly 4, and the count starts again
        // there whether or not an ad is shown.
        if (clickedTimes == 4) {
            clickedTimes = 0;
            if (SharedPrefsManager.getShowAds(getActivity())) {
                // If the ad has not finished loading, this click opens the book at once instead of
                // waiting.
                if (interstitialAd.isAdLoaded()) {
                    // The loading dialog stays up for 3 seconds before the ad; the book is stored
                    // only inside the delayed runnable, just before show is called.
                    alert.showDialog(getActivity());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HomeFragment.this.booksModel = booksModel;
                            interstitialAd.show();
                        }
                    }, 3000L);
                } else {
                    // Ad not ready: the same paid and premium rule as every other path.
                    if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                        if (SharedPrefsManager.getIsPremiumUser(getActivity())) {
                            Intent i = new Intent(getActivity(), ChaptersActivity.class);
                            i.putExtra("title", booksModel.getBooksTitle());
                            i.putExtra("chapters", booksModel.getChaptersList());
                            startActivity(i);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent i = new Intent(getActivity(), ChaptersActivity.class);
                        i.putExtra("title", booksModel.getBooksTitle());
                        i.putExtra("chapters", booksModel.getChaptersList());
                        startActivity(i);
                    }
                }
            } else {
                // Ads disabled: the fourth click behaves like any other.
                if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                    if (SharedPrefsManager.getIsPremiumUser(getActivity())) {
                        Intent i = new Intent(getActivity(), ChaptersActivity.class);
                        i.putExtra("title", booksModel.getBooksTitle());
                        i.putExtra("chapters", booksModel.getChaptersList());
                        startActivity(i);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent i = new Intent(getActivity(), ChaptersActivity.class);
                    i.putExtra("title", booksModel.getBooksTitle());
                    i.putExtra("chapters", booksModel.getChaptersList());
                    startActivity(i);
                }
            }
        } else {
            // Clicks that do not reach 4 go straight to the access check.
            if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                if (SharedPrefsManager.getIsPremiumUser(getActivity())) {
                    Intent i = new Intent(getActivity(), ChaptersActivity.class);
                    i.putExtra("title", booksModel.getBooksTitle());
                    i.putExtra("chapters", booksModel.getChaptersList());
                    startActivity(i);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent i = new Intent(getActivity(), ChaptersActivity.class);
                i.putExtra("title", booksModel.getBooksTitle());
                i.putExtra("chapters", booksModel.getChaptersList());
                startActivity(i);
            }
        }
    }

    /**
     * Parses the sheet rows into books and categories on a background thread and appends them to
     * booksCategoryList; onPostExecute then updates the views on the main thread.
     */
    public class GetBooks extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            try {
                // Expects a root object with a "Sheet1" array whose rows carry BookTitle,
                // BookImage, Category, Chapter, EPUB and PDF. A missing key throws before any
                // category is added, so the list stays empty and onPostExecute reports no data.
                JSONObject rootObj = new JSONObject(strings[0]);
                if (rootObj.length() > 0) {
                    JSONArray booksArray = rootObj.getJSONArray("Sheet1");
                    // Rows are grouped by consecutive equal BookTitle values; a change of title
                    // closes the current book and starts a new one. So rows of one book must be
                    // adjacent: titles A, B, A give two separate books named A.
                    String title = "";
                    ArrayList<BooksModel> mainBooksList = new ArrayList<>();
                    BooksModel model = new BooksModel();
                    ArrayList<String> categoryName = new ArrayList<>();
                    if (booksArray.length() > 0) {
                        for (int i = 0; i < booksArray.length(); i++) {
                            Log.d(TAG, "LOOP COUNTER: " + i);
                            JSONObject object = booksArray.getJSONObject(i);
                            Log.d(TAG, "CURRENT BOOK: " + title);
                            if (!title.equals(object.getString("BookTitle"))) {
                                title = object.getString("BookTitle");
                                // A finished book is kept only when it has at least one chapter.
                                if (model.getChaptersList() != null && model.getChaptersList().size() > 0) {
                                    mainBooksList.add(model);
                                }
                                model = new BooksModel();
                                model.setBooksImage(object.getString("BookImage"));
                                model.setBooksTitle(title);
                                model.setBookCategory(object.getString("Category"));
                                // Category names are recorded once each, in first-seen order,
                                // which becomes the display order.
                                if (!categoryName.contains(object.getString("Category"))) {
                                    categoryName.add(object.getString("Category"));
                                }
                            }
                            // Every row adds one chapter to the current book, including the row
                            // that started it.
                            ChaptersModel chaptersModel = new ChaptersModel();
                            chaptersModel.setChapterTitle(object.getString("Chapter"));
                            chaptersModel.setePub(object.getString("EPUB"));
                            chaptersModel.setPdf(object.getString("PDF"));
                            model.addChapter(chaptersModel);
                            // No later title change closes the final book, so it is added here.
                            // For rows A, A, B, book A is added when B appears at index 2, and B
                            // is added at that same index because it is the last row.
                            if (i == booksArray.length() - 1) {
                                if (model.getChaptersList() != null && model.getChaptersList().size() > 0) {
                                    mainBooksList.add(model);
                                }
                            }
                        }

                        // Each category collects the books whose category string is exactly equal,
                        // so the match is case-sensitive; a category left with no kept books is
                        // dropped.
                        for (String s : categoryName) {
                            Log.d(TAG, "doInBackground: CATEGORY " + s);
                            BooksCategoryModel category = new BooksCategoryModel();
                            for (BooksModel books : mainBooksList) {

                                Log.d(TAG, "doInBackground: CATEGORY " + books.getBookCategory());
                                if (books.getBookCategory().equals(s)) {
                                    category.addBook(books);
                                }
                            }

                            if (category.getBooksModels() != null && category.getBooksModels().size() > 0) {
                                category.setCategoryName(s);
                                // Entries are appended to the shared list here and never cleared
                                // by this task.
                                booksCategoryList.add(category);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                Log.d(TAG, "doInBackground: ERROR " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Runs on the main thread. Any categories switch off the adapter's SHOW_SHIMMER flag
            // and refresh the list; none, including after a parse error, show the no-books text
            // and hide the list.
            if (booksCategoryList.size() > 0) {
                Log.d(TAG, "onPostExecute: " + booksCategoryList);
                adapter.SHOW_SHIMMER = false;
                adapter.notifyDataSetChanged();
                binding.booksRecyclerView.setVisibility(View.VISIBLE);
            } else {
                binding.noBooksTxt.setVisibility(View.VISIBLE);
                binding.booksRecyclerView.setVisibility(View.GONE);
                // The toast is shown only while the fragment is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "No Data Found.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
