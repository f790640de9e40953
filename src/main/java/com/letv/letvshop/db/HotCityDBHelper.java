package com.letv.letvshop.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the same "Zalvozo.db" file as CityDBHelper and declares the same version 3, so the two
 * helpers give one version for one file.
 */
public class HotCityDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "Zalvozo.db";
    private static final String TBL_NAME = "HotCityInfo";
    private SQLiteDatabase db;
    private Context context;
    private static final String CREATE_TBL = " create table  HotCityInfo(_id integer primary key autoincrement,hot_city_id text,hot_city_name text,hot_city_pinyin text,hot_city_pinyinsimple text) ";
    private static final String CREATE_TBL_CITY = " create table  CityInfo(_id integer primary key autoincrement,city_id text,city_name text, city_pinyin text,city_pinyinsimple text,times_tamp text) ";


    public HotCityDBHelper(Context context) {
        // Uses the same version 3 as CityDBHelper, so opening the file after it is not a
        // downgrade.
        super(context, DB_NAME, null, 3);
        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        this.db = db;
        db.execSQL(CREATE_TBL);
        // CityDBHelper opens this file at the same version and then runs neither onCreate nor
        // onUpgrade, so its CityInfo table is made here too.
        db.execSQL(CREATE_TBL_CITY);
    }

    public void createTable() {
        // Only opens the database. HotCityInfo is created only through onCreate when the file is
        // new, or onUpgrade when it is older.
        getWritableDatabase();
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
     * Returns the hot_city_id of the last matching row, or null when no row matches.
     */
    public String query(String cityName) {
        SQLiteDatabase db = getWritableDatabase();
        String cityid = null;
        Cursor c = db.query(TBL_NAME, new String[]{"hot_city_id"}, "hot_city_name=?", new String[]{cityName}, null, null, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int index = c.getColumnIndex("hot_city_id");
            cityid = c.getString(index);
            c.moveToNext();
        }
        // Closes the stored handle from onCreate or del, not the local one, and leaves the cursor
        // open.
        close();
        return cityid;
    }

    /**
     * The argument is put straight into the SQL and must include hot_city_name, or the column
     * index is -1.
     */
    public List<String> queryList(String columns) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery("select " + columns + " from " + TBL_NAME, null);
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
     * Returns every hot_city_name in table order, and an empty list when the table is empty.
     */
    public List<String> queryList() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery("select * from " + TBL_NAME, null);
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

    public void del() {
        if(db ==null || !db.isOpen())
        	db = getWritableDatabase();
        db.delete(TBL_NAME, null, null);
    }
    public void deleteDatabase() {
        if(context!=null)
        context.deleteDatabase(DB_NAME);
    }

    @Override
    public void close() {
        // Does not check isOpen, unlike CityDBHelper.close.
        if(db!=null)
            db.close();
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // As CityDBHelper.onUpgrade: a file at version 2 may lack either table; rows are kept.
        db.execSQL(CREATE_TBL.replace("create table", "create table if not exists"));
        db.execSQL(CREATE_TBL_CITY.replace("create table", "create table if not exists"));
    }
}
