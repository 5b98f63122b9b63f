/*
 * Routes the buttons of one favourite row to the activity. Send and copy go straight to it. Edit
 * opens an SmsSendDialog prefilled with the message and wired to FavEditCallback. Delete first
 * shows a confirmation whose buttons use ConfirmDeleteListener and DismissClickListener.
 */
package com.android.app.chunjie.activity;

import android.app.AlertDialog;
import android.view.View;

import com.android.app.chunjie.R;
import com.android.app.chunjie.SmsItem;
import com.android.app.chunjie.ui.SmsSendDialog;

public final class FavItemClickListener implements View.OnClickListener
{
  public FavItemClickListener(FavListActivity activity, SmsItem message)
  {
    this.activity = activity;
    this.message = message;
  }

  private FavListActivity activity;
  private SmsItem message;

  @Override
  public final void onClick (View v)
  {
    // One listener is bound to a single message; view ids matching none of the four cases do
    // nothing.
    switch ( v.getId() )
    {
      case R.id.menu_home_send:
        this.activity.sendSms (this.message);
      break;
      case R.id.menu_fav_edit:
      {
        FavEditCallback callback = new FavEditCallback (this.activity, this.message);
        new SmsSendDialog (this.activity, this.activity.getScreenWidth (), (byte) 0)
          .showConfirm ("编辑短信", this.message.getContent (), "保存", callback, "取消\u3000");
      }
      break;
      case R.id.menu_home_copy:
        this.activity.copySms (this.message);
      break;
      case R.id.menu_fav_del:
        // Nothing is deleted here; the row goes only when the positive button runs
        // ConfirmDeleteListener.
        new AlertDialog.Builder (this.activity)
          .setTitle ("温馨提示,确定要删除短信?")
          .setPositiveButton ("删除", new ConfirmDeleteListener (this.activity, this.message))
          .setNegativeButton ("取消", new DismissClickListener (this.activity))
          .show ();
      break;
    }
  }
}
