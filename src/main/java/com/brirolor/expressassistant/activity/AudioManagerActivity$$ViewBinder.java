/*
 * Connects AudioManagerActivity's annotated fields and click method to the views in a layout. bind
 * looks up each required view, casts it into the matching target field and, for the clickable
 * ones, routes clicks to target.onClick. It then returns an unbinder that keeps those clickable
 * views. unbind later removes their listeners and nulls every bound field, and it may be called
 * only once.
 */
package com.brirolor.expressassistant.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

// Generated code from Butter Knife. Do not modify!
public class AudioManagerActivity$$ViewBinder<T extends AudioManagerActivity> implements ViewBinder<T> {
  /**
   * Each view is required, so a missing id in the layout fails inside the finder before any later
   * field is bound.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as it is bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.query_result, "field 'query_result'");
    target.query_result = finder.castView(view, R.id.query_result, "field 'query_result'");
    view = finder.findRequiredView(source, R.id.txt_start_date, "field 'txt_start_date' and method 'onClick'");
    target.txt_start_date = finder.castView(view, R.id.txt_start_date, "field 'txt_start_date'");
    // The view is stored so releaseViews can remove its click listener after the target field has
    // been nulled.
    unbinder.startDateView = view;
    // Clicks pass through the debouncing wrapper and then into the activity's single onClick
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_end_date, "field 'txt_end_date' and method 'onClick'");
    target.txt_end_date = finder.castView(view, R.id.txt_end_date, "field 'txt_end_date'");
    unbinder.endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_today_success, "field 'txt_today_success'");
    target.txt_today_success = finder.castView(view, R.id.txt_today_success, "field 'txt_today_success'");
    view = finder.findRequiredView(source, R.id.txt_today_failed, "field 'txt_today_failed'");
    target.txt_today_failed = finder.castView(view, R.id.txt_today_failed, "field 'txt_today_failed'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.btn_query, "field 'btn_query' and method 'onClick'");
    target.btn_query = finder.castView(view, R.id.btn_query, "field 'btn_query'");
    unbinder.queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_select_all, "field 'checkbox_select_all' and method 'onClick'");
    target.checkbox_select_all = finder.castView(view, R.id.checkbox_select_all, "field 'checkbox_select_all'");
    unbinder.selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_num, "field 'select_num'");
    target.select_num = finder.castView(view, R.id.select_num, "field 'select_num'");
    view = finder.findRequiredView(source, R.id.txt_group_call, "field 'txt_group_call' and method 'onClick'");
    target.txt_group_call = finder.castView(view, R.id.txt_group_call, "field 'txt_group_call'");
    unbinder.groupCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_again, "field 'txt_again' and method 'onClick'");
    target.txt_again = finder.castView(view, R.id.txt_again, "field 'txt_again'");
    unbinder.againView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    return unbinder;
  }

  /**
   * Returns a new unbinder holding the target; it is protected so that subclasses can supply their
   * own.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and the views that got click listeners until unbind is called.
   */
  protected static class ViewUnbinder<T extends AudioManagerActivity> implements Unbinder {
    private T target;

    View startDateView;
    View endDateView;
    View queryView;
    View selectAllView;
    View groupCallView;
    View againView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Releases the views and then drops the target, so a second call finds it null and throws
     * instead of releasing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Removes each click listener and nulls every field that bind set, covering the same views in
     * the same grouping.
     */
    protected void releaseViews(T target) {
      target.refreshLayout = null;
      target.query_result = null;
      startDateView.setOnClickListener(null);
      target.txt_start_date = null;
      endDateView.setOnClickListener(null);
      target.txt_end_date = null;
      target.txt_today_success = null;
      target.txt_today_failed = null;
      target.edt_phone = null;
      queryView.setOnClickListener(null);
      target.btn_query = null;
      selectAllView.setOnClickListener(null);
      target.checkbox_select_all = null;
      target.select_num = null;
      groupCallView.setOnClickListener(null);
      target.txt_group_call = null;
      againView.setOnClickListener(null);
      target.txt_again = null;
      target.main_toolbar = null;
      target.toolbar_title = null;
    }
  }
}
