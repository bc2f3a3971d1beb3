/*
 * Inflates activity_books and keeps typed references to its root and nine child views, each found
 * by id once, so callers read fields instead of calling findViewById. The only way to build one is
 * inflate, which creates the view tree and passes the root and each looked-up child to the private
 * constructor. getRoot then gives back the tree to put on screen.
 */
package com.quatero.briantracy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatero.briantracy.R;

/**
 * View binding of layout activity_books.
 */
public final class ActivityBooksBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topTxt;

  @NonNull
  public final TextView noBooksTxt;

  @NonNull
  public final RecyclerView booksRecyclerView;

  /**
   * This is a container layout, not an ad view itself; any ad view must be added into it as a
   * child.
   */
  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final TextView searchIcon;

  @NonNull
  public final TextView backIcon;

  @NonNull
  public final TextView closeSearchIcon;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText searchET;

  /**
   * Private, so every instance comes from inflate, with all views taken from one tree.
   */
  private ActivityBooksBinding(@NonNull LinearLayout rootView, @NonNull TextView topTxt,
      @NonNull TextView noBooksTxt, @NonNull RecyclerView booksRecyclerView,
      @NonNull LinearLayout adView, @NonNull TextView searchIcon, @NonNull TextView backIcon,
      @NonNull TextView closeSearchIcon, @NonNull LinearLayout searchBar,
      @NonNull EditText searchET) {
    this.rootView = rootView;
    this.topTxt = topTxt;
    this.noBooksTxt = noBooksTxt;
    this.booksRecyclerView = booksRecyclerView;
    this.adView = adView;
    this.searchIcon = searchIcon;
    this.backIcon = backIcon;
    this.closeSearchIcon = closeSearchIcon;
    this.searchBar = searchBar;
    this.searchET = searchET;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must attach the root, for example as
    // the content view.
    View root = inflater.inflate(R.layout.activity_books, null, false);
    // The layout's root must be a LinearLayout, or the cast throws. An id absent from the layout
    // would leave its field null despite the NonNull mark.
    return new ActivityBooksBinding((LinearLayout) root, root.findViewById(R.id.topTxt),
        root.findViewById(R.id.noBooksTxt), root.findViewById(R.id.booksRecyclerView),
        root.findViewById(R.id.adView), root.findViewById(R.id.searchIcon),
        root.findViewById(R.id.backIcon), root.findViewById(R.id.closeSearchIcon),
        root.findViewById(R.id.searchBar), root.findViewById(R.id.searchET));
  }
}
