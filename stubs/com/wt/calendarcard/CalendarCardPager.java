// Stand-in for the calendar card view library (com.wt.calendarcard), written from its callers.
package com.wt.calendarcard;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager of month cards; page 12 shows the adapter's month, the pages around it the months before
 * and after.
 */
public class CalendarCardPager extends ViewPager {
    private final b adapter;

    public CalendarCardPager(Context context) {
        this(context, null);
    }

    public CalendarCardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new b(context);
        setAdapter(adapter);
        setCurrentItem(12);
    }

    public b getCardPagerAdapter() {
        return adapter;
    }

    /**
     * Renders every card again, each with its page's month.
     */
    public void a() {
        for (int i = 0; i < adapter.cards.size(); i++) {
            adapter.cards.valueAt(i).a();
        }
    }

    public void setOnCellItemRender(g render) {
        adapter.render = render;
        a();
    }

    public void setOnCellItemClick(f click) {
        adapter.click = click;
    }
}
