/*
 * Stand-in for ActiveAndroid's Select (com.activeandroid, not served by Maven Central): starts a
 * SELECT of whole rows of a Model class.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select all() {
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
