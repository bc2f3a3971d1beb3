/*
 * Hosts the home fragment in the container and turns the search bar into calls on it. Each text
 * change passes the whole field text to onBookSearched, and closing the bar clears the field and
 * then calls resetSearch. The same fragment is both the shown screen and the search receiver, so
 * both roles are wired in onCreate before any listener can fire. The search icon only makes the
 * bar visible.
 */
package com.quatero.briantracy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.quatero.briantracy.R;
import com.quatero.briantracy.fragments.HomeFragment;

/**
 * The launcher screen: hosts HomeFragment and hands the search field's text to it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Holds the same fragment object that is placed in the container, so search calls reach the
     * fragment the user sees.
     */
    BookSearched bookSearched;

    /**
     * Filters the shown list by the searched text, and shows it whole again.
     */
    public interface BookSearched {
        void onBookSearched(String str);

        void resetSearch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        HomeFragment homeFragment = HomeFragment.newInstance();
        bookSearched = homeFragment;
        // commit() runs the transaction later, so the fragment's views may not exist yet when
        // onCreate returns; searches only arrive afterwards, from user input.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, homeFragment).commit();

        View searchBar = findViewById(R.id.searchBar);
        EditText searchET = findViewById(R.id.searchET);

        findViewById(R.id.searchIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBar.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.closeSearchIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here: setText("") below fires the text watcher, so
                // onBookSearched("") runs first and resetSearch runs right after it.
                BooksActivity.hideSoftKeyboard(MainActivity.this);
                searchBar.setVisibility(View.GONE);
                searchET.setText("");
                bookSearched.resetSearch();
            }
        });

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is passed on each change, not just the changed part;
                // typing "ab" sends "a" and then "ab".
                bookSearched.onBookSearched(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
