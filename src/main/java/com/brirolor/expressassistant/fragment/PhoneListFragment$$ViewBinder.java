/*
 * Binds and clears the single recycler view field of a PhoneListFragment: bind finds recycler_view
 * by id, casts it to the field's type and returns an unbinder holding the target, whose unbind
 * nulls the field and drops the target.
 */
package com.brirolor.expressassistant.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brirolor.expressassistant.R;

public class PhoneListFragment$$ViewBinder<T extends PhoneListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PhoneListUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    return unbinder;
  }

  protected PhoneListUnbinder<T> createUnbinder(T target) {
    return new PhoneListUnbinder<T>(target);
  }

  protected static class PhoneListUnbinder<T extends PhoneListFragment> implements Unbinder {
    private T target;

    protected PhoneListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails with this exception
      // instead of clearing twice.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.recycler_view = null;
    }
  }
}
