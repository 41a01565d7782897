/*
 * Connects MainActivity's views through ButterKnife. After the BaseActivity injector runs, inject
 * finds and casts the required rvFeed RecyclerView and btnCreate ImageButton. It routes the
 * button's clicks through a TakePhotoDebouncingListener built with this injector and the target.
 * reset clears the base fields and then both fields, and the BaseActivity and Object overloads
 * only cast to MainActivity and delegate.
 */
package com.belbezo.photojournal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.belbezo.photojournal.R;

// View injector generated for ButterKnife.
public class MainActivity$$ViewInjector extends BaseActivity$$ViewInjector {
  @Override public void inject(final ButterKnife.Finder finder, final BaseActivity target, Object source) {
    inject(finder, (MainActivity)target, source);
  }

  public void inject(final ButterKnife.Finder finder, final MainActivity target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.rvFeed, "field 'rvFeed'");
    target.rvFeed = (RecyclerView) finder.castView(view, R.id.rvFeed, "field 'rvFeed'");
    // The description names both the field and onTakePhotoClick because this one lookup serves the
    // field and the click binding.
    view = finder.findRequiredView(source, R.id.btnCreate, "field 'btnCreate' and method 'onTakePhotoClick'");
    target.btnCreate = (ImageButton) finder.castView(view, R.id.btnCreate, "field 'btnCreate'");
    view.setOnClickListener(new TakePhotoDebouncingListener(this, target));
  }

  @Override public void inject(final ButterKnife.Finder finder, final Object target, Object source) {
    inject(finder, (MainActivity)target, source);
  }

  @Override public void reset(BaseActivity target) {
    reset((MainActivity)target);
  }

  public void reset(MainActivity target) {
    super.reset(target);
    target.rvFeed = null;
    target.btnCreate = null;
  }

  @Override public void reset(Object target) {
    reset((MainActivity)target);
  }
}
