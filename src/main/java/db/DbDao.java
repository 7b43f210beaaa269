/*
 * Reads and writes the topscores table that holds the game's stored results. Each method opens the
 * database through the helper, runs one query, insert or delete, and closes it again, so no
 * connection is held between calls. The helper comes from the static instance DbHelper sets when
 * constructed, so a DbHelper must exist before any DbDao is built.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.RecordScore;

import java.util.ArrayList;

public class DbDao {
	/**
	 * Reassigned from the helper's static instance on every construction; stays null if no
	 * DbHelper has been built yet.
	 */
	private static DbHelper dbHelper = null;
	private SQLiteDatabase database = null;

	public DbDao() {
		dbHelper = DbHelper.getDbHelperInstace();
	}

	/**
	 * Returns every stored row best first: higher score first, and on equal score the higher total
	 * first. Column indexes 0 to 4 follow the order of the select list.
	 */
	public ArrayList<RecordScore> getAllTopScoresToView() {
		ArrayList<RecordScore> listRecords = new ArrayList<RecordScore>();
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database
				.rawQuery(
						"select _id,total,catched,score, dategame from topscores order by score desc ,total desc",
						null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						RecordScore record = new RecordScore();
						record.setId(cursor.getInt(0));
						record.setTotal(cursor.getInt(1));
						record.setCatched(cursor.getInt(2));
						record.setScore(cursor.getDouble(3));
						record.setDategame(cursor.getLong(4));

						listRecords.add(record);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		database.close();
		return listRecords;
	}

	/**
	 * Same rows in the opposite order, so element 0 is the weakest stored result; the
	 * score-keeping code in JsInterface relies on this to pick the row to replace.
	 */
	public ArrayList<RecordScore> getAllTopScores() {
		ArrayList<RecordScore> listRecords = new ArrayList<RecordScore>();
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database
				.rawQuery(
						"select _id,total,catched,score, dategame from topscores order by score asc,total asc",
						null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						RecordScore record = new RecordScore();
						record.setId(cursor.getInt(0));
						record.setTotal(cursor.getInt(1));
						record.setCatched(cursor.getInt(2));
						record.setScore(cursor.getDouble(3));
						record.setDategame(cursor.getLong(4));

						listRecords.add(record);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		database.close();
		return listRecords;
	}

	public void deleteRecordScore(long id) {
		database = dbHelper.getWritableDatabase();
		database.delete("topscores", "_id=?", new String[] { String.valueOf(id) });
		database.close();
	}

	public void insertRecordScore(RecordScore record) {
		database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// _id is left out so SQLite assigns it through autoincrement.
		values.put("total", record.getTotal());
		values.put("catched", record.getCatched());
		values.put("score", record.getScore());
		values.put("dategame", record.getDategame());
		database.insert("topscores", null, values);
		database.close();
	}

}
