/*
 * Reads and writes the invite_message table of the signed-in user's chat database; every method
 * fetches the database through DemoDBManager again, so after a user switch each call lands in the
 * new user's file.
 */
package com.altemex.weilaixiaoqi.dao.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.altemex.weilaixiaoqi.model.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved group invitations and applications (newest first) and their unread count.
 */
public class InviteMessgeDao {

    private static final String T = DemoDBManager.TABLE_INVITE;

    public InviteMessgeDao(Context context) {
    }

    private SQLiteDatabase db() {
        return DemoDBManager.getInstance().db();
    }

    public void saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("username", message.getFrom());
        values.put("groupid", message.getGroupId());
        values.put("groupname", message.getGroupName());
        values.put("groupinviter", message.getGroupInviter());
        values.put("reason", message.getReason());
        values.put("time", message.getTime());
        // Status is stored as its enum ordinal and read back by position in values(), so
        // reordering or inserting InviteMesageStatus constants changes the meaning of rows already
        // saved.
        values.put("status", message.getStatus().ordinal());
        values.put("isread", message.getIsRead());
        // The new row id goes back into the message for later updateMessage calls; insert returns
        // -1 when the row cannot be written, and that then becomes the id.
        message.setId((int) db().insert(T, null, values));
    }

    public void deleteMessage(String groupId, String from) {
        // Removes every row with this group and sender, so repeated invitations from one sender
        // for one group go together.
        db().delete(T, "groupid = ? AND username = ?", new String[]{groupId, from});
    }

    /**
     * values holds the columns to change (e.g. "status" as the status ordinal).
     */
    public void updateMessage(int id, ContentValues values) {
        db().update(T, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> list = new ArrayList<>();
        // Ids grow with each insert, so descending id order lists the newest message first.
        Cursor c = db().query(T, null, null, null, null, null, "id DESC");
        try {
            while (c.moveToNext()) {
                InviteMessage m = new InviteMessage();
                m.setId(c.getInt(c.getColumnIndex("id")));
                m.setFrom(c.getString(c.getColumnIndex("username")));
                m.setGroupId(c.getString(c.getColumnIndex("groupid")));
                m.setGroupName(c.getString(c.getColumnIndex("groupname")));
                m.setGroupInviter(c.getString(c.getColumnIndex("groupinviter")));
                m.setReason(c.getString(c.getColumnIndex("reason")));
                m.setTime(c.getLong(c.getColumnIndex("time")));
                m.setStatus(InviteMessage.InviteMesageStatus.values()[c.getInt(c.getColumnIndex("status"))]);
                m.setIsRead(c.getInt(c.getColumnIndex("isread")));
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public int getUnreadMessagesCount() {
        // The "0" is bound as text; the INTEGER affinity of isread makes SQLite compare it as the
        // number 0, so only unread rows are counted.
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + T + " WHERE isread = ?", new String[]{"0"});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Marks every message read.
     */
    public void updateUnreadMessageCount() {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        // With no where clause the update sets isread to 1 on every row.
        db().update(T, values, null, null);
    }
}
