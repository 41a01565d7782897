/*
 * Binds BaseActivity's toolbar and logo fields to views found in the given source, and clears them
 * in reset. ButterKnife calls the Object-typed overloads, which cast the target to BaseActivity
 * and forward to the typed ones, so the field work lives in one place.
 */
package com.belbezo.photojournal.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belbezo.photojournal.R;

// View injector generated for ButterKnife.
public class BaseActivity$$ViewInjector implements ButterKnife.Injector {
  /**
   * findRequiredView throws if the layout has no toolbar; ivLogo may be absent and stays null.
   */
  public void inject(final ButterKnife.Finder finder, final BaseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView checks the found view against the field's type, so a toolbar id on another kind of
    // view fails here rather than later.
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.ivLogo, null);
    target.ivLogo = (ImageView) finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
  }

  /**
   * The cast throws ClassCastException if ButterKnife passes a target that is not a BaseActivity.
   */
  @Override public void inject(final ButterKnife.Finder finder, final Object target, Object source) {
    inject(finder, (BaseActivity)target, source);
  }

  /**
   * Nulling both fields drops the activity's references to its views once they are unbound.
   */
  public void reset(BaseActivity target) {
    target.toolbar = null;
    target.ivLogo = null;
  }

  @Override public void reset(Object target) {
    reset((BaseActivity)target);
  }
}
