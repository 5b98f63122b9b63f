package com.android.app.chunjie.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.app.chunjie.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker dialog; parses initialTime and shows the chosen value as its title.
 */
public final class DateTimePickerDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener
{
    private Activity activity;
    private DatePicker datePicker;
    private Dialog dialog;
    private TimePicker timePicker;
    private String initialTime;
    /**
     * Package-private so ApplyTextClickListener can read it when the positive button is pressed.
     */
    String formattedTime;
    
    public DateTimePickerDialog(Activity a, String curTime)
    {
        activity = a;
        initialTime = curTime;
    }

    // Returns the part of s before ("front") or after the first ("index") or last occurrence of s1.
    private static String extractSegment(String s, String s1, String s2, String s3)
    {
        String s4 = "";
        int i;
        String s5;
        String s6;
        if(s2.equalsIgnoreCase("index"))
            i = s.indexOf(s1);
        else
            i = s.lastIndexOf(s1);
        if(s3.equalsIgnoreCase("front"))
        {
            if(i != -1)
                s5 = s.substring(0, i);
            else
                s5 = s4;
            s4 = s5;
        }
        else
        {
            if(i != -1)
            {
                int j = i + 1;
                int k = s.length();
                s6 = s.substring(j, k);
            } else
            {
                s6 = s4;
            }
            s4 = s6;
        }
        return s4;
    }

    public final Dialog showDialog(TextView textview)
    {
        Calendar calendar;
        LinearLayout linearlayout = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.date_time_picker, null);
        datePicker = (DatePicker)linearlayout.findViewById(R.id.DatePickerDate);
        timePicker = (TimePicker)linearlayout.findViewById(R.id.DatePickerTime);
        timePicker.setIs24HourView(Boolean.valueOf(true));
        DatePicker datepicker = datePicker;
        TimePicker timepicker = timePicker;
        Calendar calendar1 = Calendar.getInstance();
        // initialTime must follow the pattern used in onDateChanged; an empty or non-numeric
        // segment makes Integer.valueOf throw NumberFormatException.
        if(initialTime != null && !"".equals(initialTime))
        {
            String s = initialTime;
            Calendar calendar2 = Calendar.getInstance();
            String s1 = extractSegment(s, "\u65E5", "index", "front");
            String s2 = extractSegment(s, "\u65E5", "index", "back");
            String s3 = extractSegment(s1, "\u5E74", "index", "front");
            String s4 = extractSegment(s1, "\u5E74", "index", "back");
            String s5 = extractSegment(s4, "\u6708", "index", "front");
            String s6 = extractSegment(s4, "\u6708", "index", "back");
            String s7 = extractSegment(s2, ":", "index", "front");
            String s8 = extractSegment(s2, ":", "index", "back");
            int i = Integer.valueOf(s3.trim()).intValue();
            // Calendar months are 0-based, so "05" becomes 4.
            int j = -1 + Integer.valueOf(s5.trim()).intValue();
            int k = Integer.valueOf(s6.trim()).intValue();
            int l = Integer.valueOf(s7.trim()).intValue();
            int i1 = Integer.valueOf(s8.trim()).intValue();
            // Seconds keep the current time's value.
            calendar2.set(i, j, k, l, i1);
            calendar = calendar2;
        }
        else
        {
            calendar = calendar1;
            initialTime = (new StringBuilder(String.valueOf(calendar.get(1)))).append("\u5E74") .append(calendar.get(2) + 1).append("\u6708").append(calendar.get(5)).append("\u65E5 ")
                .append(calendar.get(11)).append(":").append(calendar.get(12)).toString();
        }
        datepicker.init(calendar.get(1), calendar.get(2), calendar.get(5), this);
        timepicker.setCurrentHour(Integer.valueOf(calendar.get(11)));
        timepicker.setCurrentMinute(Integer.valueOf(calendar.get(12)));
        // The listener is attached only after setting hour and minute, so those calls cannot reach
        // onDateChanged while dialog is still null.
        timePicker.setOnTimeChangedListener(this);
        AlertDialog alertdialog = (new android.app.AlertDialog.Builder(activity))
        .setTitle(initialTime)
        .setView(linearlayout)
        .setPositiveButton("\u8BBE\u7F6E", new ApplyTextClickListener(this, textview))
        .setNegativeButton("\u53D6\u6D88", new ClearTextClickListener(this, textview))
        .show();
        dialog = alertdialog;
        // Replaces the raw initialTime title with the formatted one once the dialog exists.
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    /**
     * Reads both pickers and ignores its arguments, so it may be called with null and zeros;
     * dialog must already be set.
     */
    public final void onDateChanged(DatePicker datepicker, int i, int j, int k)
    {
        Calendar calendar = Calendar.getInstance();
        int l = datePicker.getYear();
        int i1 = datePicker.getMonth();
        int j1 = datePicker.getDayOfMonth();
        int k1 = timePicker.getCurrentHour().intValue();
        int l1 = timePicker.getCurrentMinute().intValue();
        calendar.set(l, i1, j1, k1, l1);
        formattedTime = (new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5 HH:mm", Locale.CHINA)).format(calendar.getTime());
        dialog.setTitle(formattedTime);
    }

    public final void onTimeChanged(TimePicker timepicker, int i, int j)
    {
        onDateChanged(null, 0, 0, 0);
    }
    
}
