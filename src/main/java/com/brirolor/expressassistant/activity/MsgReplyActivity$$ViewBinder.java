/*
 * Connects MsgReplyActivity's view fields to views found in a source and sends clicks on the start
 * date, end date and query views to target.onClick. bind looks up every view by id and casts it
 * into its field. For the three clickable views it also installs a DebouncingOnClickListener and
 * records the view in the unbinder. The unbinder's single allowed unbind removes those listeners
 * and nulls all eleven fields; calling it again throws IllegalStateException.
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

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brirolor.expressassistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgReplyActivity$$ViewBinder<T extends MsgReplyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    MsgReplyActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when source lacks the id. The description string names the field, and
    // for clickable views also onClick, so the error identifies which binding failed.
    view = finder.findRequiredView(source, R.id.ly_bar, "field 'lyBar'");
    target.lyBar = finder.castView(view, R.id.ly_bar, "field 'lyBar'");
    view = finder.findRequiredView(source, R.id.txt_start_date, "field 'txtStartDate' and method 'onClick'");
    target.txtStartDate = finder.castView(view, R.id.txt_start_date, "field 'txtStartDate'");
    unbinder.startDateView = view;
    // Drops rapid repeat clicks, then passes the clicked View to onClick, which switches on its id
    // to open a date picker or run the query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_end_date, "field 'txtEndDate' and method 'onClick'");
    target.txtEndDate = finder.castView(view, R.id.txt_end_date, "field 'txtEndDate'");
    unbinder.endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // edtPhone is bound without a listener, so the unbinder keeps no reference to it and only
    // nulls the field.
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
    target.btnQuery = finder.castView(view, R.id.btn_query, "field 'btnQuery'");
    unbinder.queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly, "field 'ly'");
    target.ly = finder.castView(view, R.id.ly, "field 'ly'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.swipeview, "field 'swipeview'");
    target.swipeview = finder.castView(view, R.id.swipeview, "field 'swipeview'");
    view = finder.findRequiredView(source, R.id.txt_count, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.txt_count, "field 'txtCount'");
    // Each lookup is independent of the others, so the order of these bindings does not matter.
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    return unbinder;
  }

  protected MsgReplyActivityUnbinder<T> createUnbinder(T target) {
    return new MsgReplyActivityUnbinder(target);
  }

  /**
   * Holds the target and the three clickable views, so their listeners can be cleared after the
   * target's fields are nulled.
   */
  protected static class MsgReplyActivityUnbinder<T extends MsgReplyActivity> implements Unbinder {
    private T target;

    View startDateView;

    View endDateView;

    View queryView;

    protected MsgReplyActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a repeated call fails here before touching
      // any view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * The three click listeners capture target. They are removed before the fields are nulled, so
     * the views no longer keep the activity reachable.
     */
    protected void unbindViews(T target) {
      target.lyBar = null;

      startDateView.setOnClickListener(null);
      target.txtStartDate = null;

      endDateView.setOnClickListener(null);
      target.txtEndDate = null;

      target.edtPhone = null;

      queryView.setOnClickListener(null);
      target.btnQuery = null;

      target.ly = null;
      target.recycleView = null;
      target.swipeview = null;
      target.txtCount = null;
      target.main_toolbar = null;
      target.toolbar_title = null;
    }
  }
}
