/*
 * Binds the out-store fragment's layout views to its fields and sends clicks on five of them to
 * the fragment's single onClick handler. bind looks up each view by id in the source, casts it to
 * the field's type and assigns it. For each clickable view it also records the view in the
 * unbinder, so the click listener can be removed later. unbind runs only once: it removes those
 * listeners and nulls every field that bind set, so the fragment keeps no view references once its
 * layout is gone.
 */
package com.brirolor.expressassistant.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brirolor.expressassistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OutStoreManageFragmnet$$ViewBinder<T extends OutStoreManageFragmnet> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be recorded in
        // it as soon as it is bound. createUnbinder is a protected hook that a subclass can
        // override to supply its own unbinder.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout. castView fails when the view is not of the field's type. A layout change that
        // drops or retypes a view therefore fails here at bind time, not later as a null field.
        view = finder.findRequiredView(source, R.id.query_result, "field 'query_result'");
        target.query_result = (EasyRecyclerView) finder.castView(view, R.id.query_result, "field 'query_result'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder
                .castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.btn_query, "field 'btn_query' and method 'onClick'");
        target.btn_query = (Button) finder.castView(view, R.id.btn_query, "field 'btn_query'");
        // The view is stored in the unbinder because releaseViews nulls the fragment field and
        // still has to detach this listener.
        unbinder.queryButtonView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks, then forwards the click
        // to the fragment's shared onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_outstore, "field 'btn_outstore' and method 'onClick'");
        target.btn_outstore = (Button) finder.castView(view, R.id.btn_outstore, "field 'btn_outstore'");
        unbinder.outstoreButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse' and method 'onClick'");
        target.btn_refuse = (Button) finder.castView(view, R.id.btn_refuse, "field 'btn_refuse'");
        unbinder.refuseButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_content, "field 'search_content'");
        target.search_content = (EditText) finder.castView(view, R.id.search_content, "field 'search_content'");
        view = finder.findRequiredView(source, R.id.selectall, "field 'selectall' and method 'onClick'");
        target.selectall = (CheckBox) finder.castView(view, R.id.selectall, "field 'selectall'");
        unbinder.selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id select_num is bound to the field selectNum, so the id name and the field name
        // differ only here.
        view = finder.findRequiredView(source, R.id.select_num, "field 'selectNum'");
        target.selectNum = (TextView) finder.castView(view, R.id.select_num, "field 'selectNum'");
        view = finder.findRequiredView(source, R.id.today_in, "field 'today_in'");
        target.today_in = (TextView) finder.castView(view, R.id.today_in, "field 'today_in'");
        view = finder.findRequiredView(source, R.id.today_out, "field 'today_out'");
        target.today_out = (TextView) finder.castView(view, R.id.today_out, "field 'today_out'");
        view = finder.findRequiredView(source, R.id.today_total, "field 'today_total'");
        target.today_total = (TextView) finder.castView(view, R.id.today_total, "field 'today_total'");
        view = finder.findRequiredView(source, R.id.scan, "field 'scan' and method 'onClick'");
        target.scan = (TextView) finder.castView(view, R.id.scan, "field 'scan'");
        unbinder.scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    /**
     * Holds the bound fragment until unbind, plus the five views whose click listeners bind
     * installed.
     */
    protected static class ViewUnbinder<T extends OutStoreManageFragmnet> implements Unbinder {

        private T target;

        View queryButtonView;

        View outstoreButtonView;

        View refuseButtonView;

        View selectAllView;

        View scanView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first release, so a second unbind call throws instead of
            // releasing views twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /**
         * Works through the fields in the same order as bind. Each clickable view loses its
         * listener before its field is nulled, and every other field is simply nulled. The stored
         * views are all non-null once bind has finished.
         */
        protected void releaseViews(T target) {
            target.query_result = null;

            target.refreshLayout = null;

            queryButtonView.setOnClickListener(null);
            target.btn_query = null;

            outstoreButtonView.setOnClickListener(null);
            target.btn_outstore = null;

            refuseButtonView.setOnClickListener(null);
            target.btn_refuse = null;

            target.search_content = null;

            selectAllView.setOnClickListener(null);
            target.selectall = null;

            target.selectNum = null;

            target.today_in = null;

            target.today_out = null;

            target.today_total = null;

            scanView.setOnClickListener(null);
            target.scan = null;
        }
    }
}
