/*
 * Builds the row views of the home message list from the activity's messages. It inflates
 * listitem_home once per position and stores each view in a position-keyed map, so repeated calls
 * for a position return that same view.
 */
package com.android.app.chunjie.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.app.chunjie.R;
import com.android.app.chunjie.SmsItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HomeAdapter extends ArrayAdapter
{
  public HomeAdapter (HomeActivity activity, Context context, List objects)
  {
    super (context, 0, objects);
    this.activity = activity;
    this.context = context;
  }

  /**
   * Keyed by the boxed position and never cleared here, so a position keeps the view and text from
   * its first call.
   */
  Map viewCache = new HashMap ();
  private HomeActivity activity;
  private Context context;

  @Override
  public final View getView (int position, View convertView, ViewGroup parent)
  {
    // The message comes from activity.messages, not through getItem, and convertView is ignored.
    final SmsItem sms = (SmsItem)this.activity.messages.get (position);
    View view = (View)this.viewCache.get (position);
    if ( view == null )
    {
      // Inflated without a parent; the text is filled in only on this first inflate for the
      // position.
      view = LayoutInflater.from (this.context)
        .inflate (R.layout.listitem_home,
          null);

      ( (TextView)view.findViewById (R.id.listitem_message_content) ).setText (sms.getContent ());

      this.viewCache.put (position, view);
    }
    return view;
  }
}
