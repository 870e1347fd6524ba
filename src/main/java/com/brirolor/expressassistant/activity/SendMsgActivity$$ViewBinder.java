/*
 * Binds SendMsgActivity's annotated view fields to the views in its layout and wires the add
 * button's click to the activity's onClick. bind looks up each id, casts it into the matching
 * field and returns an unbinder. That unbinder later clears the fields and the click listener, and
 * it can be used only once.
 */
package com.brirolor.expressassistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brirolor.expressassistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SendMsgActivity$$ViewBinder<T extends SendMsgActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so it can keep the add button's view for clearing its
        // listener later.
        MyUnbinder<T> myUnbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycle_view'");
        target.recycle_view = finder.castView(view, R.id.recycle_view, "field 'recycle_view'");
        // The description names both the field and onClick, so a missing txt_add view reports both
        // bindings.
        view = finder.findRequiredView(source, R.id.txt_add, "field 'txt_add' and method 'onClick'");
        target.txt_add = finder.castView(view, R.id.txt_add, "field 'txt_add'");
        // Stored because this is the only view given a listener; unbindViews needs it to remove
        // that listener.
        myUnbinder.view = view;
        // A debouncing listener, so quick repeated taps on the add button do not each reach
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
        target.mainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");
        view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
        target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
        view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
        target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
        return myUnbinder;
    }

    protected MyUnbinder<T> createUnbinder(T target) {
        return new MyUnbinder<>(target);
    }

    /**
     * Holds the activity only until unbind, which clears its bound fields and the add button's
     * listener.
     */
    protected static class MyUnbinder<T extends SendMsgActivity> implements Unbinder {
        private T target;

        View view;

        protected MyUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind throws, because target was set to null by the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            this.target = null;
        }

        protected void unbindViews(T target) {
            target.recycle_view = null;
            // Must run while view still holds the add button; it is the only listener bind set.
            view.setOnClickListener(null);
            target.txt_add = null;
            target.mainToolbar = null;
            target.refreshlayout = null;
            target.edt_search = null;
            target.toolbar_title = null;
        }
    }
}
