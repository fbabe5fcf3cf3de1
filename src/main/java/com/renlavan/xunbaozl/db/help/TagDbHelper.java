/*
 * Supplies one shared SqliteHelper for the database file xb_tag.db at version 1, built lazily on
 * the first request. UsedTagTable reaches its database through it and creates its own table when
 * constructed, since this helper lists no table classes.
 */
package com.renlavan.xunbaozl.db.help;

import com.renlavan.xunbaozl.base.db.help.SqliteHelper;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TagDbHelper extends SqliteHelper{
	
	private static volatile SqliteHelper instance = null;
	private static final Class<?>[] TABLESS = {};
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "xb_tag.db";
	private TagDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one helper. Later calls ignore the
	 * context passed in and return the cached instance.
	 */
	public static synchronized SqliteHelper get(Context context){
		if (instance == null) {
			instance = new TagDbHelper(context, DB_NAME, null, DB_VERSION);
		}
		return instance;
	}
	@Override
	public Class<?>[] getTables() {
		return TABLESS;
	}

	@Override
	public int getDBVersion() {
		return 1;
	}
	
}
