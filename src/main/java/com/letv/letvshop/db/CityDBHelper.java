/*
 * Stores city rows in the CityInfo table and hot-city rows in the HotCityInfo table, both in one
 * SQLite file. Each table has a matching set of methods: insert a row, get a cursor over all rows,
 * look up an id by name, list names, and delete all rows. SQLiteOpenHelper calls onCreate for a
 * new file and onUpgrade for an older one, and both create the two tables. The insert and lookup
 * methods get their own handle from getWritableDatabase, while del, delHot and close use the
 * handle stored in the db field.
 */
package com.letv.letvshop.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the shared "Zalvozo.db" file at schema version 3, holding the CityInfo and HotCityInfo
 * tables.
 */
public class CityDBHelper extends SQLiteOpenHelper {

    /**
     * HotCityDBHelper opens this same file name at the same version 3, and its onCreate also
     * creates both tables.
     */
    private static final String DB_NAME = "Zalvozo.db";
    private static final String TBL_NAME = "CityInfo";
    private static final String TBL_NAME_HOT = "HotCityInfo";

    /**
     * This field is set only in onCreate, del and delHot, and the overridden close acts only on
     * this handle.
     */
    private SQLiteDatabase db;
    private Context context;

    private static final String CREATE_TBL = " create table  CityInfo(_id integer primary key autoincrement,city_id text,city_name text, city_pinyin text,city_pinyinsimple text,times_tamp text) ";
    private static final String CREATE_TBL_HOT = " create table  HotCityInfo(_id integer primary key autoincrement,hot_city_id text,hot_city_name text,hot_city_pinyin text,hot_city_pinyinsimple text) ";


    public CityDBHelper(Context context) {
        super(context, DB_NAME, null, 3);
        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        this.db = db;
        db.execSQL(CREATE_TBL);
        db.execSQL(CREATE_TBL_HOT);
    }

    /**
     * Throws if either table already exists, because these statements lack "if not exists".
     */
    public void createTable() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(CREATE_TBL);
        db.execSQL(CREATE_TBL_HOT);
    }

    /**
     * Synchronized, so concurrent inserts through one helper run one at a time. The handle is
     * closed after each row, and the next getWritableDatabase call reopens it.
     */
    public synchronized void insert(ContentValues cv) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TBL_NAME, null, cv);
        db.close();
    }
    public synchronized void insertHot(ContentValues cv) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TBL_NAME_HOT, null, cv);
        db.close();
    }


    /**
     * Returns every column of every row, and the cursor is left open for the caller.
     */
    public Cursor query() {
        SQLiteDatabase db = getWritableDatabase();
        return db.query(TBL_NAME, null, null, null, null, null, null);
    }
    public Cursor queryHot() {
        SQLiteDatabase db = getWritableDatabase();
        return db.query(TBL_NAME_HOT, null, null, null, null, null, null);
    }

    /**
     * Each row whose city_name equals cityName overwrites cityid, so with duplicates the last row
     * read wins and no match gives null. For example, two rows named X with ids 1 and 2 return 2
     * when read in that order.
     */
    public String query(String cityName) {
        SQLiteDatabase db = getWritableDatabase();
        String cityid = null;
        Cursor c = db.query(TBL_NAME, new String[]{"city_id"}, "city_name=?", new String[]{cityName}, null, null, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int index = c.getColumnIndex("city_id");
            cityid = c.getString(index);
            c.moveToNext();
        }
        // This is the class's own close, which closes the db field's handle only when that field
        // is set and open.
        close();
        return cityid;
    }
    public String queryHot(String cityName) {
        SQLiteDatabase db = getWritableDatabase();
        String cityid = null;
        Cursor c = db.query(TBL_NAME_HOT, new String[]{"hot_city_id"}, "hot_city_name=?", new String[]{cityName}, null, null, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int index = c.getColumnIndex("hot_city_id");
            cityid = c.getString(index);
            c.moveToNext();
        }
        close();
        return cityid;
    }

    /**
     * columns is pasted into the SQL text and must include city_name, the one column read from
     * each row; "city_name" and "*" both work. An empty table gives an empty list.
     */
    public List<String> queryList(String columns) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery("select " + columns + " from " + TBL_NAME, null);
        List<String> list = new ArrayList<String>();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int index = c.getColumnIndex("city_name");
            String cityName = c.getString(index);
            list.add(cityName);
            c.moveToNext();
        }
        close();
        return list;
    }
    public List<String> queryListHot(String columns) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery("select " + columns + " from " + TBL_NAME_HOT, null);
        List<String> list = new ArrayList<String>();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int index = c.getColumnIndex("hot_city_name");
            String cityName = c.getString(index);
            list.add(cityName);
            c.moveToNext();
        }
        close();
        return list;
    }

    /**
     * Like delHot, this reopens the stored handle when it is missing or has been closed.
     */
    public void del() {
        if(db ==null || !db.isOpen())
        	db = getWritableDatabase();
        // A null where clause removes every row, while the table and its autoincrement counter
        // stay.
        db.delete(TBL_NAME, null, null);
    }
    public void delHot() {
        if(db ==null || !db.isOpen())
            db = getWritableDatabase();
        db.delete(TBL_NAME_HOT, null, null);
    }
    /**
     * Removes the whole file, so both tables and anything HotCityDBHelper stored there go with it.
     * Nothing happens when context is null.
     */
    public void deleteDatabase() {
        if(context!=null)
        context.deleteDatabase(DB_NAME);
    }

    /**
     * Replaces SQLiteOpenHelper.close without calling it, so only the handle held in the db field
     * is closed.
     */
    @Override
    public void close() {
        if(db!=null && db.isOpen())
            db.close();
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The constructor always passes 3, so every older file takes this branch. The replace
        // turns " create table  CityInfo(" into " create table if not exists  CityInfo(", so a
        // table that is already present keeps its rows and only a missing one is created.
        if(newVersion == 3){
            db.execSQL(CREATE_TBL.replace("create table", "create table if not exists"));
            db.execSQL(CREATE_TBL_HOT.replace("create table", "create table if not exists"));
        }
    }
}
