// Stand-in for the calendar card view library (com.wt.calendarcard), written from its callers.
package com.wt.calendarcard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * The card pager's adapter: 25 month cards, page 12 being the month set by setMonth(year, month), at first
 * the current one.
 */
public class CardPagerAdapter extends PagerAdapter {
    private final Context context;
    private final Calendar month = Calendar.getInstance();
    final SparseArray<CalendarCard> cards = new SparseArray<CalendarCard>();
    OnItemRender render;
    OnCellItemClick click;

    CardPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The card shown at that page, or null when the pager holds no view for it.
     */
    public CalendarCard getCard(int position) {
        return cards.get(position);
    }

    /**
     * Sets the month of page 12 (month 0-based); the cards pick it up on their next notifyChanges().
     */
    public void setMonth(int year, int month) {
        this.month.set(year, month, 1);
    }

    /**
     * The first day of the month shown at that page.
     */
    Calendar monthAt(int position) {
        Calendar cal = (Calendar) month.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, position - 12);
        return cal;
    }

    @Override
    public int getCount() {
        return 25;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarCard card = new CalendarCard(context, this, position);
        card.notifyChanges();
        container.addView(card);
        cards.put(position, card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        cards.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
