// Stand-in for the unserved ActiveAndroid library: only the members this app calls, written from its callers.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Start of an UPDATE: {@code new Update(Bean.class).set("name = ?", n).where("code = ?", c).execute()}. */
public final class Update {

    private final Class<? extends Model> table;

    public Update(Class<? extends Model> table) {
        this.table = table;
    }

    public Set set(String set, Object... args) {
        return new Set(table, set, args);
    }
}
