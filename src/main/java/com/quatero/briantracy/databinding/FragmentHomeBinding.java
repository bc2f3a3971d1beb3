/*
 * Inflates fragment_home and keeps typed references to its FrameLayout root, the list and the
 * no-books text. inflate is the only way to build one, and getRoot returns the tree for the
 * fragment to show.
 */
package com.quatero.briantracy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatero.briantracy.R;

/**
 * View binding of layout fragment_home.
 */
public final class FragmentHomeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView booksRecyclerView;

  @NonNull
  public final TextView noBooksTxt;

  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView booksRecyclerView, @NonNull TextView noBooksTxt) {
    this.rootView = rootView;
    this.booksRecyclerView = booksRecyclerView;
    this.noBooksTxt = noBooksTxt;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent or attachment. The layout's root must be a FrameLayout for the
    // cast to hold, and both ids must exist in it.
    View root = inflater.inflate(R.layout.fragment_home, null, false);
    return new FragmentHomeBinding((FrameLayout) root, root.findViewById(R.id.booksRecyclerView),
        root.findViewById(R.id.noBooksTxt));
  }
}
