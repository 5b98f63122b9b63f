/*
 * Handles the confirm button of the delete prompt for one favourite. It deletes the row from the
 * fav_msg table, removes the message from the activity's list, and then calls the activity's
 * sendMessage with code 1.
 */
package com.android.app.chunjie.activity;

import android.content.DialogInterface;

import com.android.app.chunjie.SmsItem;
import com.android.app.chunjie.database.DatabaseManager;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
  ConfirmDeleteListener (FavListActivity activity, final SmsItem message)
  {
    this.activity = activity;
    this.message = message;
  }

  private FavListActivity activity;
  private final SmsItem message;

  @Override
  public final void onClick (DialogInterface dialog, int which)
  {
    // The stored id is a TEXT column, so the long id is turned into its decimal string to match
    // the row.
    DatabaseManager.getDao ().delete (
      this.message.getMessageId () + "");
    this.activity.removeFavorite (this.message.getMessageId ());
    activity.sendMessage(1);
  }
}
