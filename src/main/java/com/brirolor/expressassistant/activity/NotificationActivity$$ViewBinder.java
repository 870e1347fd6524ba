/*
 * Binds NotificationActivity's seven annotated view fields. bind looks up each id in the source,
 * requires the view to exist, casts it to the field's type and assigns it. It then returns an
 * unbinder that can later clear those same fields. The description strings name the field in the
 * error raised when a view is missing or has the wrong type.
 */
package com.brirolor.expressassistant.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class NotificationActivity$$ViewBinder<T extends com.brirolor.expressassistant.activity.NotificationActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and holds the target; it is returned only after all seven
    // fields are set.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;

    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
    target.mainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");

    view = finder.findRequiredView(source, R.id.ly_bar, "field 'lyBar'");
    target.lyBar = finder.castView(view, R.id.ly_bar, "field 'lyBar'");

    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");

    view = finder.findRequiredView(source, R.id.txt_pop_title, "field 'txtPopTitle'");
    target.txtPopTitle = finder.castView(view, R.id.txt_pop_title, "field 'txtPopTitle'");

    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");

    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");

    view = finder.findRequiredView(source, R.id.ly_pop, "field 'lyPop'");
    target.lyPop = finder.castView(view, R.id.ly_pop, "field 'lyPop'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends com.brirolor.expressassistant.activity.NotificationActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so the bindings can be cleared once only.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Dropping the reference lets the activity be collected and marks this unbinder as used.
      target = null;
    }

    protected void unbindViews(T target) {
      target.mainToolbar = null;
      target.lyBar = null;
      target.recycleView = null;
      target.txtPopTitle = null;
      target.txtContent = null;
      target.imgDelete = null;
      target.lyPop = null;
    }
  }
}
