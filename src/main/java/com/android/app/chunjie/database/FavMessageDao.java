/*
 * Reads and writes favourite messages in the fav_msg table through the shared DatabaseAccess,
 * storing ids as text and parsing them back to long. readMessage turns rows into SmsItem objects,
 * and findAll orders them newest update_time first. insertWithGeneratedId picks a free id by
 * probing findById before inserting. Construction needs DatabaseManager.init to have run.
 */
package com.android.app.chunjie.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.app.chunjie.SmsItem;
import com.android.app.open.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public final class FavMessageDao
{
  private DatabaseAccess database;

  /**
   * The column list used by the queries; readMessage looks columns up by name, so their order here
   * is not relied on.
   */
  private static final String[] columns = { "msg_id", "msg_content",
    "update_time", };

  public FavMessageDao ()
  {
    this.database = DatabaseManager.getAccess ();
    if ( this.database == null )
    {
      throw new IllegalStateException ("Call DatabaseManager.init() first.");
    }
  }

  /**
   * Only msg_id and msg_content are read, and update_time is left out of the SmsItem. A msg_id
   * that is not numeric makes Long.parseLong throw NumberFormatException.
   */
  private static SmsItem readMessage (Cursor cursor)
  {
    int col0 = cursor.getColumnIndex ("msg_id");
    String msg_id = cursor.getString (col0);
    int col1 = cursor.getColumnIndex ("msg_content");
    String msg_content = cursor.getString (col1);

    SmsItem favMsg = new SmsItem ();
    favMsg.setMessageId (Long.parseLong (msg_id));
    favMsg.setContent (msg_content);

    return favMsg;
  }

  public final int count ()
  {
    String sql = " select count(1) from fav_msg ";
    // count(1) always yields one row; the "0" default and the null check only cover a missing
    // value.
    String s = this.database.queryFirstString (sql, String.valueOf (0));
    int i = s != null ? Integer.parseInt (s) : 0;
    return i;
  }

  public final SmsItem findById (String msgId)
  {
    SQLiteDatabase db = this.database.getHelper ().getReadableDatabase ();
    String whereClause = " msg_id = ? ";
    String[] whereArgs = new String[] { msgId };
    String orderBy = null;
    boolean distinct = true;
    Cursor cursor = db.query (distinct, "fav_msg", columns, whereClause, whereArgs, null, null, orderBy, null);

    // No match closes the cursor and returns null, which insertWithGeneratedId takes to mean the
    // id is free.
    if ( !cursor.moveToFirst () )
    {
      cursor.close ();
      return null;
    }
    SmsItem smsItem = readMessage (cursor);
    cursor.close ();
    return smsItem;
  }
  public final void save (SmsItem message)
  {
    String time = TimeUtil.getCurrentTime ();
    ContentValues values = new ContentValues ();
    // The long id is stored as its decimal text to match the TEXT primary key.
    values.put ("msg_id", "" + message.getMessageId ());
    values.put ("msg_content", message.getContent ());
    values.put ("update_time", time);
    this.database.insert ("fav_msg", values);
  }

  public final void update (String messageId, String messageContent)
  {
    ContentValues values = new ContentValues ();
    String time = TimeUtil.getCurrentTime ();
    // Every field, update_time included, is rewritten, so an edited favourite moves to the top of
    // findAll's order.
    values.put ("msg_id", messageId);
    values.put ("msg_content", messageContent);
    values.put ("update_time", time);
    this.database.update ("fav_msg", values, "msg_id=?", new String[] { messageId });
  }

  public final List findAll ()
  {
    boolean distinct = true;
    String selection = null;
    String[] selectionArgs = null;
    SQLiteDatabase db = this.database.getHelper ().getReadableDatabase ();
    String orderBy = " update_time desc ";
    Cursor cursor = db.query (distinct, "fav_msg", columns, selection, selectionArgs, null, null, orderBy, null);

    List list = new ArrayList ();
    // On an empty table moveToFirst leaves the cursor after the last row, so the loop runs zero
    // times and an empty list is returned.
    cursor.moveToFirst ();
    while ( !cursor.isAfterLast () )
    {
      SmsItem temp = readMessage (cursor);
      list.add (temp);
      cursor.moveToNext ();
    }
    cursor.close ();
    return list;
  }

  public final void delete (String messageId)
  {
    String sql = " delete from fav_msg   where msg_id=? ";
    // The id is bound as an argument rather than spliced into the SQL, and deleting an id that is
    // not stored changes nothing.
    this.database.getHelper ().getWritableDatabase ().execSQL (sql, new Object[] { messageId });
  }

  public final long insertWithGeneratedId (String content)
  {
    String time = TimeUtil.getCurrentTime ();
    ContentValues values = new ContentValues ();
    // id derived from the current time string, moved on past any id already stored
    int messageId = Math.abs (time.hashCode ()) + 10000;
    // Each pass runs one findById query. If 10123 is taken the loop tries 10124, then 10125, and
    // the first free id is used.
    while ( findById ("" + messageId) != null )
    {
      messageId++;
    }
    values.put ("msg_id", "" + messageId);
    values.put ("msg_content", content);
    values.put ("update_time", time);
    this.database.insert ("fav_msg", values);
    // The int id is widened to long and returned so the caller can build its SmsItem with the same
    // id that was stored.
    return messageId;
  }
}
