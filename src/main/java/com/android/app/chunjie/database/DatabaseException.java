/*
 * An unchecked wrapper that carries a database failure as its cause, with no message of its own.
 */
package com.android.app.chunjie.database;

final class DatabaseException extends RuntimeException
{
  public DatabaseException(Throwable throwable)
  {
    super(null, throwable);
  }
}
