/*
 * Wraps a SQLiteOpenHelper with small helpers for insert, update, a single-value query and raw
 * statements. Each call asks the helper for the database again instead of keeping one open here.
 */
package com.android.app.chunjie.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseAccess 
{
  public DatabaseAccess(SQLiteOpenHelper helper)
  {
    this.helper = helper;
  }

  private SQLiteOpenHelper helper;

  public final long insert (String tableName, ContentValues values)
  {
    SQLiteDatabase db = helper.getWritableDatabase ();
    // Returns the new row id, or -1 when SQLiteDatabase.insert fails, for example on a duplicate
    // primary key.
    long insertRowId = db.insert (tableName, null, values);
    return insertRowId;
  }

  public final long update (String tableName, ContentValues values, String whereClause, String[] whereArgs)
  {

    SQLiteDatabase db = helper.getWritableDatabase ();
    // Returns the number of rows changed, which is zero when whereClause matches nothing.
    long updateRow = db.update (tableName, values, whereClause, whereArgs);

    return updateRow;
  }

  public final SQLiteOpenHelper getHelper ()
  {
    return helper;
  }

  public final String queryFirstString (String sql, String defaultValue)
  {
    Cursor cursor = null;
    try
    {
      SQLiteDatabase db = helper.getReadableDatabase ();	
      cursor = db.rawQuery (sql, null);

      // An empty result gives defaultValue; otherwise the first column of the first row is
      // returned as a string.
      return cursor.getCount () > 0 && cursor.moveToNext () ? cursor.getString (0) : defaultValue;
    }
    catch ( Exception e )
    {
      // Any failure, such as bad SQL, is rethrown unchecked as DatabaseException; the finally
      // block closes the cursor either way.
      throw new DatabaseException (e);
    }
    finally
    {
      if ( cursor != null )
        cursor.close ();
    }	
  }

  public final void execute (String sql)
  {
    SQLiteDatabase db = helper.getWritableDatabase ();
    // No bind arguments are taken, so the statement must be complete text, and execSQL is not
    // meant for queries that return rows.
    db.execSQL (sql);
  }
}
