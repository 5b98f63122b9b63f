/*
 * Click handler that runs its Runnable on every click; StatePanel uses it to attach an action to
 * its button.
 */
package com.android.app.chunjie.ui;

import android.view.View;

final class RunnableClickListener implements View.OnClickListener
{
    private final Runnable action;
    private StatePanel owner;
    RunnableClickListener(StatePanel owner, Runnable action)
    {
        this.owner = owner;
        this.action = action;
    }

    public final void onClick(View view)
    {
        action.run();
    }
}
