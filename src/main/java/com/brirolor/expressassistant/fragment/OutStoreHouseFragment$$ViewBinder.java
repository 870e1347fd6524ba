/*
 * Binds the views of an OutStoreHouseFragment's layout to its fields and clears them again. bind
 * looks up each view by id in the source, casts it when the field has a narrower type than View,
 * stores it on the target, and returns an unbinder that keeps the target. Calling unbind on that
 * unbinder nulls all nine view fields once, and a second call throws because the target reference
 * has already been dropped.
 */
package com.brirolor.expressassistant.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.widget.NoScrollViewPager;

public class OutStoreHouseFragment$$ViewBinder<T extends OutStoreHouseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created through an overridable factory before any lookup, so a subclass of
    // this binder can return its own unbinder type.
    OutStoreHouseUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_main_page, "field 'vpMainPage'");
    target.vpMainPage = finder.castView(view, R.id.vp_main_page, "field 'vpMainPage'");
    view = finder.findRequiredView(source, R.id.rg_main_bar, "field 'rbMainTab'");
    target.rbMainTab = finder.castView(view, R.id.rg_main_bar, "field 'rbMainTab'");
    view = finder.findRequiredView(source, R.id.line_one, "field 'line_one'");
    // line_one, line_two and line_three are plain View fields, so the found view is stored
    // directly without castView.
    target.line_one = view;
    view = finder.findRequiredView(source, R.id.line_two, "field 'line_two'");
    target.line_two = view;
    view = finder.findRequiredView(source, R.id.line_three, "field 'line_three'");
    target.line_three = view;
    view = finder.findRequiredView(source, R.id.addsign, "field 'addSign'");
    target.addSign = finder.castView(view, R.id.addsign, "field 'addSign'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.switch_store, "field 'switch_store'");
    target.switch_store = finder.castView(view, R.id.switch_store, "field 'switch_store'");
    return unbinder;
  }

  protected OutStoreHouseUnbinder<T> createUnbinder(T target) {
    return new OutStoreHouseUnbinder<T>(target);
  }

  protected static class OutStoreHouseUnbinder<T extends OutStoreHouseFragment> implements Unbinder {
    private T target;

    protected OutStoreHouseUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as the bound flag: null means clearViews has already run for this
      // unbinder.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearViews(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigned; a field added to bind but not here would
     * keep its view after unbind.
     */
    protected void clearViews(T target) {
      target.vpMainPage = null;
      target.rbMainTab = null;
      target.line_one = null;
      target.line_two = null;
      target.line_three = null;
      target.addSign = null;
      target.main_toolbar = null;
      target.toolbar_title = null;
      target.switch_store = null;
    }
  }
}
