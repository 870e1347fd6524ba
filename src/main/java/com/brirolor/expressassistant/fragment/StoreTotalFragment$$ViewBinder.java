/*
 * Binds a StoreTotalFragment's refresh layout and recycler view to its fields, casting each to the
 * field type, and returns an unbinder that later nulls both. The unbinder keeps the target until
 * unbind; after that the target is null and a second unbind throws IllegalStateException.
 */
package com.brirolor.expressassistant.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brirolor.expressassistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreTotalFragment$$ViewBinder<T extends StoreTotalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    StoreTotalUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    return unbinder;
  }

  protected StoreTotalUnbinder<T> createUnbinder(T target) {
    return new StoreTotalUnbinder<T>(target);
  }

  protected static class StoreTotalUnbinder<T extends StoreTotalFragment> implements Unbinder {
    private T target;

    protected StoreTotalUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearViews(target);
      target = null;
    }

    /**
     * Any field added to bind must also be nulled here, or the fragment keeps that view after
     * unbind.
     */
    protected void clearViews(T target) {
      target.refresh_layout = null;
      target.recycler_view = null;
    }
  }
}
