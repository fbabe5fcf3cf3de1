/*
 * Thin pass-through over an Android SQLiteDatabase: each method forwards its arguments unchanged
 * to the same-named call and returns its result, so insert gives the new row id or -1, update and
 * delete the count of affected rows, and query a Cursor the caller must close.
 */
package com.renlavan.xunbaozl.base.db.help;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The database of a SqliteHelper, with the operations the tables use.
 */
public class SQLiteDatabaseWrapper {

	private final SQLiteDatabase db;

	public SQLiteDatabaseWrapper(SQLiteDatabase db) {
		this.db = db;
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	/**
	 * Closes the wrapped database; the wrapper holds no other state, so it must not be used after
	 * this.
	 */
	public void close() {
		db.close();
	}
}
