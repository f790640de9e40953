/*
 * Opens the offline ad database, creating one table of per-thread download progress and one table
 * of finished downloads.
 */
package com.letv.adlib.model.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.letv.adlib.managers.debugger.ARKDebugManager;

public class ArkAdDbUtil extends SQLiteOpenHelper {

	final static String DBName = "ark_offline_db.db";

	public ArkAdDbUtil(Context context) {
		// Schema version 4; raising this number makes the helper call onUpgrade.
		super(context, DBName, null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql_1 = "create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, start_pos integer, end_pos integer, compelete_size integer,url char,localPath char,shortUrl char)";
		db.execSQL(sql_1);

		// Rows that omit createdtime or type get the current timestamp and 'boot'.
		String sql_2 = "create table download_history(_id integer PRIMARY KEY AUTOINCREMENT, adid integer, url char,storedPath char, compelete_size integer, createdtime Timestamp default CURRENT_TIMESTAMP,oiid integer,oid integer,type char default('boot'),shortUrl char)";
		db.execSQL(sql_2);

		ARKDebugManager.showArkErrorInfo("dblog:oncreated");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVerion, int newVerion) {
		// An upgrade drops both tables and recreates them, so all stored rows are lost.
		String sql_1 = "drop table if exists download_info";
		db.execSQL(sql_1);
		String sql_2 = "drop table if exists download_history";
		db.execSQL(sql_2);

		onCreate(db);
	}

}
