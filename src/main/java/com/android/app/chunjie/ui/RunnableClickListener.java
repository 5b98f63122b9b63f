package com.android.app.chunjie.ui;

import android.view.View;

/**
 * Runs the given action on every click; the panel is held alongside it.
 */
final class RunnableClickListener implements android.view.View.OnClickListener
{
    private final Runnable action;
    private StatePanel owner;
    RunnableClickListener(StatePanel stateview, Runnable runnable1)
    {
         owner = stateview;
        action = runnable1;
    }

    public final void onClick(View view)
    {
        action.run();
    }
}
