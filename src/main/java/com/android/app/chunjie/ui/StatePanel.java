/*
 * Switches an activity's screen between three states: a top panel, a bottom panel that carries
 * error text and an action button, and a view attached with setExtraView. The constructor finds
 * both panels in the activity's current layout, so the activity must have set its content view
 * first. Each state method then shows one part and hides the others through AppOpenUtil.
 */
package com.android.app.chunjie.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.app.chunjie.R;
import com.android.app.chunjie.loader.AbstractLoader;
import com.android.app.open.util.AppOpenUtil;

public final class StatePanel extends AbstractLoader
{
    private LinearLayout  topLayout;
    private RelativeLayout  bottomLayout;
    private TextView topTitle;
    private TextView bottomTitle;
    private Button  actionButton;
    private View emptyView;
    private View extraView;
    private Activity activity;
    private Context context;
    public StatePanel(Activity activity)
    {
        this.activity = activity;
        // The application context is kept for reading the error string in showMessage.
        context = activity.getApplicationContext();
        extraView = null;
        topLayout = (LinearLayout) activity.findViewById(R.id.LoadingPanelTop);
        bottomLayout = (RelativeLayout) activity.findViewById(R.id.LoadingPanelBottom);

        if(topLayout != null)
            topTitle = (TextView) topLayout.findViewById(R.id.TopTitle);

        // setMinimumHeight takes pixels, so this is 200 pixels whatever the screen density.
        if(topLayout != null)
            topLayout.setMinimumHeight(200);

        // Without a bottom panel, bottomTitle and actionButton stay null, and setActionListener then does
        // nothing.
        if(bottomLayout!=null)
        {
            bottomTitle = (TextView) bottomLayout.findViewById(R.id.BottomTitle);
            actionButton = (Button) bottomLayout.findViewById(R.id.ActionButton);
        }
    }



    // Shows the top panel and hides the bottom panel and the attached view.
    public void resetLayout()
    {
        if(emptyView != null)
        {
            AppOpenUtil.hide(emptyView);
        }
        AppOpenUtil.hide(bottomLayout);
        AppOpenUtil.show(topLayout);
    }

    /**
     * Only stores the view; showExtra shows it and the other state methods hide it.
     */
    public void setExtraView(View view)
    {
        emptyView = view;
    }


    public void setActionListener(Runnable runnable)
    {
        if(actionButton!=null && runnable!=null)
        {
            // A new listener replaces any earlier one, while a null runnable keeps the old
            // listener.
            actionButton.setOnClickListener(new RunnableClickListener(this, runnable));
        }
    }


    // Shows the bottom panel with the error text and hides the rest.
    public void showMessage()
    {
        AppOpenUtil.show(bottomLayout);
        AppOpenUtil.hide(topLayout);
        // The text always comes from the error string resource, not from the caller.
        AppOpenUtil.setText(bottomTitle, context.getString(R.string.error));
        if(emptyView != null)
        {
            AppOpenUtil.hide(emptyView);
        }
    }


    // Hides both panels and shows the attached view.
    public void showExtra()
    {
        AppOpenUtil.hideBoth(topLayout, bottomLayout);
        if(emptyView != null)
        {
            AppOpenUtil.show(emptyView);
        }
    }
}
