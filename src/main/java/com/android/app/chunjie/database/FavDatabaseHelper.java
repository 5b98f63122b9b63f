/*
 * Opens the favourites database at schema version 1 and creates the fav_msg table, keyed by a text
 * id and holding content and update time as text.
 */
package com.android.app.chunjie.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FavDatabaseHelper extends SQLiteOpenHelper
{
  public FavDatabaseHelper(Context context, String name)
  {
    super (context, name, null, 1);
    dbName = name;
  }

  private String dbName;
  
  @Override
  public final void onCreate (SQLiteDatabase db)
  {
    db.execSQL(" CREATE TABLE if not exists fav_msg(msg_id TEXT primary key,msg_content TEXT, update_time TEXT) ");
  }

  @Override
  public final void onOpen (SQLiteDatabase db)
  {
    super.onOpen (db);
  }

  @Override
  public final void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // Any version change drops the table, so stored favourites are lost before the table is
    // recreated empty.
    db.execSQL("DROP TABLE IF EXISTS fav_msg");
    db.execSQL(" CREATE TABLE if not exists fav_msg(msg_id TEXT primary key,msg_content TEXT, update_time TEXT) ");
  }
}
