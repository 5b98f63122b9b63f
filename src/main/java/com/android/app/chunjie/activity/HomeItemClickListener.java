/*
 * Routes the buttons of one home row to the activity. Send, copy, favourite and forward each call
 * the matching activity method with the row's message.
 */
package com.android.app.chunjie.activity;

import android.view.View;

import com.android.app.chunjie.R;
import com.android.app.chunjie.SmsItem;

public final class HomeItemClickListener implements View.OnClickListener
{

  public HomeItemClickListener (HomeActivity activity, SmsItem message)
  {
    this.activity = activity;
    this.message = message;
  }

  private SmsItem message;
  private HomeActivity activity;

  @Override
  public final void onClick (View v)
  {
    // Any other view id falls through the switch and does nothing.
    switch ( v.getId() )
    {
      case R.id.menu_home_send:
        this.activity.sendSms (this.message);
      break;
      case R.id.menu_home_copy:
        this.activity.copySms (this.message);
      break;
      case R.id.menu_home_fav:
        this.activity.favoriteSms (this.message);
      break;
      case R.id.menu_home_fwd:
        this.activity.forwardSms (this.message);
      break;
    }
  }
}
