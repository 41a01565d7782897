// Stand-in for the calendar card view library (com.wt.calendarcard), written from its callers.
package com.wt.calendarcard;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A square day cell whose child 0 is the app's day view.
 */
public class CheckableLayout extends FrameLayout implements Checkable {
    private boolean checked;

    public CheckableLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
