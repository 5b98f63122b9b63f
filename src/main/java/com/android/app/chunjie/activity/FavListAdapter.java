/*
 * Builds the row views of the favourites list from the activity's favorites. It inflates
 * listitem_fav once per position and keeps each view in a position-keyed map, so later calls for
 * that position return the same view object.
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

final class FavListAdapter extends ArrayAdapter
{
  public FavListAdapter (FavListActivity activity, Context context, List objects)
  {
    super (context, 0, objects);
    this.activity = activity;
    this.context = context;
  }

  /**
   * Keyed by the boxed position; entries are never removed here, so a position keeps its first
   * view and the text set on it.
   */
  public Map viewCache = new HashMap ();
  private FavListActivity activity;
  private Context context;

  @Override
  public final View getView (int position, View convertView, ViewGroup parent)
  {
    // The item is read from activity.favorites rather than through getItem, and convertView is not
    // reused.
    SmsItem sms = (SmsItem)this.activity.favorites.get (position);
    View view = (View)this.viewCache.get (position);
    if ( view == null )
    {
      // Inflated with a null parent, so the row is not attached here; the content text is set only
      // on this first inflate.
      view = LayoutInflater.from (this.context)
        .inflate (R.layout.listitem_fav,
          null);

      ( (TextView)view.findViewById (R.id.listitem_message_content) ).setText (sms.getContent ());

      this.viewCache.put (position, view);
    }
    return view;
  }
}
