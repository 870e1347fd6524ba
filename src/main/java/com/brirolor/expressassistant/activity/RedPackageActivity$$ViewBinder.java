/*
 * Binds RedPackageActivity's views: bind resolves the toolbar, list, refresh layout, confirm
 * button and title by id into the activity's fields, and routes confirm-button clicks through a
 * debouncing listener to onClick. The returned unbinder keeps only the confirm button view, since
 * it is the sole view given a listener, and clears all bound fields once.
 */
package com.brirolor.expressassistant.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class RedPackageActivity$$ViewBinder<T extends RedPackageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass binder can supply an unbinder that also clears
    // its own fields.
    RedPackageUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
    target.mainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshlayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.confirm_button, "field 'confirm_button' and method 'onClick'");
    target.confirm_button = finder.castView(view, R.id.confirm_button, "field 'confirm_button'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    return unbinder;
  }

  protected RedPackageUnbinder<T> createUnbinder(T target) {
    return new RedPackageUnbinder<T>(target);
  }

  protected static class RedPackageUnbinder<T extends RedPackageActivity> implements Unbinder {
    private T target;

    View confirmView;

    protected RedPackageUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mainToolbar = null;
      target.recyclerView = null;
      target.refreshLayout = null;
      // Detaching the listener drops the anonymous DebouncingOnClickListener, which holds the
      // activity as target.
      confirmView.setOnClickListener(null);
      target.confirm_button = null;
      target.toolbar_title = null;
    }
  }
}
