// Stand-in for the unserved ActiveAndroid library: only the members this app calls, written from its callers.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Start of a query: {@code new Select().from(Bean.class).where("code = ?", code).execute()}. */
public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
