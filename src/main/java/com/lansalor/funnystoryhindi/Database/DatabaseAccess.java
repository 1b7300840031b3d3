/*
 * Reads the bundled SQLite database through one lazily created instance that keeps only the
 * application context, so no activity is held by the static field. Each query getter runs one
 * SELECT through column(), which collects the first column of every row in cursor order. column()
 * uses the database field, which stays null until Open() has run. A closed database has to be
 * opened again before the next query. The paired getters rely on the same ORDER BY id, so equal
 * indices refer to one row.
 */
package com.lansalor.funnystoryhindi.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * One shared access point to the bundled database: Open() before the queries, Close() after.
 */
public class DatabaseAccess {
    private static DatabaseAccess instance;
    private final SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Only the first call's context is used; later calls ignore their argument and return the same
     * instance.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    public void Open() {
        this.database = openHelper.getWritableDatabase();
    }

    public void Close() {
        // Guards a Close() with no earlier Open(), while database is still null.
        if (database != null) {
            this.database.close();
        }
    }

    public ArrayList<String> get_StoryCategory() {
        return column("SELECT name FROM category ORDER BY id");
    }

    // Same order as get_StoryCategory, so each index pairs a category with its cover.
    public ArrayList<String> get_StoryCatCover() {
        return column("SELECT cover FROM category ORDER BY id");
    }

    public ArrayList<String> get_Storytitle(String category) {
        return column("SELECT title FROM story WHERE category = ? ORDER BY id", category);
    }

    public String get_Story(String title) {
        ArrayList<String> story = column("SELECT story FROM story WHERE title = ?", title);
        // A title with no row gives an empty string rather than an exception. With duplicate
        // titles the first row returned wins; this query has no ORDER BY, so which row comes first
        // is not fixed.
        return story.isEmpty() ? "" : story.get(0);
    }

    public ArrayList<String> get_NotiTit() {
        return column("SELECT title FROM notification ORDER BY id");
    }

    // Same order as get_NotiTit, so one index reads a title and its text.
    public ArrayList<String> get_NotiData() {
        return column("SELECT data FROM notification ORDER BY id");
    }

    private ArrayList<String> column(String sql, String... args) {
        ArrayList<String> list = new ArrayList<String>();
        // Each args entry binds to a ? in order; callers without placeholders pass an empty array.
        Cursor cursor = database.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            // A NULL cell is added to the list as null.
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }
}
