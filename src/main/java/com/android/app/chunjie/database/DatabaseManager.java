/*
 * Holds the process-wide DatabaseAccess and a lazily created FavMessageDao. init must run before
 * the first getDao, because the DAO constructor reads the access and throws if it is still null.
 */
package com.android.app.chunjie.database;

import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseManager
{
  public static DatabaseAccess getAccess ()
  {
    return access;
  }

  public static void init (SQLiteOpenHelper helper)
  {
    access = new DatabaseAccess (helper);
  }
  
  public static FavMessageDao getDao(){
  	if(dao == null){
  		dao = new FavMessageDao ();
  	}
  	return dao;
  }
  
  private static FavMessageDao dao;
  private static DatabaseAccess access; 
}
