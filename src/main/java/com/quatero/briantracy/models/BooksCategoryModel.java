/*
 * Holds a category's name and its books, and is serializable so it can travel in an intent.
 */
package com.quatero.briantracy.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A category with its books.
 */
public class BooksCategoryModel implements Serializable {

    private String categoryName;
    /**
     * Created empty with the object and never replaced. The getter hands out this live list, so
     * adding through it or through addBook changes the same books.
     */
    private final ArrayList<BooksModel> booksModels = new ArrayList<>();

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<BooksModel> getBooksModels() {
        return booksModels;
    }

    public void addBook(BooksModel book) {
        booksModels.add(book);
    }
}
