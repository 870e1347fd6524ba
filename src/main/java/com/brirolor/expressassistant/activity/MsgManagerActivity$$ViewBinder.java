/*
 * Connects MsgManagerActivity's annotated fields and its oClick handler to the inflated layout.
 * bind looks up each required view in source, casts it and stores it in the target's field. For
 * the six clickable views, bind also sets a DebouncingOnClickListener that forwards to
 * target.oClick and records the view in a ViewUnbinder. unbind later removes those listeners and
 * nulls every field, and it may be called only once.
 */
package com.brirolor.expressassistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brirolor.expressassistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgManagerActivity$$ViewBinder<T extends com.brirolor.expressassistant.activity.MsgManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the layout; the text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.txt_wait_send, "field 'txt_wait_send'");
    target.txt_wait_send = finder.castView(view, R.id.txt_wait_send, "field 'txt_wait_send'");
    view = finder.findRequiredView(source, R.id.txt_send_success, "field 'txt_send_success'");
    target.txt_send_success = finder.castView(view, R.id.txt_send_success, "field 'txt_send_success'");
    view = finder.findRequiredView(source, R.id.txt_send_failure, "field 'txt_send_failure'");
    target.txt_send_failure = finder.castView(view, R.id.txt_send_failure, "field 'txt_send_failure'");
    // One view serves both as the field and as a click source for oClick, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.txt_start_date, "field 'txt_start_date' and method 'oClick'");
    target.txt_start_date = finder.castView(view, R.id.txt_start_date, "field 'txt_start_date'");
    unbinder.startDateView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to doClick, so a
    // double tap does not run oClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.oClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_end_date, "field 'txt_end_date' and method 'oClick'");
    target.txt_end_date = finder.castView(view, R.id.txt_end_date, "field 'txt_end_date'");
    unbinder.endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.oClick(view);
      }
    });
    // Bound here, and looked up again later by initStatusSpinner.
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txt_status'");
    target.txt_status = finder.castView(view, R.id.txt_status, "field 'txt_status'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.btn_query, "field 'btn_query' and method 'oClick'");
    target.btn_query = finder.castView(view, R.id.btn_query, "field 'btn_query'");
    unbinder.queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.oClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.query_result, "field 'query_result'");
    target.query_result = finder.castView(view, R.id.query_result, "field 'query_result'");
    view = finder.findRequiredView(source, R.id.txt_select_all, "field 'txt_select_all' and method 'oClick'");
    target.txt_select_all = finder.castView(view, R.id.txt_select_all, "field 'txt_select_all'");
    unbinder.selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.oClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_group_call, "field 'txt_group_call' and method 'oClick'");
    target.txt_group_call = finder.castView(view, R.id.txt_group_call, "field 'txt_group_call'");
    unbinder.groupCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.oClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_again, "field 'txt_again' and method 'oClick'");
    target.txt_again = finder.castView(view, R.id.txt_again, "field 'txt_again'");
    unbinder.againView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.oClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.select_num, "field 'select_num'");
    target.select_num = finder.castView(view, R.id.select_num, "field 'select_num'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    // The returned unbinder holds everything needed to undo these bindings.
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Keeps the target and the six views that received listeners, because those listeners must be
   * cleared on unbind.
   */
  protected static class ViewUnbinder<T extends com.brirolor.expressassistant.activity.MsgManagerActivity> implements Unbinder {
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

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Clears each listener before nulling the matching field, so no view can still call oClick on
     * the activity; every other field is simply set to null.
     */
    protected void releaseViews(T target) {
      target.txt_wait_send = null;
      target.txt_send_success = null;
      target.txt_send_failure = null;
      startDateView.setOnClickListener(null);
      target.txt_start_date = null;
      endDateView.setOnClickListener(null);
      target.txt_end_date = null;
      target.txt_status = null;
      target.edt_phone = null;
      queryView.setOnClickListener(null);
      target.btn_query = null;
      target.refreshLayout = null;
      target.query_result = null;
      selectAllView.setOnClickListener(null);
      target.txt_select_all = null;
      groupCallView.setOnClickListener(null);
      target.txt_group_call = null;
      againView.setOnClickListener(null);
      target.txt_again = null;
      target.select_num = null;
      target.main_toolbar = null;
    }
  }
}
