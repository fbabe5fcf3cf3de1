/*
 * Contract for a table owned by a SqliteHelper: its version, name and CREATE statement, the ALTER
 * statements for moving between versions, and hooks run before and after such a change.
 */
package com.renlavan.xunbaozl.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.renlavan.xunbaozl.base.db.help.SqliteHelper;

public interface IBaseTable {
	public int tableVersion();

	public String tableName();

	public String createTableSQL();

	public String[] getAlterSQL(int currVersion, int toVersion);

	public void beforeTableAlter(int currVersion, int toVersion,
			SQLiteDatabase db);

	public void afterTableAlter(int currVersion, int toVersion,
			SQLiteDatabase db);

	public SqliteHelper getHelper();
}
