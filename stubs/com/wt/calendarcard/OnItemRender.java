// Stand-in for the calendar card view library (com.wt.calendarcard), written from its callers.
package com.wt.calendarcard;

/** Day cell render listener. */
public interface OnItemRender {
    void onRender(CheckableLayout view, CardGridItem item);
}
