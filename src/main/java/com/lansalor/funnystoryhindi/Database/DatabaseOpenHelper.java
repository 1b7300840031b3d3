/*
 * Opens the bundled SQLite database funny_stories_hindi.db at version 1 through SQLiteAssetHelper,
 * which supplies it from the app's packaged assets.
 */
package com.lansalor.funnystoryhindi.Database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "funny_stories_hindi.db";
    private static final int VERSION = 1;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

}
