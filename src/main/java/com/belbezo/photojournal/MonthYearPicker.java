/*
 * Builds and shows a dialog with two wheels for picking a month and a year between 1970 and 2099.
 * The caller must call build before show or any getter. build takes a starting month and year, or
 * none for the current ones; it finds the pickers, sets their ranges and wires the caller's button
 * listeners. The picker view is inflated once in the constructor and reused by every build, and
 * the getters read the wheels' current values.
 */
package com.belbezo.photojournal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;

@SuppressLint("InflateParams") public class MonthYearPicker {

    /**
     * Shown on the month wheel; index 0 is January, matching Calendar.MONTH.
     */
    private static final String[] shortMonthNames = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };
    /**
     * Full names returned by getMonthName, indexed the same way.
     */
    private static final String[] monthNames = {
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"
    };

    /**
     * Today's 0-based month and year, recomputed on each build.
     */
    private int currentMonth;
    private int currentYear;

    /**
     * Set by build; show throws IllegalStateException until then.
     */
    private boolean built = false;
    private Activity activity;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private NumberPicker monthPicker, yearPicker;
    private View pickerView;

    public MonthYearPicker(Activity context) {
        this.activity = context;
        // Inflated once without a parent; each build attaches it to a new dialog.
        pickerView = context.getLayoutInflater().inflate(R.layout.month_year_picker_view, null);
    }

    public void show() {
        if (!built) {
            throw new IllegalStateException("Build picker before use");
        }
        else {
            dialog.show();
        }
    }

    public void build(
            int month,
            int year,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {

        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);

        // Month is 0-based. -1 and any value outside 0..11 become the current month, so 12 turns
        // into today's month.
        if (month > 11 || month < -1) {
            month = currentMonth;
        }

        // Years outside the wheel's 1970..2099 range, -1 included, become the current year.
        if (year < 1970 || year > 2099) {
            year = currentYear;
        }

        int setMonth =  (month == -1)  ? currentMonth : month;
        int setYear  =  (year  == -1)  ? currentYear  : year;

        builder = new AlertDialog.Builder(activity);
        // A dialog from an earlier build still holds the view; it can have one parent only.
        if (pickerView.getParent() != null) {
            ((ViewGroup) pickerView.getParent()).removeView(pickerView);
        }
        builder.setView(pickerView);

        monthPicker = (NumberPicker) pickerView.findViewById(R.id.monthNumberPicker);
        // The displayed-values array must cover the 0..11 range, and the twelve short names do.
        monthPicker.setDisplayedValues(shortMonthNames);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(monthNames.length - 1);

        yearPicker = (NumberPicker) pickerView.findViewById(R.id.yearNumberPicker);
        yearPicker.setMinValue(1970);
        yearPicker.setMaxValue(2099);

        monthPicker.setValue(setMonth);
        yearPicker.setValue(setYear);

        // Blocks focus on each wheel's inner text field, so values change by scrolling rather than
        // typing.
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setTitle(activity.getString(R.string.alert_dialog_title));
        builder.setPositiveButton(
                activity.getString(R.string.positive_button_text),
                positiveListener);
        builder.setNegativeButton(
                activity.getString(R.string.negative_button_text),
                negativeListener);

        built = true;
        dialog = builder.create();
    }

    /**
     * Starts at the current month and year.
     */
    public void build(
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {

        build(-1, -1, positiveListener, negativeListener);
    }

    /**
     * 0-based, 0 for January. Like the other getters, it needs build to have run, because the
     * pickers are looked up there.
     */
    public int getMonth() {
        return monthPicker.getValue();
    }

    public String getMonthName() {
        return monthNames[monthPicker.getValue()];
    }

    public int getYear() {
        return yearPicker.getValue();
    }
}
