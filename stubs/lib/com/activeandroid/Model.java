// Stand-in for the unserved ActiveAndroid library: only the members this app calls, written from its callers.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base class of the persisted beans. Each subclass carries {@code @Table} and its stored fields
 * {@code @Column}; rows also get an {@code Id INTEGER PRIMARY KEY AUTOINCREMENT} column.
 * Subclasses need a no-argument constructor so rows can be read back.
 */
public abstract class Model {

    private Long mId;

    /** Inserts the row (first save) or updates the row with this object's Id; returns the Id. */
    public Long save() {
        ModelTable table = ModelTable.of(getClass());
        SQLiteDatabase db = table.prepare();
        ContentValues values = table.toValues(this);
        if (mId != null) {
            int updated = db.update(table.quotedName(), values, ModelTable.ID + " = ?",
                    new String[] {String.valueOf(mId)});
            if (updated > 0) {
                return mId;
            }
            values.put(ModelTable.ID, mId);
        }
        mId = db.insertOrThrow(table.quotedName(), null, values);
        return mId;
    }

    final void setRowId(Long id) {
        mId = id;
    }
}
