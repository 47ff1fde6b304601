// Stand-in for the unserved ActiveAndroid library: only the members this app calls, written from its callers.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Internal helper of the stand-in (not an ActiveAndroid API): the table mapping of one model
 * class, read from its {@code @Table}/{@code @Column} annotations, plus bound-parameter SQL
 * execution used by {@code com.activeandroid.query}.
 */
public final class ModelTable {

    static final String ID = "Id";

    private static final Map<Class<?>, ModelTable> TABLES = new ConcurrentHashMap<Class<?>, ModelTable>();
    private static final Set<Class<?>> CREATED = Collections.synchronizedSet(new HashSet<Class<?>>());

    private final Class<? extends Model> modelClass;
    private final String name;
    private final List<Field> fields = new ArrayList<Field>();
    private final List<String> columns = new ArrayList<String>();

    private ModelTable(Class<? extends Model> modelClass) {
        Table table = modelClass.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(modelClass.getName() + " has no @Table annotation");
        }
        this.modelClass = modelClass;
        this.name = table.name();
        for (Class<?> c = modelClass; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                sqlType(field); // rejects unsupported field types early
                field.setAccessible(true);
                fields.add(field);
                columns.add(column.name());
            }
        }
    }

    public static ModelTable of(Class<? extends Model> modelClass) {
        ModelTable table = TABLES.get(modelClass);
        if (table == null) {
            table = new ModelTable(modelClass);
            TABLES.put(modelClass, table);
        }
        return table;
    }

    static void forgetCreatedTables() {
        CREATED.clear();
    }

    /** The Id column and all mapped columns, quoted and comma-separated, for a SELECT list. */
    public String selectList() {
        StringBuilder list = new StringBuilder(ID);
        for (String column : columns) {
            list.append(", ").append(quote(column));
        }
        return list.toString();
    }

    /** The table name, quoted for use in SQL. */
    public String quotedName() {
        return quote(name);
    }

    /** Returns the open database after making sure the table and all its columns exist. */
    public SQLiteDatabase prepare() {
        // In this stub each table is created on first use of its model class and missing columns
        // are added with ALTER TABLE. ActiveAndroid instead creates the tables of its models when
        // the database is first created and adds columns through its migration scripts.
        SQLiteDatabase db = ActiveAndroid.database();
        if (CREATED.contains(modelClass)) {
            return db;
        }
        // The connection's own lock serialises this with other threads' transactions; a Java lock held
        // while waiting for the connection would deadlock against a thread inside a transaction.
        db.beginTransaction();
        try {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName())
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 0; i < fields.size(); i++) {
                sql.append(", ").append(quote(columns.get(i))).append(' ').append(sqlType(fields.get(i)));
            }
            db.execSQL(sql.append(')').toString());

            // A table made by another model class (or an older version) may lack some columns.
            Set<String> existing = new HashSet<String>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + quotedName() + ")", null);
            try {
                int nameIndex = cursor.getColumnIndexOrThrow("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex).toLowerCase());
                }
            } finally {
                cursor.close();
            }
            for (int i = 0; i < fields.size(); i++) {
                if (!existing.contains(columns.get(i).toLowerCase())) {
                    db.execSQL("ALTER TABLE " + quotedName() + " ADD COLUMN " + quote(columns.get(i))
                            + ' ' + sqlType(fields.get(i)));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        CREATED.add(modelClass);
        return db;
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                String column = columns.get(i);
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, (byte[]) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Reads every row of the cursor into a new instance of the model class. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> load(Cursor cursor) {
        List<T> result = new ArrayList<T>();
        try {
            Constructor<? extends Model> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idIndex = cursor.getColumnIndex(ID);
            while (cursor.moveToNext()) {
                Model model = constructor.newInstance();
                if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                    model.setRowId(cursor.getLong(idIndex));
                }
                for (int i = 0; i < fields.size(); i++) {
                    int index = cursor.getColumnIndex(columns.get(i));
                    if (index >= 0) {
                        readField(model, fields.get(i), cursor, index);
                    }
                }
                result.add((T) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + modelClass.getName() + " from a row", e);
        }
        return result;
    }

    /** Runs a query with its arguments bound by type (null, numbers, booleans as 0/1, byte[], text). */
    public static Cursor query(String sql, final Object[] args) {
        return ActiveAndroid.database().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }

    /** Executes a statement without result rows, with its arguments bound as in {@link #query}. */
    public static void execute(String sql, Object[] args) {
        SQLiteStatement statement = ActiveAndroid.database().compileStatement(sql);
        try {
            bind(statement, args);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            int index = i + 1;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof Boolean) {
                program.bindLong(index, ((Boolean) arg) ? 1 : 0);
            } else if (arg instanceof Float || arg instanceof Double) {
                program.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof byte[]) {
                program.bindBlob(index, (byte[]) arg);
            } else {
                program.bindString(index, arg.toString());
            }
        }
    }

    private static void readField(Model model, Field field, Cursor cursor, int index)
            throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
            return;
        }
        if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else {
            field.set(model, cursor.getBlob(index));
        }
    }

    private static String sqlType(Field field) {
        Class<?> type = field.getType();
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        throw new IllegalArgumentException("Unsupported @Column field type " + type.getName() + " of "
                + field.getDeclaringClass().getName() + "." + field.getName());
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}
