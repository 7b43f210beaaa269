/*
 * Defines the topscores schema and keeps a process-wide reference to the last constructed helper,
 * so DbDao can reach the database without a Context.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	public static DbHelper dbHelper = null;
	public static final String NOME_DB = "catchbasketball_db";
	public static final int VERSIONE_DB = 2;
	private static final String CREATE_TABLE_TOPSCORES = "create table topscores (_id integer primary key autoincrement, total integer, catched integer, score REAL, dategame integer);";

	public DbHelper(Context context) {
		super(context, NOME_DB, null, VERSIONE_DB);
		// Each construction replaces the static reference; the activity builds one in its
		// onCreate.
		dbHelper = this;
	}

	public static DbHelper getDbHelperInstace() {
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.err.println("create tables");
		db.execSQL(CREATE_TABLE_TOPSCORES);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it, so all stored scores are lost on
		// upgrade.
		if (oldVersion != newVersion) {
			System.err.println("update tables");
			// Delete the old database table
			db.execSQL("DROP TABLE IF EXISTS topscores");
			// Create a new one
			onCreate(db);
		}
	}
}
