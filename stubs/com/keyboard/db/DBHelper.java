/*
 * Stand-in for the XhsEmoticonsKeyboard library (com.keyboard), not served by any registry here:
 * stores emoticon sets and their emoticons in a local SQLite database and reads them back.
 */
package com.keyboard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.keyboard.bean.EmoticonBean;
import com.keyboard.bean.EmoticonSetBean;

import java.util.ArrayList;

public class DBHelper {

    private static final String DATABASE_NAME = "emoticons.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_SET = "emoticonset";
    private static final String TABLE_EMOTICON = "emoticons";

    private final OpenHelper mOpenHelper;

    public DBHelper(Context context) {
        mOpenHelper = new OpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Saves a set and its emoticons; returns the set's row id, or -1 on failure. */
    public synchronized long insertEmoticonSet(EmoticonSetBean bean) {
        if (bean == null) {
            return -1;
        }
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("name", bean.getName());
            values.put("line", bean.getLine());
            values.put("row", bean.getRow());
            values.put("iconuri", bean.getIconUri());
            values.put("isshowdelbtn", bean.isShowDelBtn() ? 1 : 0);
            values.put("itempadding", bean.getItemPadding());
            values.put("horizontalspacing", bean.getHorizontalSpacing());
            values.put("verticalspacing", bean.getVerticalSpacing());
            long id = db.insert(TABLE_SET, null, values);
            if (bean.getEmoticonList() != null) {
                for (EmoticonBean emoticon : bean.getEmoticonList()) {
                    ContentValues row = new ContentValues();
                    row.put("eventtype", emoticon.getEventType());
                    row.put("content", emoticon.getContent());
                    row.put("iconuri", emoticon.getIconUri());
                    row.put("emoticonset_name", bean.getName());
                    db.insert(TABLE_EMOTICON, null, row);
                }
            }
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public synchronized ArrayList<EmoticonSetBean> queryAllEmoticonSet() {
        return querySets(null, null);
    }

    public synchronized ArrayList<EmoticonSetBean> queryEmoticonSet(String... setNames) {
        if (setNames == null || setNames.length == 0) {
            return queryAllEmoticonSet();
        }
        StringBuilder where = new StringBuilder("name IN (");
        for (int i = 0; i < setNames.length; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(')');
        return querySets(where.toString(), setNames);
    }

    private ArrayList<EmoticonSetBean> querySets(String where, String[] args) {
        ArrayList<EmoticonSetBean> result = new ArrayList<>();
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        try (Cursor cursor = db.query(TABLE_SET, null, where, args, null, null, "_id")) {
            while (cursor.moveToNext()) {
                EmoticonSetBean bean = new EmoticonSetBean(
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("line")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("row")));
                bean.setIconUri(cursor.getString(cursor.getColumnIndexOrThrow("iconuri")));
                bean.setShowDelBtn(cursor.getInt(cursor.getColumnIndexOrThrow("isshowdelbtn")) == 1);
                bean.setItemPadding(cursor.getInt(cursor.getColumnIndexOrThrow("itempadding")));
                bean.setHorizontalSpacing(cursor.getInt(cursor.getColumnIndexOrThrow("horizontalspacing")));
                bean.setVerticalSpacing(cursor.getInt(cursor.getColumnIndexOrThrow("verticalspacing")));
                bean.setEmoticonList(queryEmoticons(db, bean.getName()));
                result.add(bean);
            }
        }
        return result;
    }

    private ArrayList<EmoticonBean> queryEmoticons(SQLiteDatabase db, String setName) {
        ArrayList<EmoticonBean> list = new ArrayList<>();
        try (Cursor cursor = db.query(TABLE_EMOTICON, null, "emoticonset_name = ?", new String[]{setName}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(new EmoticonBean(
                        cursor.getLong(cursor.getColumnIndexOrThrow("eventtype")),
                        cursor.getString(cursor.getColumnIndexOrThrow("iconuri")),
                        cursor.getString(cursor.getColumnIndexOrThrow("content"))));
            }
        }
        return list;
    }

    public void cleanup() {
        mOpenHelper.close();
    }

    private static final class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SET + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,"
                    + " line INTEGER, row INTEGER, iconuri TEXT, isshowdelbtn INTEGER, itempadding INTEGER,"
                    + " horizontalspacing INTEGER, verticalspacing INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EMOTICON + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventtype INTEGER,"
                    + " content TEXT, iconuri TEXT, emoticonset_name TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SET);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_EMOTICON);
            onCreate(db);
        }
    }
}
