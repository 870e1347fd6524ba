/*
 * Binds six views of an AudioTemplateActivity layout into that activity's fields and routes clicks
 * on the add and delete views to its onClick. bind looks up each required view by id, casts it
 * into the matching field, and stores the two clickable views on an unbinder. That unbinder later
 * detaches their listeners and nulls every field, and it can be used only once.
 */
package com.brirolor.expressassistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brirolor.expressassistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AudioTemplateActivity$$ViewBinder<T extends com.brirolor.expressassistant.activity.AudioTemplateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass of this binder can supply its own unbinder type.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the layout has no txt_add, so binding stops
    // here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.txt_add, "field 'txt_add' and method 'onClick'");
    target.txt_add = finder.castView(view, R.id.txt_add, "field 'txt_add'");
    // The view is kept on the unbinder because releaseViews nulls target.txt_add and still needs a
    // reference to remove the listener.
    unbinder.addView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_delete, "field 'txt_delete' and method 'onClick'");
    target.txt_delete = finder.castView(view, R.id.txt_delete, "field 'txt_delete'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four views below get no click handling, so the unbinder keeps no reference to them.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycle_view'");
    target.recycle_view = finder.castView(view, R.id.recycle_view, "field 'recycle_view'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<T>(target);
  }

  protected static class ViewBinderUnbinder<T extends com.brirolor.expressassistant.activity.AudioTemplateActivity> implements Unbinder {
    private T target;

    View addView;

    View deleteView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      addView.setOnClickListener(null);
      target.txt_add = null;
      deleteView.setOnClickListener(null);
      target.txt_delete = null;
      target.recycle_view = null;
      target.main_toolbar = null;
      target.recycler_view = null;
      target.toolbar_title = null;
    }
  }
}
