/*
 * Copies a prebuilt SQLite file from the app assets to the app's database path once, then opens it
 * read-write and runs raw SQL against it. Calls must come in order: createDataBase, then
 * openDataBase, then qrySelec, since qrySelec uses the handle that openDataBase stores. onCreate
 * and onUpgrade are empty, so the helper's version number drives nothing here.
 */
package com.brideno.videoanakinggris.offline;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The song database ships in assets and is copied to the app's database path on first run.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "lagu.db";
	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		myContext = context;
	}
	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		// An existing file is kept as it is, so a later change to the asset does not reach a
		// device that already holds a copy.
		if (dbFile.exists()) {
			return;
		}
		// On first run the databases folder may not exist yet, and FileOutputStream would throw
		// without it.
		dbFile.getParentFile().mkdirs();
		try (InputStream in = myContext.getAssets().open(DB_NAME);
				OutputStream out = new FileOutputStream(dbFile)) {
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at the end of the stream, and 0 is not expected for a non-empty
			// buffer, so the loop ends on either.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		}
	}
	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}
	public Cursor qrySelec(String query) {
		return myDataBase.rawQuery(query, null);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
