/*
 * Connects MainActivity's tab bar when bind runs. Each tab layout is looked up in the source view
 * tree, stored into the activity field where one exists, and given a debounced listener that
 * forwards to target.onClick. The returned ClickUnbinder keeps the four clickable views, so its
 * unbind can detach their listeners and null the activity's view fields. Unbind works only after
 * bind, and only once.
 */
package com.brirolor.expressassistant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the three tab layouts to fields and routes their clicks, and the out-store desk tab's, to
 * MainActivity.onClick, plus the txt_round badge field.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ClickUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if activity_main has no view with the id, so
    // each id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_work_place, "field 'll_work_place' and method 'onClick'");
    target.ll_work_place = finder.castView(view, R.id.ll_work_place, "field 'll_work_place'");
    unbinder.workPlaceView = view;
    // The listener captures the final target and hands over the tapped view, so onClick can tell
    // the tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_recharge, "field 'll_recharge' and method 'onClick'");
    target.ll_recharge = finder.castView(view, R.id.ll_recharge, "field 'll_recharge'");
    unbinder.rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_me, "field 'll_me' and method 'onClick'");
    target.ll_me = finder.castView(view, R.id.ll_me, "field 'll_me'");
    unbinder.mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_store has no field in MainActivity, so it is only found and given a listener.
    view = finder.findRequiredView(source, R.id.ll_store, "method 'onClick'");
    unbinder.storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_round gets a field but no listener, so the unbinder keeps no view for it.
    view = finder.findRequiredView(source, R.id.txt_round, "field 'txt_round'");
    target.txt_round = finder.castView(view, R.id.txt_round, "field 'txt_round'");
    return unbinder;
  }

  protected ClickUnbinder<T> createUnbinder(T target) {
    return new ClickUnbinder<>(target);
  }

  protected static class ClickUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View workPlaceView;

    View rechargeView;

    View mineView;

    View storeView;

    protected ClickUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks a binding that is already cleared, so a second unbind throws instead
      // of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      workPlaceView.setOnClickListener(null);
      target.ll_work_place = null;

      rechargeView.setOnClickListener(null);
      target.ll_recharge = null;

      mineView.setOnClickListener(null);
      target.ll_me = null;

      storeView.setOnClickListener(null);
      target.txt_round = null;
    }
  }
}
