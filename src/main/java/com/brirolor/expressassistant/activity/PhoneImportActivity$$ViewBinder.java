/*
 * Wires PhoneImportActivity to its layout: bind looks up each required view by id, casts it into
 * the activity's field, and attaches a debouncing click listener that forwards edt_input and
 * btn_confirm clicks to the activity's onClick. The returned unbinder remembers the two clickable
 * views so it can detach their listeners and null every bound field, and it may be used only once.
 */
package com.brirolor.expressassistant.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class PhoneImportActivity$$ViewBinder<T extends PhoneImportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PhoneImportUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names both the field and the method, and Butter Knife uses it in its
    // error when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.edt_input, "field 'edt_input' and method 'onClick'");
    target.edt_input = finder.castView(view, R.id.edt_input, "field 'edt_input'");
    unbinder.inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    return unbinder;
  }

  protected PhoneImportUnbinder<T> createUnbinder(T target) {
    return new PhoneImportUnbinder<T>(target);
  }

  protected static class PhoneImportUnbinder<T extends PhoneImportActivity> implements Unbinder {
    private T target;

    View inputView;

    View confirmView;

    protected PhoneImportUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each binding is cleared exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      // Listeners are removed through the stored views rather than the fields, which are nulled in
      // the same pass.
      inputView.setOnClickListener(null);
      target.edt_input = null;
      confirmView.setOnClickListener(null);
      target.btn_confirm = null;
      target.main_toolbar = null;
      target.toolbar_title = null;
    }
  }
}
