/*
 * Wires the main_toolbar view of a PayExplainActivity into its field and returns an Unbinder that
 * later clears it. bind looks the view up by id and casts it, and the TargetUnbinder keeps the
 * target until unbind nulls the field and drops the reference.
 */
package com.brirolor.expressassistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class PayExplainActivity$$ViewBinder<T extends PayExplainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    TargetUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    return unbinder;
  }

  protected TargetUnbinder<T> createUnbinder(T target) {
    return new TargetUnbinder<T>(target);
  }

  protected static class TargetUnbinder<T extends PayExplainActivity> implements Unbinder {
    private T target;

    protected TargetUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is nulled after the first release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.main_toolbar = null;
    }
  }
}
