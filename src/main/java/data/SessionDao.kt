/*
 * Keeps the device's session in session.db, a one-table SQLite database at schema version 1.
 * getSession reads one row and saveSession replaces every row inside a single transaction.
 */
package data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import model.SessionRecord

/**
 * The local session table: it holds at most one row, the session saved last.
 */
class SessionDao(context: Context) : SQLiteOpenHelper(context, "session.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE session (id TEXT NOT NULL, user TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun getSession(): SessionRecord? =
        readableDatabase.rawQuery("SELECT id, user FROM session LIMIT 1", null).use { cursor ->
            if (cursor.moveToFirst()) SessionRecord(cursor.getString(0), cursor.getString(1)) else null
        }

    fun saveSession(record: SessionRecord) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // The delete and insert share one transaction, which keeps the table at one row. If
            // the insert throws, endTransaction runs without setTransactionSuccessful and rolls
            // the delete back too.
            db.execSQL("DELETE FROM session")
            db.execSQL("INSERT INTO session (id, user) VALUES (?, ?)", arrayOf(record.id, record.user))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
