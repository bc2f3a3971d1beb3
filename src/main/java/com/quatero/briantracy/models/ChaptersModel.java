/*
 * Holds one chapter's title and its ePub and PDF strings, all set through setters. It is
 * serializable so lists of chapters can be sent as an intent extra, and only the title has a
 * getter.
 */
package com.quatero.briantracy.models;

import java.io.Serializable;

/**
 * One chapter of a book, one row of the sheet.
 */
public class ChaptersModel implements Serializable {

    private String chapterTitle;
    private String ePub;
    private String pdf;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setePub(String ePub) {
        this.ePub = ePub;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }
}
