/*
 * Binds books to title-only item views and forwards each click, with its book, to the listener
 * given at construction. With SHOW_SHIMMER on, the adapter ignores its list and binds a fixed
 * number of blank, unclickable items in the placeholder colour. With it off, it binds one item per
 * book. filterList swaps the backing list and redraws, which is how a search changes what is
 * shown.
 */
package com.quatero.briantracy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatero.briantracy.R;
import com.quatero.briantracy.models.BooksModel;

import java.util.ArrayList;

/**
 * Shows books by title; while SHOW_SHIMMER is on it shows plain placeholder items instead.
 */
public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.ViewHolder> {

    private static final int SHIMMER_ITEMS = 4;

    /**
     * Public and read on every bind and count; whoever flips it must call notifyDataSetChanged for
     * the count and items to follow.
     */
    public boolean SHOW_SHIMMER;
    Context context;
    ArrayList<BooksModel> booksList;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(BooksModel booksModel);
    }

    public BooksAdapter(Context context, ArrayList<BooksModel> booksList, OnItemClickListener listener, boolean showShimmer) {
        this.context = context;
        this.booksList = booksList;
        this.listener = listener;
        this.SHOW_SHIMMER = showShimmer;
    }

    /**
     * The given list becomes the adapter's own by reference, not as a copy, so later changes to it
     * show on the next redraw.
     */
    public void filterList(ArrayList<BooksModel> filteredList) {
        booksList = filteredList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Recycled holders may still carry a real book's click listener and colour, so both are
        // reset here. The list is never read in this branch, so it may be empty.
        if (SHOW_SHIMMER) {
            holder.bookTitleTxt.setText("");
            holder.bookTitleTxt.setBackgroundResource(R.color.shimmer);
            holder.itemView.setOnClickListener(null);
            return;
        }
        BooksModel booksModel = booksList.get(position);
        holder.bookTitleTxt.setText(booksModel.getBooksTitle());
        holder.bookTitleTxt.setBackgroundResource(R.color.book);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(booksModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With the placeholder flag on, the count is 4 even for an empty list; with it off, three
        // books give 3.
        return SHOW_SHIMMER ? SHIMMER_ITEMS : booksList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView bookTitleTxt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView, or this cast throws when a holder
            // is created.
            bookTitleTxt = (TextView) itemView;
        }
    }
}
