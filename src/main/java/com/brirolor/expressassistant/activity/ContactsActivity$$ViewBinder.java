/*
 * Connects the annotated fields and onClick handler of ContactsActivity to views in its layout.
 * bind finds each required view by id, casts it and assigns it to the matching target field. The
 * addsign and search_layout views get DebouncingOnClickListener instances that forward to
 * target.onClick, so fast repeat taps are dropped. The returned ViewUnbinder keeps those two
 * views, so unbind can remove their listeners and clear the fields.
 */
package com.brirolor.expressassistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brirolor.expressassistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds each field and listener in the order the views are looked up. A missing required view
 * stops binding at that point, with the description string naming the field or method.
 */
public class ContactsActivity$$ViewBinder<T extends ContactsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ContactsActivity$$ViewBinder.ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.search_content, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.search_content, "field 'searchContent'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshlayout, "field 'refreshLayout'");
    // A single lookup serves both the addsign field and its click listener, which is why the
    // description string names both.
    view = finder.findRequiredView(source, R.id.addsign, "field 'addsign' and method 'onClick'");
    target.addsign = finder.castView(view, R.id.addsign, "field 'addsign'");
    // Stored in the unbinder so that unbind can later remove this listener.
    viewBinding.addsignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // search_layout has no field on the activity; it is looked up only so its click can reach
    // onClick.
    view = finder.findRequiredView(source, R.id.search_layout, "method 'onClick'");
    viewBinding.searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  protected ContactsActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new ContactsActivity$$ViewBinder.ViewUnbinder<T>(target);
  }

  /**
   * Holds the target and the two listener views until unbind. It is the Unbinder that bind
   * returns.
   */
  protected static class ViewUnbinder<T extends ContactsActivity> implements Unbinder {
    private T target;

    View addsignView;

    View searchLayoutView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a second call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears each bound field and removes both click listeners, so the views no longer call into
     * the activity after unbinding.
     */
    protected void unbindViews(T target) {
      target.recycler_view = null;
      target.main_toolbar = null;
      target.toolbar_title = null;
      target.searchContent = null;
      target.refreshLayout = null;
      addsignView.setOnClickListener(null);
      target.addsign = null;
      searchLayoutView.setOnClickListener(null);
    }
  }
}
