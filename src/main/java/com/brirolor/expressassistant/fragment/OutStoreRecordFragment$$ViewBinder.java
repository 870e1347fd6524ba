/*
 * Wires up the views of OutStoreRecordFragment and routes their clicks. bind looks up ten views by
 * resource id and stores each one in the matching field of the target fragment. Five of those
 * views (the two date boxes, the query button, the select-all box and the out-store button) get a
 * debounced click listener, and each listener forwards to target.onClick. The returned
 * BindingUnbinder keeps those five views so that unbind can detach their listeners and null every
 * bound field.
 */
package com.brirolor.expressassistant.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class OutStoreRecordFragment$$ViewBinder<T extends OutStoreRecordFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as that view is found.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source layout. The description string,
    // such as "field 'refreshLayout'", is what its error message names.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.query_result, "field 'query_result'");
    target.query_result = finder.castView(view, R.id.query_result, "field 'query_result'");
    view = finder.findRequiredView(source, R.id.txt_start_date, "field 'txt_start_date' and method 'onClick'");
    target.txt_start_date = finder.castView(view, R.id.txt_start_date, "field 'txt_start_date'");
    // The raw view is kept on the unbinder because releaseViews needs it to remove the listener
    // after the target's field has been nulled.
    unbinder.startDateView = view;
    // DebouncingOnClickListener passes only one click through in a rapid burst, so a double tap
    // does not run onClick twice.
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
    view = finder.findRequiredView(source, R.id.search_content, "field 'search_content'");
    target.search_content = finder.castView(view, R.id.search_content, "field 'search_content'");
    view = finder.findRequiredView(source, R.id.btn_query, "field 'btn_query' and method 'onClick'");
    target.btn_query = finder.castView(view, R.id.btn_query, "field 'btn_query'");
    unbinder.queryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selectall, "field 'selectall' and method 'onClick'");
    target.selectall = finder.castView(view, R.id.selectall, "field 'selectall'");
    unbinder.selectAllCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_num, "field 'select_num'");
    target.select_num = finder.castView(view, R.id.select_num, "field 'select_num'");
    view = finder.findRequiredView(source, R.id.btn_outstore, "field 'btn_outstore' and method 'onClick'");
    target.btn_outstore = finder.castView(view, R.id.btn_outstore, "field 'btn_outstore'");
    unbinder.outstoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_search_type, "field 'txt_search_type'");
    target.txt_search_type = finder.castView(view, R.id.txt_search_type, "field 'txt_search_type'");
    // The caller must keep this and call unbind once when the fragment's view is torn down.
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  /**
   * Holds the target plus the five views that carry click listeners. target becomes null after the
   * first unbind, and that null is the "already unbound" marker.
   */
  protected static class BindingUnbinder<T extends OutStoreRecordFragment> implements Unbinder {
    private T target;

    View startDateView;

    View endDateView;

    View queryButton;

    View selectAllCheckBox;

    View outstoreButton;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because target was set to null by the first.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Removing the listeners drops the anonymous classes that capture target, so the views no
     * longer keep the fragment reachable. Nulling the fields releases the fragment's view
     * references.
     */
    protected void releaseViews(T target) {
      target.refreshLayout = null;
      target.query_result = null;
      startDateView.setOnClickListener(null);
      target.txt_start_date = null;
      endDateView.setOnClickListener(null);
      target.txt_end_date = null;
      target.search_content = null;
      queryButton.setOnClickListener(null);
      target.btn_query = null;
      selectAllCheckBox.setOnClickListener(null);
      target.selectall = null;
      target.select_num = null;
      outstoreButton.setOnClickListener(null);
      target.btn_outstore = null;
      target.txt_search_type = null;
    }
  }
}
