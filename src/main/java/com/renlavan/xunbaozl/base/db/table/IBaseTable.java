/*
 * Contract for a table kept in a SqliteHelper database: its name, version and create statement,
 * the statements and hooks for moving between versions, and its helper.
 */
package com.renlavan.xunbaozl.base.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.renlavan.xunbaozl.base.db.help.SqliteHelper;

public interface IBaseTable {

	public int tableVersion();

	public String tableName();

	public String createTableSQL();

	public String[] getAlterSQL(int oleVersion, int newVersion);

	public void beforeTableAlter(int oleVersion, int newVersion, SQLiteDatabase paramSQLiteDatabase);

	public void afterTableAlter(int oleVersion, int newVersion, SQLiteDatabase sQLiteDatabase);

	public SqliteHelper getHelper();
}
