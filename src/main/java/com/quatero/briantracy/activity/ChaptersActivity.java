/*
 * Shows one book's chapter list from its starting intent. The "title" extra fills the heading, and
 * the "chapters" extra, a serialized list of chapter models, is reduced to its titles and shown
 * one per line. All of it is read once, in onCreate, after the layout is set.
 */
package com.quatero.briantracy.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatero.briantracy.R;
import com.quatero.briantracy.models.ChaptersModel;

import java.util.ArrayList;

/**
 * Shows a book's title and its chapters' titles, in order.
 */
public class ChaptersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapters);

        ((TextView) findViewById(R.id.titleTxt)).setText(getIntent().getStringExtra("title"));
        ArrayList<String> chapterTitles = new ArrayList<>();
        // The extra must be present and must hold chapter models, because the loop uses it
        // directly. List order is kept, so the first chapter passed is the first row shown.
        for (ChaptersModel chapter : (ArrayList<ChaptersModel>) getIntent().getSerializableExtra("chapters")) {
            chapterTitles.add(chapter.getChapterTitle());
        }
        ((ListView) findViewById(R.id.chaptersList)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, chapterTitles));
    }
}
