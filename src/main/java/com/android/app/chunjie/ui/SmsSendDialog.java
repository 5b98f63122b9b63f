package com.android.app.chunjie.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.app.chunjie.R;

/**
 * Views are created in onCreate, which runs on the first show(), so view fields stay null until
 * then.
 */
public final class SmsSendDialog extends Dialog implements android.view.View.OnClickListener
{

    private EditText contentEdit;
    private Button confirmButton;
    private Button cancelButton;
    private OnSendListener sendListener;
    private TextView titleView;
    private Runnable cancelAction;
    private Runnable showAction;
    private OnSendListener sendSmsListener;
    private Button sendSmsButton;
    private Context context;
    private boolean newSmsMode;
    private int width;

    /**
     * The int is used as the dialog's minimum width in pixels; this constructor relabels the SMS
     * button.
     */
    public SmsSendDialog(Context context1, int sendButton)
    {
        super(context1, R.style.messageSendDialog);
        newSmsMode= false;
        context = context1;
        width = sendButton;
        newSmsMode = true;
    }

    /**
     * The byte only selects this constructor, which keeps the layout's SMS button label.
     */
    public SmsSendDialog(Context context1, int sendButton, byte sendSms)
    {
        super(context1, R.style.messageSendDialog);
        newSmsMode= false;
        context = context1;
        width = sendButton;
    }

    public final void setSendSmsListener(OnSendListener onsendlistener)
    {
        sendSmsListener = onsendlistener;
    }

    public final void showConfirm(String title, String content, String okLabel, OnSendListener completeAction, String cancelLabel)
    {
    	
    	
    	// Nothing is shown for null content; a null title or label falls back to a default text.
    	if(content == null)
        {
            return;
        } else
        {
            // show() must come first so onCreate has set the buttons and title before their texts
            // are set.
            show();
            if(showAction != null)
                showAction.run();
            String s = title;
            
            if(s == null)
                s = "\u6E29\u99A8\u63D0\u793A";
            String s2 = okLabel;
            String s4 = cancelLabel;
            if(s2 == null)
                s2 = "\u786E\u5B9A";
            if(s4 == null)
                s4 = "\u53D6\u6D88";
            confirmButton.setText(s2);
            cancelButton.setText(s4);
            titleView.setText(s);
            contentEdit.setText(content);
            // Each call replaces the send listener and drops any cancel action, so cancel then
            // just hides the dialog.
            sendListener = completeAction;
            cancelAction = null;
            return;
        }
    }

    public final void onClick(View view)
    {
        int i = view.getId();
        Intent intent;
        switch(i)
        {
        default:
            return;

        case 2131230724: 
            if(sendListener != null)
            {
                sendListener.onSend(this, contentEdit);
                return;
            } else
            {
                hide();
                return;
            }

        case 2131230725: 
            // Cancel acts only while its button is visible (0 is View.VISIBLE).
            if(cancelButton.getVisibility() == 0)
                if(cancelAction != null)
                    cancelAction.run();
                else
                    hide();
            return;

        case 2131230727: 
            break;
        }
        // A set sendSmsListener handles the send; otherwise the SMS app opens with the text and no
        // recipient.
        if(sendSmsListener != null)
        {
            sendSmsListener.onSend(this, contentEdit);
            return;
        }
        intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
        intent.putExtra("sms_body", contentEdit.getText().toString());
        context.startActivity(intent);
        return;
    }

    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        
        View view = LayoutInflater.from(context).inflate(R.layout.sms_send_view, null);
        setContentView(view);
        view.setMinimumWidth((int)((float)width));
        titleView = (TextView)view.findViewById(R.id.ConfigTitle);
        contentEdit = (EditText)findViewById(R.id.SendContent);
        confirmButton = (Button)view.findViewById(R.id.ConfigComplete);
        cancelButton = (Button)view.findViewById(R.id.ConfigCancel);
        sendSmsButton = (Button)view.findViewById(R.id.SendSms);
        if(newSmsMode)
            sendSmsButton.setText("\u65B0\u5EFA\u5E76\u53D1\u9001\u77ED\u4FE1");
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
    }
}
