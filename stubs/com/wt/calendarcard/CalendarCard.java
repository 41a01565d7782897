// Stand-in for the calendar card view library (com.wt.calendarcard), written from its callers.
package com.wt.calendarcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * One month card: its weeks as rows of seven day cells, from the week's first day on or before the
 * 1st to the end of the week holding the month's last day.
 */
public class CalendarCard extends LinearLayout {
    private final CardPagerAdapter adapter;
    private final int position;

    CalendarCard(Context context, CardPagerAdapter adapter, int position) {
        super(context);
        this.adapter = adapter;
        this.position = position;
        setOrientation(VERTICAL);
    }

    /**
     * Lays out the cells again and hands each to the render listener.
     */
    public void notifyChanges() {
        removeAllViews();
        Calendar first = adapter.monthAt(position);
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DAY_OF_MONTH, -((7 + day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek()) % 7));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        do {
            LinearLayout week = new LinearLayout(getContext());
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < 7; i++) {
                CheckableLayout cell = new CheckableLayout(getContext());
                cell.addView(inflater.inflate(R.layout.calendar_card_item, cell, false));
                week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                final CardGridItem item = new CardGridItem(day.get(Calendar.DAY_OF_MONTH),
                        day.get(Calendar.MONTH) == first.get(Calendar.MONTH), (Calendar) day.clone());
                if (adapter.render != null) {
                    adapter.render.onRender(cell, item);
                }
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.click != null) {
                            adapter.click.onCellClick(v, item);
                        }
                    }
                });
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } while (day.get(Calendar.MONTH) == first.get(Calendar.MONTH));
    }
}
