/*
 * Connects a FeedBackActivity to its layout by finding each required view by id and storing it in
 * the matching target field. It also routes the confirm button's clicks to the activity's onClick.
 * It returns an unbinder that later clears those fields and removes the click listener, and it may
 * be used only once.
 */
package com.brirolor.expressassistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it can keep the confirm button for later listener removal.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
    target.mainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");
    view = finder.findRequiredView(source, R.id.ly_bar, "field 'lyBar'");
    target.lyBar = finder.castView(view, R.id.ly_bar, "field 'lyBar'");
    view = finder.findRequiredView(source, R.id.edt_input, "field 'edtInput'");
    target.edtInput = finder.castView(view, R.id.edt_input, "field 'edtInput'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // The button is kept here because btnConfirm on the target is nulled during release, yet its
    // listener still has to be removed.
    unbinder.clickView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate feedback
    // submissions.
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

  /**
   * Overridable hook, so a subclass binder can supply its own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends FeedBackActivity> implements Unbinder {
    private T target;

    View clickView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.mainToolbar = null;
      target.lyBar = null;
      target.edtInput = null;
      // Removing the listener drops its reference back to the activity.
      clickView.setOnClickListener(null);
      target.btnConfirm = null;
      target.toolbar_title = null;
    }
  }
}
