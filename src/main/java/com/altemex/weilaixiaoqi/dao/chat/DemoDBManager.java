/*
 * Hands out the chat database of whichever IM user is signed in. db() asks the IM client for the
 * current user on every call and, when it differs from the user the open helper belongs to, closes
 * that helper and opens that user's file, so a user "u1" gets kar_chat_u1.db.
 */
package com.altemex.weilaixiaoqi.dao.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.altemex.weilaixiaoqi.application.KarApplication;
import com.hyphenate.chat.EMClient;

/**
 * The chat database (table of group invitations and applications), one per IM user: each use opens
 * the logged-in user's. closeDB closes it; the next use opens it again.
 */
public class DemoDBManager {

    static final String TABLE_INVITE = "invite_message";

    private static DemoDBManager sInstance;

    private DbHelper mHelper;
    private String mUser;

    public static synchronized DemoDBManager getInstance() {
        if (sInstance == null) {
            sInstance = new DemoDBManager();
        }
        return sInstance;
    }

    /**
     * Synchronized with closeDB so a user switch cannot close the helper while another thread is
     * being handed it; getWritableDatabase creates the file and runs onCreate on first open.
     */
    synchronized SQLiteDatabase db() {
        String user = String.valueOf(EMClient.getInstance().getCurrentUser());
        if (mHelper == null || !user.equals(mUser)) {
            closeDB();
            mUser = user;
            mHelper = new DbHelper(KarApplication.getInstance(), "kar_chat_" + user + ".db");
        }
        return mHelper.getWritableDatabase();
    }

    public synchronized void closeDB() {
        if (mHelper != null) {
            mHelper.close();
            // Clearing the helper makes the next db() reopen the file, even for the same user.
            mHelper = null;
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_INVITE + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "username TEXT, groupid TEXT, groupname TEXT, groupinviter TEXT, "
                    + "reason TEXT, time INTEGER, status INTEGER, isread INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
