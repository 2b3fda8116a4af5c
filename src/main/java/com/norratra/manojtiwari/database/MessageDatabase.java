/*
 * Local SQLite store of sent notification messages. It keeps one table of text and date-time rows,
 * written one row at a time and read back as Message objects.
 */
package com.norratra.manojtiwari.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norratra.manojtiwari.messagehistory.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "messageManager";
    private static final String TABLE_MESSAGES = "messages";

    public MessageDatabase(Context context) {
        // Schema version 1. onCreate builds the table the first time the database is opened.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so SQLite fills it in when a row is inserted without one;
        // the newest-first order reads rows by this id.
        db.execSQL("CREATE TABLE " + TABLE_MESSAGES + " (id INTEGER PRIMARY KEY, message TEXT, date_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addMessage(Message message) {
        ContentValues values = new ContentValues();
        values.put("message", message.getMessage());
        values.put("date_time", message.getDateTime());
        getWritableDatabase().insert(TABLE_MESSAGES, null, values);
    }

    // whether any message is stored
    public boolean getCount() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM " + TABLE_MESSAGES, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    // the stored messages, newest first
    public List<Message> getAllContacts() {
        List<Message> messages = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT message, date_time FROM " + TABLE_MESSAGES + " ORDER BY id DESC", null);
        while (cursor.moveToNext())
            messages.add(new Message(cursor.getString(0), cursor.getString(1)));
        cursor.close();
        return messages;
    }
}
