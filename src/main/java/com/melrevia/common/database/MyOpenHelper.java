/*
 * Singleton SQLite helper for a database opened with name and version. The constructor reads
 * ApplicationData.globalContext, so ApplicationData.init must run before the first getInstance
 * call. Creation runs each statement in tableInfo while holding databaseLock, and an upgrade runs
 * that same creation again.
 */
package com.melrevia.common.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrevia.common.ApplicationData;

public class MyOpenHelper extends SQLiteOpenHelper {

	private static MyOpenHelper instance;
	private static String name = "db";// 数据库名称
	private static int version = 1;// 数据库版本

	public static byte[] databaseLock = new byte[0];// 数据库锁

	private String[] tableInfo = new String[] {
		};

	public static MyOpenHelper getInstance() {
		if (instance == null) {
			instance = new MyOpenHelper();
		}
		return instance;
	}

	private MyOpenHelper() {
		super(ApplicationData.globalContext, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		synchronized (databaseLock) {
			int len = tableInfo.length;
			for (int i = 0; i < len; i++) {
				// A failing statement is printed and skipped, so the statements after it still
				// run.
				try {
					db.execSQL(tableInfo[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
