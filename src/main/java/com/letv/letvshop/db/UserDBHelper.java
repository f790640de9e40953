/*
 * Keeps user rows in the UserInfo table of its own User.db file at version 2. The table has
 * username and password columns, plus token, cookie, name and headimage columns. Rows are added
 * with insert, read through the cursor from query, and removed with del or by deleting the file.
 */
package com.letv.letvshop.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "User.db";
    private static final String TBL_NAME = "UserInfo";
    private SQLiteDatabase db;
    private Context context;
    private static final String CREATE_TBL = " create table  UserInfo(_id integer primary key autoincrement,username text,password text, " +
            "cookies_linkdata text,sso_tk text,tv_token text," +
            "name text,headimage text," +
            "cookie_userid text,cookie_session text) ";

    public UserDBHelper(Context context) {
        super(context, DB_NAME, null, 2);
        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The handle is kept so that del and close can use it later.
        this.db = db;
        db.execSQL(CREATE_TBL);

    }


    public void insert(ContentValues cv) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TBL_NAME, null, cv);
        db.close();
    }


    public Cursor query() {
        SQLiteDatabase db = getWritableDatabase();
        return db.query(TBL_NAME, null, null, null, null, null, null);
    }


    /**
     * Removes every UserInfo row. A stored handle that has been closed is replaced by a fresh one.
     */
    public void del() {
        if (db == null || !db.isOpen())
            db = getWritableDatabase();
        db.delete(TBL_NAME, null, null);
    }

    public void deleteDatabase() {
        if (context != null)
            context.deleteDatabase(DB_NAME);
    }

    @Override
    public void close() {
        // Unlike CityDBHelper.close, this does not check isOpen before closing the stored handle.
        if (db != null)
            db.close();
    }

    /**
     * Does nothing, so a file at version 1 is marked as version 2 with its schema left as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
