/*
 * Stand-in for ActiveAndroid's Delete (com.activeandroid, not served by Maven Central): starts a
 * DELETE of rows of a Model class.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
