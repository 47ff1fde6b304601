// Stand-in for the unserved ActiveAndroid library: only the members this app calls, written from its callers.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.ModelTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SET part of an UPDATE, with an optional WHERE; arguments are bound in order (SET first). */
public final class Set {

    private final ModelTable table;
    private final String set;
    private String where;
    private final List<Object> arguments = new ArrayList<Object>();

    Set(Class<? extends Model> modelClass, String set, Object[] args) {
        this.table = ModelTable.of(modelClass);
        this.set = set;
        if (args != null) {
            arguments.addAll(Arrays.asList(args));
        }
    }

    public Set where(String clause, Object... args) {
        where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
        if (args != null) {
            arguments.addAll(Arrays.asList(args));
        }
        return this;
    }

    public void execute() {
        table.prepare();
        String sql = "UPDATE " + table.quotedName() + " SET " + set + (where == null ? "" : " WHERE " + where);
        ModelTable.execute(sql, arguments.toArray());
    }
}
