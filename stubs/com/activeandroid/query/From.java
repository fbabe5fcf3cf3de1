/*
 * Stand-in for ActiveAndroid's From (com.activeandroid, not served by Maven Central): the table
 * part of a Select or Delete, with where/and clauses whose "?" take the given arguments, order and
 * limit, run on Android's SQLite.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.ActiveAndroid;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArguments = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere.setLength(0);
        mArguments.clear();
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        for (Object arg : args) {
            mArguments.add(toSqlArgument(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    public From limit(String limit) {
        mLimit = limit;
        return this;
    }

    private static String toSqlArgument(Object arg) {
        if (arg instanceof Boolean) {
            return (Boolean) arg ? "1" : "0";
        } else if (arg instanceof Date) {
            return String.valueOf(((Date) arg).getTime());
        } else if (arg instanceof Model) {
            return String.valueOf(((Model) arg).getId());
        }
        return String.valueOf(arg);
    }

    /** Runs the query: the matching rows for a Select; for a Delete, deletes them and returns null. */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(mType);
        String table = ActiveAndroid.getTableName(mType);
        String where = mWhere.length() > 0 ? mWhere.toString() : null;
        String[] args = mArguments.toArray(new String[0]);
        if (mDelete) {
            db.delete(table, where, args);
            return null;
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(table, null, where, args, null, null, mOrderBy, mLimit);
        try {
            while (cursor.moveToNext()) {
                result.add(ActiveAndroid.<T>load(mType, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        if (!mDelete) {
            limit(1);
        }
        List<T> result = execute();
        return result == null || result.isEmpty() ? null : result.get(0);
    }
}
