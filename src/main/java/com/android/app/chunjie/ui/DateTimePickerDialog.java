/*
 * Builds and shows an alert dialog holding a date picker and a 24-hour time picker, seeded from a
 * date-time string or, when that is null or empty, from the current clock. The string is split by
 * extractSegment on three single-character separators and a colon into year, month, day, hour and
 * minute. Every picker change runs onDateChanged, which rebuilds formattedTime in a fixed pattern
 * and writes it to the dialog title. The positive button copies that value into the target text
 * view and the negative button clears it. showDialog must run before any change callback, since
 * those read the pickers and dialog it assigns.
 */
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

public final class DateTimePickerDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener
{
    private Activity activity;
    private DatePicker datePicker;
    private Dialog dialog;
    private TimePicker timePicker;
    /**
     * May be null or empty; showDialog then replaces it with a title built from the current time.
     */
    private String initialTime;
    /**
     * Package-visible so ApplyTextClickListener can read it; stays null until showDialog has run.
     */
    String formattedTime;
    
    public DateTimePickerDialog(Activity activity, String curTime)
    {
        this.activity = activity;
        initialTime = curTime;
    }

    // Returns the part of text before ("front") or after the first ("index") or last occurrence of
    // separator, or "" when separator is absent.
    private static String extractSegment(String text, String separator, String occurrence, String side)
    {
        String segment = "";
        int position;
        // Any occurrence value other than "index", compared case-insensitively, takes the last
        // occurrence.
        if(occurrence.equalsIgnoreCase("index"))
            position = text.indexOf(separator);
        else
            position = text.lastIndexOf(separator);
        // Any side other than "front" takes the text after the separator; position + 1 skips
        // exactly one character, so extractSegment("10:30", ":", "index", "back") gives "30".
        if(side.equalsIgnoreCase("front"))
        {
            if(position != -1)
                segment = text.substring(0, position);
        }
        else
        {
            if(position != -1)
                segment = text.substring(position + 1);
        }
        return segment;
    }

    public final Dialog showDialog(TextView textview)
    {
        Calendar calendar = Calendar.getInstance();
        LinearLayout linearlayout = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.date_time_picker, null);
        datePicker = (DatePicker)linearlayout.findViewById(R.id.DatePickerDate);
        timePicker = (TimePicker)linearlayout.findViewById(R.id.DatePickerTime);
        timePicker.setIs24HourView(true);
        // Parsing expects the layout formattedTime produces: year, separator, month, separator,
        // day, separator, a space, then hour:minute; the leading space of the time part is removed
        // by trim. Integer.valueOf throws NumberFormatException if any piece is empty or not
        // numeric, for example when a separator is absent.
        if(initialTime != null && !"".equals(initialTime))
        {
            String date = extractSegment(initialTime, "\u65E5", "index", "front");
            String time = extractSegment(initialTime, "\u65E5", "index", "back");
            String year = extractSegment(date, "\u5E74", "index", "front");
            String monthAndDay = extractSegment(date, "\u5E74", "index", "back");
            String month = extractSegment(monthAndDay, "\u6708", "index", "front");
            String day = extractSegment(monthAndDay, "\u6708", "index", "back");
            String hour = extractSegment(time, ":", "index", "front");
            String minute = extractSegment(time, ":", "index", "back");
            // Calendar months are 0-based, so "05" becomes 4. Seconds keep the current time's value.
            calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1, Integer.valueOf(day.trim()),
                Integer.valueOf(hour.trim()), Integer.valueOf(minute.trim()));
        }
        else
        {
            // Same separator layout but without zero padding, so hour 9 and minute 5 appear as
            // 9:5; this title lasts only until onDateChanged runs below.
            initialTime = calendar.get(Calendar.YEAR) + "\u5E74" + (calendar.get(Calendar.MONTH) + 1) + "\u6708" + calendar.get(Calendar.DAY_OF_MONTH) + "\u65E5 "
                + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        }
        // Passing this registers onDateChanged for later date edits.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(this);
        // The shown dialog is kept because onDateChanged sets its title.
        dialog = (new AlertDialog.Builder(activity))
        .setTitle(initialTime)
        .setView(linearlayout)
        .setPositiveButton("\u8BBE\u7F6E", new ApplyTextClickListener(this, textview))
        .setNegativeButton("\u53D6\u6D88", new ClearTextClickListener(this, textview))
        .show();
        // Fills formattedTime and the title from the seeded pickers at once; the null picker and
        // zero arguments are ignored by onDateChanged.
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    public final void onDateChanged(DatePicker datepicker, int i, int j, int k)
    {
        Calendar calendar = Calendar.getInstance();
        // Reads all five fields from the pickers rather than the callback arguments, so date and
        // time edits share one path; seconds keep the current clock's value, but the pattern drops
        // them.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
            timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        // The pattern pads to two digits: month index 4 formats as 05, and hour 9 with minute 5
        // formats as 09:05.
        formattedTime = (new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5 HH:mm", Locale.CHINA)).format(calendar.getTime());
        dialog.setTitle(formattedTime);
    }

    public final void onTimeChanged(TimePicker timepicker, int i, int j)
    {
        // Time edits reuse the date handler, which already reads both pickers.
        onDateChanged(null, 0, 0, 0);
    }
    
}
