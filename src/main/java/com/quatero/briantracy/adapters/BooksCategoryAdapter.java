/*
 * Binds categories to rows that show a name over a horizontal list of that category's books, and
 * each row gets a new BooksAdapter. A click on the name goes to onCategoryClick with the category,
 * and a click on a book is relayed through the inner adapter to onBookClick, so one listener
 * serves both levels. With SHOW_SHIMMER on, it shows a fixed number of rows whose inner lists are
 * placeholders too. filterList swaps the categories and redraws.
 */
package com.quatero.briantracy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatero.briantracy.R;
import com.quatero.briantracy.models.BooksCategoryModel;
import com.quatero.briantracy.models.BooksModel;

import java.util.ArrayList;

/**
 * Shows each category's name above a horizontal row of its books; while SHOW_SHIMMER is on it
 * shows plain placeholder rows instead.
 */
public class BooksCategoryAdapter extends RecyclerView.Adapter<BooksCategoryAdapter.ViewHolder> {

    /**
     * Combined with the inner adapter's placeholder count, three rows of four give twelve blank
     * items while loading.
     */
    private static final int SHIMMER_ROWS = 3;

    /**
     * Public and read on every bind and count; flipping it needs notifyDataSetChanged to take
     * effect.
     */
    public boolean SHOW_SHIMMER;
    Context context;
    ArrayList<BooksCategoryModel> categoryList;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onCategoryClick(BooksCategoryModel category);

        void onBookClick(BooksModel booksModel);
    }

    public BooksCategoryAdapter(Context context, ArrayList<BooksCategoryModel> categoryList, OnItemClickListener listener, boolean showShimmer) {
        this.context = context;
        this.categoryList = categoryList;
        this.listener = listener;
        this.SHOW_SHIMMER = showShimmer;
    }

    /**
     * Takes the caller's list by reference; a search that narrows the categories passes a new list
     * here.
     */
    public void filterList(ArrayList<BooksCategoryModel> filteredList) {
        categoryList = filteredList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
        // Set once per holder at creation, so rebinding a recycled row only swaps the inner
        // adapter and never the layout manager.
        holder.booksRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (SHOW_SHIMMER) {
            holder.categoryNameTxt.setText("");
            holder.categoryNameTxt.setOnClickListener(null);
            // This inner adapter has no listener, which works because its placeholder items never
            // get a click listener.
            holder.booksRecyclerView.setAdapter(new BooksAdapter(context, new ArrayList<>(), null, true));
            return;
        }
        BooksCategoryModel category = categoryList.get(position);
        holder.categoryNameTxt.setText(category.getCategoryName());
        holder.categoryNameTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategoryClick(category);
            }
        });
        // A fresh inner adapter on each bind replaces whatever a recycled row showed. It shares
        // the category's own book list, and its clicks are handed to the outer listener's
        // onBookClick.
        holder.booksRecyclerView.setAdapter(new BooksAdapter(context, category.getBooksModels(), new BooksAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BooksModel booksModel) {
                listener.onBookClick(booksModel);
            }
        }, false));
    }

    @Override
    public int getItemCount() {
        return SHOW_SHIMMER ? SHIMMER_ROWS : categoryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryNameTxt;
        RecyclerView booksRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryNameTxt = itemView.findViewById(R.id.categoryNameTxt);
            booksRecyclerView = itemView.findViewById(R.id.booksRecyclerView);
        }
    }
}
