/*
 * Connects SignListActivity's annotated fields and click handler to views in its inflated layout,
 * and undoes that on unbind. bind looks up each required view by id, casts it into the target
 * field, and gives the add button and the ten slot views a debouncing listener that forwards to
 * target.onClick. Those eleven views are kept on the ViewUnbinder. releaseViews later detaches
 * their listeners and sets every bound field of the target back to null.
 */
package com.brirolor.expressassistant.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

/**
 * The type parameter allows SignListActivity or a subclass, so the field assignments compile
 * against the target's own fields.
 */
public class SignListActivity$$ViewBinder<T extends SignListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from the layout, and the string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.addsign, "field 'addSign' and method 'onClick'");
    target.addSign = finder.castView(view, R.id.addsign, "field 'addSign'");
    unbinder.addSignView = view;
    // DebouncingOnClickListener ignores a click that follows right after another, so a quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_name1, "field 'signName1' and method 'onClick'");
    target.signName1 = finder.castView(view, R.id.sign_name1, "field 'signName1'");
    unbinder.signName1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_name2, "field 'signName2' and method 'onClick'");
    target.signName2 = finder.castView(view, R.id.sign_name2, "field 'signName2'");
    unbinder.signName2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_name3, "field 'signName3' and method 'onClick'");
    target.signName3 = finder.castView(view, R.id.sign_name3, "field 'signName3'");
    unbinder.signName3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_name4, "field 'signName4' and method 'onClick'");
    target.signName4 = finder.castView(view, R.id.sign_name4, "field 'signName4'");
    unbinder.signName4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_name5, "field 'signName5' and method 'onClick'");
    target.signName5 = finder.castView(view, R.id.sign_name5, "field 'signName5'");
    unbinder.signName5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_name6, "field 'signName6' and method 'onClick'");
    target.signName6 = finder.castView(view, R.id.sign_name6, "field 'signName6'");
    unbinder.signName6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_name7, "field 'signName7' and method 'onClick'");
    target.signName7 = finder.castView(view, R.id.sign_name7, "field 'signName7'");
    unbinder.signName7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_name8, "field 'signName8' and method 'onClick'");
    target.signName8 = finder.castView(view, R.id.sign_name8, "field 'signName8'");
    unbinder.signName8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_name9, "field 'signName9' and method 'onClick'");
    target.signName9 = finder.castView(view, R.id.sign_name9, "field 'signName9'");
    unbinder.signName9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_name10, "field 'signName10' and method 'onClick'");
    target.signName10 = finder.castView(view, R.id.sign_name10, "field 'signName10'");
    unbinder.signName10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The two layouts only need their fields, with no listener, so they are not recorded on the
    // unbinder.
    view = finder.findRequiredView(source, R.id.sign_layout, "field 'sign_name_layout'");
    target.sign_name_layout = finder.castView(view, R.id.sign_layout, "field 'sign_name_layout'");
    view = finder.findRequiredView(source, R.id.sign_name3_layout, "field 'sign_name3_layout'");
    target.sign_name3_layout = finder.castView(view, R.id.sign_name3_layout, "field 'sign_name3_layout'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass can supply its own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Keeps its own references to the eleven clickable views, because listener removal goes through
   * these rather than through the target's fields.
   */
  protected static class ViewUnbinder<T extends SignListActivity> implements Unbinder {
    private T target;

    View addSignView;

    View signName1View;

    View signName2View;

    View signName3View;

    View signName4View;

    View signName5View;

    View signName6View;

    View signName7View;

    View signName8View;

    View signName9View;

    View signName10View;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as a flag: it is null after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Removing each listener releases the listener object that captures the target, so the views
     * no longer keep the activity reachable. Nulling the fields then drops the activity's hold on
     * the views.
     */
    protected void releaseViews(T target) {
      target.recycler_view = null;
      target.edt_search = null;
      target.main_toolbar = null;
      target.toolbar_title = null;
      addSignView.setOnClickListener(null);
      target.addSign = null;
      signName1View.setOnClickListener(null);
      target.signName1 = null;
      signName2View.setOnClickListener(null);
      target.signName2 = null;
      signName3View.setOnClickListener(null);
      target.signName3 = null;
      signName4View.setOnClickListener(null);
      target.signName4 = null;
      signName5View.setOnClickListener(null);
      target.signName5 = null;
      signName6View.setOnClickListener(null);
      target.signName6 = null;
      signName7View.setOnClickListener(null);
      target.signName7 = null;
      signName8View.setOnClickListener(null);
      target.signName8 = null;
      signName9View.setOnClickListener(null);
      target.signName9 = null;
      signName10View.setOnClickListener(null);
      target.signName10 = null;
      target.sign_name_layout = null;
      target.sign_name3_layout = null;
    }
  }
}
