/*
 * Stores how often each tag name has been used, in used_tag_table inside the TagDbHelper database.
 * The constructor creates the table if it is absent, so a new instance can be queried at once.
 * insertOrUpdate is the main entry: it looks a tag up by name, inserts a new row when none exists,
 * or else raises the count and writes the row back by id. getAll reads rows newest first, with an
 * optional cap.
 */
package com.renlavan.xunbaozl.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renlavan.xunbaozl.base.db.help.SQLiteDatabaseWrapper;
import com.renlavan.xunbaozl.base.db.help.SqliteHelper;
import com.renlavan.xunbaozl.db.help.TagDbHelper;
import com.renlavan.xunbaozl.db.model.UsedTagModel;

import java.util.ArrayList;

public class UsedTagTable implements IBaseTable{
	
	private static final String TABLE_NAME = "used_tag_table";
	private static final String ID = "_id";
	private static final String TAGNAME = "tag_name";
	private static final String USEDCOUNT = "used_count";
	
	private static final String SQL_CREATE = "CREATE TABLE if not exists "
			+ TABLE_NAME
			+"("
			+ ID
			+" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ TAGNAME
			+ " TEXT,"
			+ USEDCOUNT
			+ " INTEGER"
			+ ");";
	
	private Context mContext;
	
	public UsedTagTable(Context context) {
		this.mContext = context;
		// Runs CREATE TABLE if not exists on every construction, so repeated instances do no harm
		// and the table exists before any read or write.
		getHelper().getWritableDatabase().execSQL(createTableSQL());
	}

	@Override
	public int tableVersion() {
		return 1;
	}

	@Override
	public String tableName() {
		return TABLE_NAME;
	}

	@Override
	public String createTableSQL() {
		return SQL_CREATE;
	}

	@Override
	public String[] getAlterSQL(int currVersion, int toVersion) {
		// Only table version 1 exists, so no ALTER statements are supplied.
		return null;
	}

	@Override
	public void beforeTableAlter(int currVersion, int toVersion,
			SQLiteDatabase db) {
	}

	@Override
	public void afterTableAlter(int currVersion, int toVersion, SQLiteDatabase db) {
	}

	@Override
	public SqliteHelper getHelper() {
		// TagDbHelper caches its helper, so each call here returns the same shared instance.
		return TagDbHelper.get(mContext);
	}
	
	public int deleteAll(){
		SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
		// Passing no where clause and no arguments targets every row.
		return db.delete(TABLE_NAME, null, null);
	}
	
	public boolean insert(UsedTagModel usedTagModel) {
		if (usedTagModel != null) {
			ContentValues values = new ContentValues();
			// Only the name is written and used_count is left unset, so a new row holds a NULL
			// count, which cursor2Object reads back as 0.
			values.put(TAGNAME, usedTagModel.tagName);
			SQLiteDatabaseWrapper db = getHelper()
					.getWritableDatabaseWrapper();
			long res = db.insert(TABLE_NAME, null, values);
			// AUTOINCREMENT ids start at 1, so a positive result marks a stored row.
			return res > 0 ? true : false;
		} else {
			return false;
		}
	}
	
	public boolean update(UsedTagModel usedTagModel) {
		if (usedTagModel != null) {
			ContentValues values = new ContentValues();
			values.put(TAGNAME, usedTagModel.tagName);
			values.put(USEDCOUNT, usedTagModel.usedCount);
			SQLiteDatabaseWrapper db = getHelper()
					.getWritableDatabaseWrapper();
			// Matches the row by its id, so the model must come from a read such as
			// getUsedTagByName. A default id of 0 matches no AUTOINCREMENT row and returns false.
			int res = db.update(TABLE_NAME, values, ID + " =?",
					new String[] { (usedTagModel.id + "") });
			return res > 0 ? true : false;
		} else {
			return false;
		}
	}
	
	public ArrayList<UsedTagModel> getAll(int length){
		String limit = null;
		// A length of 0 or less leaves limit null, and every row is returned. For example, a
		// length of 5 gives "0,5", which is the first five rows from offset 0.
		if(length > 0){
			limit = "0," + length;
		}
		ArrayList<UsedTagModel> usedTagList = new ArrayList<UsedTagModel>();
		SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
		Cursor cursor = null;
		try {
			// Ordering by id in descending order puts the most recently inserted tags first.
			cursor = db.query(TABLE_NAME, null, null, null, null, null, ID + " DESC", limit);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					usedTagList.add(cursor2Object(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return usedTagList;
	}

	private UsedTagModel cursor2Object(Cursor cursor) {
		UsedTagModel usedTagModel = new UsedTagModel();
		// Columns are looked up by name, which works because every query here selects all columns
		// through a null projection.
		usedTagModel.id = cursor.getInt(cursor.getColumnIndex(ID));
		usedTagModel.usedCount = cursor.getInt(cursor.getColumnIndex(USEDCOUNT));
		usedTagModel.tagName = cursor.getString(cursor
				.getColumnIndex(TAGNAME));
		return usedTagModel;
	}
	
	public UsedTagModel getUsedTagByName(String tagName) {
		SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
		Cursor cursor = null;
		UsedTagModel usedTagModel = null;
		try {
			cursor = db.query(TABLE_NAME, null, TAGNAME
					+ "=?", new String[] { tagName }, null, null, null, null);
			// If several rows share the name, only the first is used. The method returns null when
			// nothing matches or the query fails.
			if (cursor != null && cursor.moveToFirst()) {
				usedTagModel = cursor2Object(cursor);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return usedTagModel;
	}
	
	/**
	 * For example, a tag stored with count 3 is read, raised to 4 and written back by its id. An
	 * unknown tag gets a fresh row instead.
	 */
	public void insertOrUpdate(String tagName){
		UsedTagModel usedTagModel = getUsedTagByName(tagName);
		if(usedTagModel == null){
			insert(new UsedTagModel(tagName));
		}else{
			usedTagModel.usedCount ++;
			update(usedTagModel);
		}
	}
}
