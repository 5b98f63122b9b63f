/*
 * Relays the outcome of a home-screen request. An error shows a toast and calls showMessage on the
 * activity's listController, while a result is passed on to onDataLoaded.
 */
package com.android.app.chunjie.activity;

import android.widget.Toast;

import com.android.app.open.model.ResponseData;

public final class HomeCallback implements com.android.app.open.callback.RequestCallback
{
  public HomeCallback(HomeActivity activity)
  {
    this.activity = activity;
  }

  private HomeActivity activity;

  @Override
  public final void onError ()
  {
    Toast.makeText (this.activity, "出错了", Toast.LENGTH_LONG).show ();
    this.activity.listController.showMessage();
  }

  @Override
  public final void onResult (ResponseData data)
  {
    this.activity.onDataLoaded (data);
  }
}
