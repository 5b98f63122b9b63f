/*
 * Relays the outcome of a request made for TypeMSActivity. An error shows a toast and calls
 * showMessage on its listHelper, and a result is handed to handleResponse.
 */
package com.android.app.chunjie.activity;

import android.widget.Toast;

import com.android.app.open.model.ResponseData;

public final class TypeMSCallback implements com.android.app.open.callback.RequestCallback
{
  public TypeMSCallback (TypeMSActivity activity)
  {
    this.activity = activity;
  }

  private TypeMSActivity activity;

  @Override
  public final void onError ()
  {
    Toast.makeText (this.activity, "出错了", Toast.LENGTH_LONG).show ();
    this.activity.listHelper.showMessage ();
  }

  @Override
  public final void onResult (ResponseData data)
  {
    activity.handleResponse (data);
  }
}
