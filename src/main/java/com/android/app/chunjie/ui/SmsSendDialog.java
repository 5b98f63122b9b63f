/*
 * Styled dialog with a title, an editable content field and three buttons: confirm, cancel and
 * send SMS. onCreate inflates the layout and wires all three buttons to onClick. showConfirm calls
 * show() first, which runs onCreate on first display, then fills the texts. Confirm hands the
 * dialog and field to the listener passed to showConfirm, or hides the dialog. Send SMS goes to
 * the listener from setSendSmsListener, or opens the platform SMS composer with the field text as
 * the body.
 */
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

public final class SmsSendDialog extends Dialog implements View.OnClickListener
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
    /**
     * True only from the two-argument constructor; onCreate then replaces the send button's label.
     */
    private boolean newSmsMode;
    private int width;

    public SmsSendDialog(Context context, int width)
    {
        super(context, R.style.messageSendDialog);
        this.context = context;
        this.width = width;
        newSmsMode = true;
    }

    /**
     * The byte argument only selects this constructor, and its value is not read; the send button
     * keeps the layout's label.
     */
    public SmsSendDialog(Context context, int width, byte keepSmsLabel)
    {
        super(context, R.style.messageSendDialog);
        newSmsMode= false;
        this.context = context;
        this.width = width;
    }

    public final void setSendSmsListener(OnSendListener listener)
    {
        sendSmsListener = listener;
    }

    public final void showConfirm(String title, String content, String okLabel, OnSendListener completeAction, String cancelLabel)
    {
    	
    	
    	// A null content returns before showing, leaving the dialog as it was.
    	if(content == null)
        {
            return;
        } else
        {
            // show() must come first, because on first display it runs onCreate, which assigns the
            // buttons and text views used below.
            show();
            if(showAction != null)
                showAction.run();
            // A null title or button label falls back to a fixed default string.
            if(title == null)
                title = "\u6E29\u99A8\u63D0\u793A";
            if(okLabel == null)
                okLabel = "\u786E\u5B9A";
            if(cancelLabel == null)
                cancelLabel = "\u53D6\u6D88";
            confirmButton.setText(okLabel);
            cancelButton.setText(cancelLabel);
            titleView.setText(title);
            contentEdit.setText(content);
            sendListener = completeAction;
            // With cancelAction cleared, the cancel button just hides the dialog.
            cancelAction = null;
            return;
        }
    }

    public final void onClick(View view)
    {
        Intent intent;
        // Switches on resource ids; an unknown id returns at once, and only the send button falls
        // through to the SMS code after the switch.
        switch(view.getId())
        {
        default:
            return;

        case R.id.ConfigComplete:
            if(sendListener != null)
            {
                // The listener decides whether to hide the dialog; it is not hidden here.
                sendListener.onSend(this, contentEdit);
                return;
            } else
            {
                hide();
                return;
            }

        case R.id.ConfigCancel:
            // Cancel acts only while its button is visible.
            if(cancelButton.getVisibility() == View.VISIBLE)
                if(cancelAction != null)
                    cancelAction.run();
                else
                    hide();
            return;

        case R.id.SendSms:
            break;
        }
        if(sendSmsListener != null)
        {
            sendSmsListener.onSend(this, contentEdit);
            return;
        }
        // An smsto URI with no number opens a composer with no recipient filled in.
        intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", contentEdit.getText().toString());
        context.startActivity(intent);
        return;
    }

    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        
        View view = LayoutInflater.from(context).inflate(R.layout.sms_send_view, null);
        setContentView(view);
        // The width passed to the constructor only sets a minimum width.
        view.setMinimumWidth(width);
        titleView = (TextView)view.findViewById(R.id.ConfigTitle);
        // Looked up on the dialog rather than on the inflated view; after setContentView both
        // search the same view tree.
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
