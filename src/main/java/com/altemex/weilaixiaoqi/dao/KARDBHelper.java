/*
 * Keeps the home page content tags in table tag_content of kar.db through one shared helper.
 * Replacing the tags of one type takes deleteTagContentByType then insertTagContentList; these are
 * two separate writes, so a read between them finds no tags of that type.
 */
package com.altemex.weilaixiaoqi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The app's local store of home page content tags (table tag_content), replaced per type.
 */
public class KARDBHelper extends SQLiteOpenHelper {

    private static final String TABLE = "tag_content";
    /**
     * Created once by newInstance and kept for the process; the synchronized factory stops two
     * threads from each making a helper.
     */
    private static KARDBHelper sInstance;

    private KARDBHelper(Context context) {
        // The application context is held, not the caller's, so the shared helper keeps no
        // Activity alive.
        super(context.getApplicationContext(), "kar.db", null, 1);
    }

    public static synchronized KARDBHelper newInstance(Context context) {
        if (sInstance == null) {
            sInstance = new KARDBHelper(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, "
                + "name TEXT, uri TEXT, squareUri TEXT, webUri TEXT, albumId INTEGER, depth INTEGER, "
                + "position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteTagContentByType(String type) {
        getWritableDatabase().delete(TABLE, "type = ?", new String[]{type});
    }

    public void insertTagContentList(List<TagContentDB> list) {
        SQLiteDatabase db = getWritableDatabase();
        // All rows go in one transaction: if any insert throws before setTransactionSuccessful,
        // endTransaction in the finally rolls back every row of the list. An empty list writes no
        // rows.
        db.beginTransaction();
        try {
            for (TagContentDB tag : list) {
                ContentValues values = new ContentValues();
                values.put("type", tag.getType());
                values.put("name", tag.getName());
                values.put("uri", tag.getUri());
                values.put("squareUri", tag.getSquareUri());
                values.put("webUri", tag.getWebUri());
                values.put("albumId", tag.getAlbumId());
                values.put("depth", tag.getDepth());
                values.put("position", tag.getPosition());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
