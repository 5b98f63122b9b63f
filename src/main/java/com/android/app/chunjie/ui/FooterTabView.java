/*
 * Builds a four-tab footer on a TabHost and turns clicks on the tab indicators into activities
 * started for a result. setupTabs inflates one indicator per tab, gives it a view id equal to its
 * 1-based position, sets its title from the shared tabNames array and its icon from the normal or
 * selected set, then makes this object each indicator's click listener. onClick picks the activity
 * from that id, and selectTab moves the selected background between indicators using
 * highlightedTab. The constructor fills the id, icon and index tables, and setupTabs must run
 * before selectTab, which reads tabWidget.
 */
package com.android.app.chunjie.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.app.chunjie.R;
import com.android.app.chunjie.activity.FavListActivity;
import com.android.app.chunjie.activity.HomeActivity;
import com.android.app.chunjie.activity.MoreListActivity;
import com.android.app.chunjie.activity.SettingActivity;

public final class FooterTabView implements View.OnClickListener, TabHost.OnTabChangeListener
{

    /**
     * Static, so setFirstTabTitle changes the first name for every instance and for any tabs built
     * afterwards.
     */
    private static String tabNames[] = {
        "\u6625\u8282", "\u6536\u85CF", "\u66F4\u591A", "\u8BBE\u7F6E"
    };
    private Context context;
    private Activity activity;
    private TabHost tabHost;
    private int selectedTab;
    /**
     * 1-based id of the indicator holding the selected background; -1 until setupTabs or a click
     * sets it.
     */
    private int highlightedTab;
    /**
     * Its length sets how many tabs setupTabs builds, so tabNames and both icon arrays must be at
     * least as long.
     */
    private int contentIds[];
    private int homeIndex;
    private int favIndex;
    private int moreIndex;
    private int settingIndex;
    private Intent intent;
    private TextView firstTabTitle;
    private int normalIcons[];
    private int selectedIcons[];
    private TabWidget tabWidget;

    public FooterTabView(Activity activity, TabHost tabhost)
    {
        selectedTab = 0;
        highlightedTab = -1;
        contentIds = (new int[] {
            R.id.tab_home, R.id.tab_favorite, R.id.tab_more, R.id.tab_setting
        });
        homeIndex = 0;
        favIndex = 1;
        moreIndex = 2;
        settingIndex = 3;
        normalIcons = (new int[] {
            R.drawable.home_tab_home_normal, R.drawable.home_tab_fav_normal, R.drawable.home_tab_more_normal, R.drawable.home_tab_setting_normal
        });
        selectedIcons = (new int[] {
            R.drawable.home_tab_home_active, R.drawable.home_tab_fav_active, R.drawable.home_tab_more_active, R.drawable.home_tab_setting_active
        });
        context = activity;
        this.activity = activity;
        tabHost = tabhost;
        intent = new Intent();
    }

    /**
     * i is the 1-based tab whose icon and title colour start selected, and a value outside 1..4
     * leaves every icon normal; the first tab gets the selected background whatever i is.
     */
    public final void setupTabs(int i)
    {
        // setup() is required before adding tabs when the TabHost is not hosted by a TabActivity.
        tabHost.setup();
        tabWidget = tabHost.getTabWidget();
        Resources resources = context.getResources();
        for(int j = 0; j < contentIds.length; j++)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.tab_content, null);
            if(j == 0)
            {
                view.setBackgroundResource(R.drawable.home_tab_bg_selected);
                // Records the first indicator, id 1, as highlighted so the next selectTab clears
                // its background.
                highlightedTab = 1;
            }
            // Tab views are identified by their 1-based position.
            view.setId(j + 1);
            TextView textview = (TextView) view.findViewById(R.id.home_tab_title);
            textview.setText(tabNames[j]);
            if(j == 0)
                firstTabTitle = textview;
            ImageView imageview = (ImageView) view.findViewById(R.id.home_tab_icon);
            // Example: with i = 2, only j = 1 matches, so the second tab gets selectedIcons[1] and
            // the title colour list.
            if(i - 1 == j)
            {
                imageview.setImageResource(selectedIcons[j]);
                textview.setTextColor(resources.getColorStateList(R.color.home_tab_title));
            } else
            {
                imageview.setImageResource(normalIcons[j]);
            }
            // The inflated view is the tab indicator, and contentIds[j] is the content view shown
            // for that tab.
            TabHost.TabSpec tabspec = tabHost.newTabSpec(tabNames[j]).setIndicator(view).setContent(contentIds[j]);
            tabHost.addTab(tabspec);
        }

        // Done after the loop because each indicator becomes a widget child only once its tab has
        // been added.
        for(int k = 0; k < contentIds.length; k++)
            tabWidget.getChildAt(k).setOnClickListener(this);

    }

    /**
     * tabNames[0] is updated even for null, but the visible title only for non-null text after
     * setupTabs.
     */
    public final void setFirstTabTitle(String s)
    {
        tabNames[0] = s;
        // firstTabTitle is null until setupTabs runs, so earlier calls change only the name
        // setupTabs will use.
        if(s != null && firstTabTitle != null)
            firstTabTitle.setText(s);
    }

    /**
     * i is 1-based; setupTabs must have run, since tabWidget is read here.
     */
    public final void selectTab(int i)
    {
        selectedTab = i;
        // Clears the old highlight by its 1-based id: after setupTabs highlightedTab is 1, so
        // selectTab(3) clears child 0 and highlights child 2.
        if(highlightedTab >= 0)
            tabWidget.getChildAt(highlightedTab - 1).setBackgroundDrawable(null);
        tabWidget.getChildAt(i - 1).setBackgroundResource(R.drawable.home_tab_bg_selected);
        highlightedTab = i;
    }

    public final void onClick(View view)
    {
        Intent intent1;
        Intent intent2;
        Log.d("BookFooterTabView", "onClick->" + view.getId());
        // The id is the 1-based tab position assigned in setupTabs.
        int i = view.getId();
        // Each case matches a tab view id set in setupTabs; any other id still updates
        // highlightedTab below.
        switch(i)
        {
        case 1: 
	        // Only this case reuses the shared intent field; the other cases build a fresh Intent.
	        intent.setClass(context, HomeActivity.class);
	        activity.startActivityForResult(intent, 1);
	        break;

        case 2: 
	        intent1 = new Intent();
	        intent1.setClass(context, FavListActivity.class);
	        activity.startActivityForResult(intent1, 2);
	        break;
        case 3: 
	        intent2 = new Intent();
	        intent2.setClass(context, MoreListActivity.class);
	        activity.startActivityForResult(intent2, 3);
	        break;

        case 4: 
        
	        Intent intent3 = new Intent();
	        intent3.setClass(context, SettingActivity.class);
	        activity.startActivityForResult(intent3, 3);
	        break;
        default:
            break;
        }
        // Stores the clicked id so the next selectTab removes that indicator's background,
        // although onClick itself does not move the highlight.
        highlightedTab = i;
    }

    public final void onTabChanged(String s)
    {
        // Only logs the tab tag; no tab state changes here.
        Log.d("BookFooterTabView", "onTabChanged->" + s);
    }

}
