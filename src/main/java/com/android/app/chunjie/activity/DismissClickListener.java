/*
 * Handles the cancel button of the delete prompt by closing the dialog, leaving the stored
 * favourite and the list untouched.
 */
package com.android.app.chunjie.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
  DismissClickListener (FavListActivity activity)
  {
    this.activity = activity;
  }

  private FavListActivity activity;

  @Override
  public final void onClick (DialogInterface dialog, int which)
  {
    dialog.dismiss ();
  }
}
