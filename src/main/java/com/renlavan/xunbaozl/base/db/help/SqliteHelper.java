package com.renlavan.xunbaozl.base.db.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlavan.xunbaozl.base.db.table.IBaseTable;

/**
 * Base helper for a database whose tables are the IBaseTable classes listed by getTables(); each
 * table class has a (Context) constructor. Creation runs each table's create statement, an upgrade
 * runs each table's alter statements between its hooks.
 */
public abstract class SqliteHelper extends SQLiteOpenHelper {

	private Context mContext;

	public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	public abstract Class<?>[] getTables();

	public abstract int getDBVersion();

	public SQLiteDatabaseWrapper getWritableDatabaseWrapper() {
		return new SQLiteDatabaseWrapper(getWritableDatabase());
	}

	public SQLiteDatabaseWrapper getReadableDatabaseWrapper() {
		return new SQLiteDatabaseWrapper(getReadableDatabase());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : getTables()) {
			db.execSQL(newTable(clazz).createTableSQL());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> clazz : getTables()) {
			IBaseTable table = newTable(clazz);
			table.beforeTableAlter(oldVersion, newVersion, db);
			String[] sqls = table.getAlterSQL(oldVersion, newVersion);
			if (sqls != null) {
				for (String sql : sqls) {
					db.execSQL(sql);
				}
			}
			table.afterTableAlter(oldVersion, newVersion, db);
		}
	}

	private IBaseTable newTable(Class<?> clazz) {
		try {
			return (IBaseTable) clazz.getConstructor(Context.class).newInstance(mContext);
		} catch (Exception e) {
			throw new IllegalStateException("table " + clazz.getName(), e);
		}
	}
}
