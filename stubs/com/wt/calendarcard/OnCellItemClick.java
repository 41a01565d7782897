// Stand-in for the calendar card view library (com.wt.calendarcard), written from its callers.
package com.wt.calendarcard;

import android.view.View;

/** Day cell click listener. */
public interface OnCellItemClick {
    void onCellClick(View view, CardGridItem item);
}
