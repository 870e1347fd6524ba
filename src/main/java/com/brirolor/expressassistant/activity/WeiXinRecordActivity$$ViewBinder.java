/*
 * Binds the activity's annotated view fields by id and routes clicks on six views to the
 * activity's onClick. Each lookup uses findRequiredView with a field description for the error
 * raised when the layout lacks that id. The six clickable views get a DebouncingOnClickListener
 * that forwards the clicked view, so onClick switches on its id. Those views are also stored in
 * the ViewUnbinder returned from bind, which later detaches their listeners and nulls every field
 * that bind set.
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

public class WeiXinRecordActivity$$ViewBinder<T extends WeiXinRecordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Creating the unbinder first lets each click view be recorded in it as soon as its listener
    // is attached.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_today_success, "field 'txt_today_success'");
    target.txt_today_success = finder.castView(view, R.id.txt_today_success, "field 'txt_today_success'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    view = finder.findRequiredView(source, R.id.txt_today_failed, "field 'txtTodayFailed'");
    target.txtTodayFailed = finder.castView(view, R.id.txt_today_failed, "field 'txtTodayFailed'");
    view = finder.findRequiredView(source, R.id.txt_start_date, "field 'txtStartDate' and method 'onClick'");
    target.txtStartDate = finder.castView(view, R.id.txt_start_date, "field 'txtStartDate'");
    // Kept so unbindViews can remove the listener from this view once the bindings are cleared.
    unbinder.startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every click route calls the same onClick, which tells the views apart by their id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_end_date, "field 'txtEndDate' and method 'onClick'");
    target.txtEndDate = finder.castView(view, R.id.txt_end_date, "field 'txtEndDate'");
    unbinder.endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txt_status'");
    target.txt_status = finder.castView(view, R.id.txt_status, "field 'txt_status'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
    target.btnQuery = finder.castView(view, R.id.btn_query, "field 'btnQuery'");
    unbinder.queryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_select_all, "field 'txtSelectAll' and method 'onClick'");
    target.txtSelectAll = finder.castView(view, R.id.txt_select_all, "field 'txtSelectAll'");
    unbinder.selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_again, "field 'txtAgain' and method 'onClick'");
    target.txtAgain = finder.castView(view, R.id.txt_again, "field 'txtAgain'");
    unbinder.resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_group_call, "field 'txtGroupCall' and method 'onClick'");
    target.txtGroupCall = finder.castView(view, R.id.txt_group_call, "field 'txtGroupCall'");
    unbinder.groupCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.swipeview, "field 'swipeview'");
    target.swipeview = finder.castView(view, R.id.swipeview, "field 'swipeview'");
    view = finder.findRequiredView(source, R.id.select_num, "field 'selectNum'");
    target.selectNum = finder.castView(view, R.id.select_num, "field 'selectNum'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    // The caller must keep this unbinder to release the views and listeners later.
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target only until unbind. Its six View fields are exactly the views that got click
   * listeners in bind.
   */
  protected static class ViewUnbinder<T extends WeiXinRecordActivity> implements Unbinder {
    private T target;

    View startDateView;

    View endDateView;

    View queryButtonView;

    View selectAllView;

    View resendView;

    View groupCallView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind throws instead of
      // running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.txt_today_success = null;
      target.main_toolbar = null;
      target.txtTodayFailed = null;
      // The listener is removed from the saved view before the matching field is nulled, so the
      // view no longer calls back into the activity.
      startDateView.setOnClickListener(null);
      target.txtStartDate = null;
      endDateView.setOnClickListener(null);
      target.txtEndDate = null;
      target.txt_status = null;
      target.edtPhone = null;
      queryButtonView.setOnClickListener(null);
      target.btnQuery = null;
      selectAllView.setOnClickListener(null);
      target.txtSelectAll = null;
      resendView.setOnClickListener(null);
      target.txtAgain = null;
      groupCallView.setOnClickListener(null);
      target.txtGroupCall = null;
      target.recycleView = null;
      target.swipeview = null;
      target.selectNum = null;
      target.toolbar_title = null;
    }
  }
}
