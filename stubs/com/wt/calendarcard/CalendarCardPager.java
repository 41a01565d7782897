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
    private final CardPagerAdapter adapter;

    public CalendarCardPager(Context context) {
        this(context, null);
    }

    public CalendarCardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new CardPagerAdapter(context);
        setAdapter(adapter);
        setCurrentItem(12);
    }

    public CardPagerAdapter getCardPagerAdapter() {
        return adapter;
    }

    /**
     * Renders every card again, each with its page's month.
     */
    public void notifyChanges() {
        for (int i = 0; i < adapter.cards.size(); i++) {
            adapter.cards.valueAt(i).notifyChanges();
        }
    }

    public void setOnCellItemRender(OnItemRender render) {
        adapter.render = render;
        notifyChanges();
    }

    public void setOnCellItemClick(OnCellItemClick click) {
        adapter.click = click;
    }
}
