// Stand-in for the unserved ActiveAndroid library: only the members this app calls, written from its callers.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.ModelTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The table part of a SELECT, with optional WHERE (bound arguments) and ORDER BY. */
public final class From {

    private final ModelTable table;
    private String where;
    private final List<Object> arguments = new ArrayList<Object>();
    private String orderBy;

    From(Class<? extends Model> modelClass) {
        this.table = ModelTable.of(modelClass);
    }

    /** Adds a condition; its {@code ?} placeholders take {@code args}. A second call is ANDed. */
    public From where(String clause, Object... args) {
        where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
        if (args != null) {
            arguments.addAll(Arrays.asList(args));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** All matching rows as model instances (an empty list when none match). */
    public <T extends Model> List<T> execute() {
        return load(false);
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        List<T> rows = load(true);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean exists() {
        table.prepare();
        Cursor cursor = ModelTable.query("SELECT EXISTS (SELECT 1 FROM " + table.quotedName() + whereSql() + ")",
                arguments.toArray());
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    private <T extends Model> List<T> load(boolean single) {
        table.prepare();
        StringBuilder sql = new StringBuilder("SELECT ").append(table.selectList()).append(" FROM ")
                .append(table.quotedName()).append(whereSql());
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (single) {
            sql.append(" LIMIT 1");
        }
        Cursor cursor = ModelTable.query(sql.toString(), arguments.toArray());
        try {
            return table.load(cursor);
        } finally {
            cursor.close();
        }
    }

    private String whereSql() {
        return where == null ? "" : " WHERE " + where;
    }
}
