/*
 * Callback for a send action, receiving the dialog and its content field.
 */
package com.android.app.chunjie.ui;

import android.widget.EditText;

public interface OnSendListener
{

    public abstract void onSend(SmsSendDialog dialog, EditText edit);
}
