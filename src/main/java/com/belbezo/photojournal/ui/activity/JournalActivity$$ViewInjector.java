/*
 * Connects JournalActivity's calendar view through ButterKnife. inject first lets the BaseActivity
 * injector bind its views, then finds the required view calendarCard1 in source, casts it to
 * CalendarCardPager and stores it in mCalendar. reset clears the base fields and then mCalendar.
 * The BaseActivity and Object overloads only cast the target to JournalActivity and delegate.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belbezo.photojournal.R;
import com.wt.calendarcard.CalendarCardPager;

// View injector generated for ButterKnife.
public class JournalActivity$$ViewInjector extends BaseActivity$$ViewInjector {
  @Override public void inject(final ButterKnife.Finder finder, final BaseActivity target, Object source) {
    inject(finder, (JournalActivity)target, source);
  }

  public void inject(final ButterKnife.Finder finder, final JournalActivity target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.calendarCard1, "field 'mCalendar'");
    target.mCalendar = (CalendarCardPager) finder.castView(view, R.id.calendarCard1, "field 'mCalendar'");
  }

  @Override public void inject(final ButterKnife.Finder finder, final Object target, Object source) {
    inject(finder, (JournalActivity)target, source);
  }

  @Override public void reset(BaseActivity target) {
    reset((JournalActivity)target);
  }

  public void reset(JournalActivity target) {
    super.reset(target);
    target.mCalendar = null;
  }

  @Override public void reset(Object target) {
    reset((JournalActivity)target);
  }
}
