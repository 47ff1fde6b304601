// Stand-in for the unserved ActiveAndroid library: only the members this app calls, written from its callers.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

/**
 * Entry point of the ORM: opens the SQLite database named by the manifest meta-data
 * {@code AA_DB_NAME} (fallback {@value #DEFAULT_DB_NAME}) and maps the transaction calls onto
 * {@link SQLiteDatabase}. Tables are created on first use by {@link ModelTable}.
 */
public final class ActiveAndroid {

    static final String DEFAULT_DB_NAME = "Application.db";
    private static final String META_DB_NAME = "AA_DB_NAME";
    private static final int DB_VERSION = 1;

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    private ActiveAndroid() {
    }

    /**
     * Opens the database. Calling it again with the same application is a no-op; with another
     * application (a new test run, for instance) the old database is closed and the new one opened.
     */
    public static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper != null) {
            if (sContext == appContext) {
                return;
            }
            dispose();
        }
        sContext = appContext;
        sHelper = new SQLiteOpenHelper(appContext, databaseName(appContext), null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created lazily from the model annotations.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Missing columns are added lazily by ModelTable.
            }
        };
    }

    /** Closes the database; a later use needs {@link #initialize(Context)} again. */
    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
        sContext = null;
        ModelTable.forgetCreatedTables();
    }

    public static void beginTransaction() {
        database().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database().setTransactionSuccessful();
    }

    /** Commits if {@link #setTransactionSuccessful()} was called since the begin, else rolls back. */
    public static void endTransaction() {
        database().endTransaction();
    }

    static synchronized SQLiteDatabase database() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    private static String databaseName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String name = metaData != null ? metaData.getString(META_DB_NAME) : null;
            if (name != null && name.length() > 0) {
                return name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // fall through to the default name
        }
        return DEFAULT_DB_NAME;
    }
}
