/*
 * Receives the text typed into the send dialog when a new favourite is created. It stores the text
 * under a generated id, puts the new message at the head of the activity's favorites, closes the
 * dialog and calls sendMessage with code 3. Empty input only shows a toast and keeps the dialog
 * open.
 */
package com.android.app.chunjie.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.android.app.chunjie.SmsItem;
import com.android.app.chunjie.database.DatabaseManager;
import com.android.app.chunjie.ui.OnSendListener;
import com.android.app.chunjie.ui.SmsSendDialog;
import com.android.app.open.util.ErrorLogger;

final class FavCreateCallback implements OnSendListener
{
  FavCreateCallback (FavListActivity activity)
  {
    this.activity = activity;
  }

  private FavListActivity activity;

  @Override
  public final void onSend (SmsSendDialog dialog, EditText text)
  {
    try
    {
      String content = text.getText().toString();
      if ( content == null || content.length() == 0 )
      {
        Toast.makeText (this.activity, "请输入内容",
          Toast.LENGTH_LONG).show();
        return;
      }
      long messageId = 
        DatabaseManager.getDao().insertWithGeneratedId(content);
      // Index 0 matches the newest-first order that findAll gives by update_time.
      activity.favorites.add(0, new SmsItem(messageId, content));
      if ( dialog != null )
      {
        dialog.dismiss ();
      }
      activity.sendMessage(3);
    }
    catch (Exception e)
    {
      // Every exception is only logged here; a failure before dismiss leaves the dialog open and
      // the list unchanged.
      ErrorLogger.log (e);
    }
  }
}
