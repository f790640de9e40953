/*
 * Keeps one SQLite connection to the SDK's user-info database and creates the userinfo table when
 * the file is first made. Callers pass raw SQL: reads return a cursor, a row count or a list of
 * rows, and writes report success as a boolean. The connection opens in the constructor and stays
 * open until destory is called.
 */
package com.letv.loginsdk.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.letv.loginsdk.LetvLoginSdkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySQLiteDatabaseHelper {
	private static final String DB_NAME = "Letvloginsdkinfo95.db";
	/**
	 * Resolved once, when the class loads, through the SDK manager.
	 */
	private static final String DB_PATH = LetvLoginSdkManager.getInstance().getDatabasePath(DB_NAME).getAbsolutePath();
	private SQLiteDatabase dbConn = null;

	public MySQLiteDatabaseHelper() {
		// An existing file is assumed to already hold the table, because the schema is only
		// created for a new file.
		if (new File(DB_PATH).exists()) {
			dbConn = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
		} else {
			dbConn = SQLiteDatabase.openOrCreateDatabase(DB_PATH, null);
			// 表
			dbConn.execSQL("create table userinfo (_id integer primary key autoincrement ,uid,username,password,ssotk,clientid)");
		}
	}

	public Cursor selectCursor(String sql, String[] args) {
		return this.dbConn.rawQuery(sql, args);
	}

	public int selectCount(String sql, String[] args) {
		Cursor cur = dbConn.rawQuery(sql, args);
		// Only the count is returned, so the cursor is closed here.
		int iCount = cur.getCount();
		if (cur != null) {
			cur.close();
		}
		return iCount;
	}

	public List<Map<String, String>> selectList(String sql, String[] args) {
		Cursor cur = dbConn.rawQuery(sql, args);
		return this.cursorToList(cur);
	}

	public List<Map<String, String>> cursorToList(Cursor cur) {
		List<Map<String, String>> lst = new ArrayList<Map<String, String>>();
		while (cur.moveToNext()) {
			Map<String, String> mapItem = new HashMap<String, String>();
			for (int i = 0; i < cur.getColumnCount(); i++) {
				// Each row becomes a map from column name to its value read as a string.
				mapItem.put(cur.getColumnName(i), cur.getString(i));
			}
			lst.add(mapItem);
		}

		return lst;
	}

	/**
	 * insert, update, delete
	 * 
	 * @param sql
	 * @param args
	 * @return
	 */
	public boolean execData(String sql, Object[] args) {
		boolean flag = false;
		try {
			// Null args means there are no bind values.
			if (args == null) {
				this.dbConn.execSQL(sql);
			} else {
				this.dbConn.execSQL(sql, args);
			}
			// Reached only if execSQL threw nothing; any exception leaves false.
			flag = true;
		} catch (Exception ex) {
		}
		return flag;
	}

	public void destory() {
		if (this.dbConn != null) {
			this.dbConn.close();
		}
	}

}
