/*
 * Stores tag names with a use count in used_tag_table of the tag database, through raw SQLite via
 * TagDbHelper. Creating an instance runs CREATE TABLE IF NOT EXISTS, so the table exists before
 * any read or write. insertOrUpdate looks a tag up by name, then inserts it or raises its count by
 * one and writes the row back by _id. getAll lists rows newest first, optionally capped.
 */
package com.renlavan.xunbaozl.base.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renlavan.xunbaozl.base.db.help.SQLiteDatabaseWrapper;
import com.renlavan.xunbaozl.base.db.help.SqliteHelper;
import com.renlavan.xunbaozl.base.db.help.TagDbHelper;
import com.renlavan.xunbaozl.base.db.model.UsedTagModel;

import java.util.ArrayList;

public class UsedTagTable implements IBaseTable {
    private static final String TABLE_NAME = "used_tag_table";
    private static final String ID = "_id";
    private static final String TAGNAME = "tag_name";
    private static final String USEDCOUNT = "used_count";
    /**
     * AUTOINCREMENT makes later rows get larger ids, which getAll's descending order relies on;
     * used_count has no default, so it stays NULL until an update sets it.
     */
    private static final String SQL_CREATE = "CREATE TABLE if not exists " + TABLE_NAME + "(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "tag_name TEXT," +
            "used_count INTEGER" +
            ");";

    private Context mContext;
    public UsedTagTable(Context context){
        mContext = context;
        getHelper().getWritableDatabase().execSQL(SQL_CREATE);
    }
    @Override
    public int tableVersion() {
        // Version 1 with no alter statements and empty hooks: this table has no upgrade steps.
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
    public String[] getAlterSQL(int oleVersion, int newVersion) {
        return null;
    }

    @Override
    public void beforeTableAlter(int oleVersion, int newVersion, SQLiteDatabase paramSQLiteDatabase) {

    }

    @Override
    public void afterTableAlter(int oleVersion, int newVersion, SQLiteDatabase sQLiteDatabase) {

    }

    @Override
    public SqliteHelper getHelper() {
        return TagDbHelper.get(mContext);
    }
    /**
     * 删除tag表中所有记录
     * @return 删除的行数
     */
    public int deleteAll(){
        // A null where clause removes every row; the deleted count is returned.
        return getHelper().getWritableDatabaseWrapper().delete(TABLE_NAME,null,null);
    }

    public boolean insert(UsedTagModel usedTagModel){
        boolean success = false;
        if(usedTagModel != null){
            ContentValues values = new ContentValues();
            // Only tag_name is written; _id comes from SQLite and used_count is left NULL.
            values.put(TAGNAME,usedTagModel.tagName);
            SQLiteDatabaseWrapper sdb = getHelper().getWritableDatabaseWrapper();
            if(sdb.insert(TABLE_NAME,null,values) > 0){
                success = true;
            }
            sdb.close();
        }
        return success;
    }

    public boolean update(UsedTagModel usedTagModel){
        boolean success = false;
        if(usedTagModel != null){
            ContentValues values = new ContentValues();
            values.put(TAGNAME,usedTagModel.tagName);
            values.put(USEDCOUNT,usedTagModel.usedCount);
            SQLiteDatabaseWrapper sdb = getHelper().getWritableDatabaseWrapper();
            // Matched on _id, so the model must come from a query; a model built from a name alone
            // has id 0, which AUTOINCREMENT never assigns, so nothing updates.
            int updatedRows = sdb.update(TABLE_NAME,values,ID +"=?",new String[]{"" + usedTagModel.id});
            if( updatedRows > 0){
                success = true;
            }
            sdb.close();
        }
        return success;

    }

    public ArrayList<UsedTagModel> getAll(int limit){
        // A positive limit becomes SQL "offset,count", e.g. 5 gives "0,5", the five highest ids;
        // zero or negative returns every row.
        String limitString = null;
        if(limit > 0){
            limitString = "0," + limit;
        }
        ArrayList<UsedTagModel> models = new ArrayList<>();
        SQLiteDatabaseWrapper sdb = getHelper().getReadableDatabaseWrapper();
        Cursor cursor = null;
        try{
            cursor = sdb.query(TABLE_NAME,null,null,null,null,null,ID + " DESC",limitString);
            if(cursor != null && cursor.moveToFirst()){
                do{
                    models.add(cursor2Object(cursor));
                }while(cursor.moveToNext());
            }
        }catch(Throwable t){
            t.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
            // Returning from finally means the list is returned even after a Throwable, holding
            // whatever rows were read before it.
            return models;
        }

    }

    private UsedTagModel cursor2Object(Cursor cursor){
        UsedTagModel model = new UsedTagModel();
        // Lookup by name works because both queries pass a null column list and so select every
        // column.
        model.id = cursor.getInt(cursor.getColumnIndex(ID));
        model.usedCount = cursor.getInt(cursor.getColumnIndex(USEDCOUNT));
        model.tagName = cursor.getString(cursor.getColumnIndex(TAGNAME));
        return model;
    }

    public UsedTagModel getUsedTagByName(String tagName){
        UsedTagModel model = null;
        SQLiteDatabaseWrapper sdb = getHelper().getReadableDatabaseWrapper();
        Cursor cursor = null;
        try{
            // Only the first row with this exact name is used; no match or an error gives null.
            cursor = sdb.query(TABLE_NAME,null,TAGNAME + "=?",new String[]{tagName},null,null,null,null);
            if(cursor != null && cursor.moveToFirst()){
                model = cursor2Object(cursor);

            }
        }catch(Throwable t){
            t.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
            return model;
        }

    }
    /**
     * 如果数据库中没有则插入，否则更新User Count+1
     * @param tagName
     */
    public void insertOrUpdate(String tagName){
        // Example: the first call for "art" inserts a row without a count; each later call reads
        // it, adds one to usedCount and writes it back.
        UsedTagModel model = getUsedTagByName(tagName);
        if(model == null){
            insert(new UsedTagModel(tagName));
        }else {
            model.usedCount ++;
            update(model);
        }
    }

}
