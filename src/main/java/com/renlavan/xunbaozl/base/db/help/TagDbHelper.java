/*
 * Keeps one SQLite helper for the tag database file, built on first request and shared afterwards.
 * Its table list is empty; UsedTagTable creates its own table through this helper.
 */
package com.renlavan.xunbaozl.base.db.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TagDbHelper extends SqliteHelper {
	private final static String DB_NAME = "xb_tag.db";
	private final static int DB_VERSION = 1;

	private final static Class<?>[] TABLESS = new Class[] {};

	@SuppressWarnings("deprecation")
	private TagDbHelper(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramCursorFactory,
			int paramInt) {
		super(paramContext, paramString, paramCursorFactory, paramInt);
	}

	private static volatile SqliteHelper instance;

	/**
	 * Synchronized so two threads cannot both build a helper; only the first caller's Context is
	 * used.
	 */
	public static synchronized SqliteHelper get(Context ctx) {
		if (null == instance) {
			instance = new TagDbHelper(ctx, DB_NAME, null, DB_VERSION);
		}
		return instance;
	}

	public Class<?>[] getTables() {
		return TABLESS;
	}

	public int getDBVersion() {
		return DB_VERSION;
	}

}
