/*
 * Holds a book's title, image, category and chapters. The book and its chapters are both
 * serializable, so a whole book with its chapter list fits into an intent extra.
 */
package com.quatero.briantracy.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A book with its chapters, in the order of the sheet's rows.
 */
public class BooksModel implements Serializable {

    private String booksTitle;
    private String booksImage;
    private String bookCategory;
    /**
     * Starts empty and is never replaced; addChapter appends, so chapters keep the order they were
     * added in.
     */
    private final ArrayList<ChaptersModel> chaptersList = new ArrayList<>();

    public String getBooksTitle() {
        return booksTitle;
    }

    public void setBooksTitle(String booksTitle) {
        this.booksTitle = booksTitle;
    }

    public void setBooksImage(String booksImage) {
        this.booksImage = booksImage;
    }

    public String getBookCategory() {
        return bookCategory;
    }

    public void setBookCategory(String bookCategory) {
        this.bookCategory = bookCategory;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes the book.
     */
    public ArrayList<ChaptersModel> getChaptersList() {
        return chaptersList;
    }

    public void addChapter(ChaptersModel chapter) {
        chaptersList.add(chapter);
    }
}
