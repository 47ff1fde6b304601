/*
 * Makes sure a packaged SQLite database file exists in the app's databases directory. The
 * constructor reads the file name from the application's manifest meta-data and builds the
 * directory path. isDatabaseExists tests for the file by trying a read-only open. copyFromRaw
 * writes the bundled raw resource to that path, and it neither checks first nor keeps an existing
 * file. Name and path are static, so every instance shares the values set by the last constructor
 * call.
 */
package com.mimedex.hxys.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res00014;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper {

	private Context context;

	public static String dbName = "blt_hxys.db";
	private static String dbPath;

	public DatabaseHelper(Context context) {
		this.context = context;

		String packageName = context.getPackageName();
		try {
		    // Replaces the static default with the manifest's AA_DB_NAME meta-data value; a failed
		    // package lookup leaves the default name in place.
		    dbName = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString("AA_DB_NAME");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Ends with a slash so the file name can be appended directly.
		dbPath = "/data/data/" + packageName + "/databases/";
	}

	public boolean isDatabaseExists() {
		boolean exists = true;
		SQLiteDatabase db = null;
		try {
			// The open serves only as an existence test: an SQLiteException from a missing or
			// unreadable file is swallowed and leaves db null.
			db = SQLiteDatabase.openDatabase(dbPath + dbName, null, SQLiteDatabase.OPEN_READONLY
					| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLiteException e) {
		}
		if (db != null) {
			// The handle is closed at once, since only whether the open succeeded matters.
			db.close();
		} else {
			exists = false;
		}
		
		return exists;
	}

	public void copyFromRaw() throws IOException {
		InputStream is;
		FileOutputStream os;
		
		String fullPath = dbPath + dbName;
		File dir = new File(dbPath);
		
		if (!dir.exists()) {
			// mkdir creates only the last directory level, so the package's data directory must
			// already exist.
			dir.mkdir();
		}
		// The output is opened before the resource. The nested finally blocks close the input and
		// then the output even when a read or write throws.
		os = new FileOutputStream(fullPath);
		try {
			is = context.getResources().openRawResource(R.raw.blt_hxys);
			try {
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					os.write(buffer, 0, count);
					os.flush();
				}
			} finally {
				is.close();
			}
		} finally {
			os.close();
		}
	}

	public void onResponse(Res00014 updateDictInfo) {
	}
}
