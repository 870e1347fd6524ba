/*
 * Fills the five view fields that TimingManageActivity marks with @BindView. bind finds each id in
 * the source through the Finder, casts the view and assigns it; the returned unbinder later nulls
 * the same fields. No click handlers are wired here, so the unbinder keeps only the target.
 */
package com.brirolor.expressassistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brirolor.expressassistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TimingManageActivity$$ViewBinder<T extends com.brirolor.expressassistant.activity.TimingManageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        TimingManageActivity$$ViewBinder.TimingManageUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // A missing id or a view of the wrong class fails here, and the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
        target.mainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");
        view = finder.findRequiredView(source, R.id.ly_bar, "field 'lyBar'");
        target.lyBar = finder.castView(view, R.id.ly_bar, "field 'lyBar'");
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
        target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
        view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
        target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
        return unbinder;
    }

    /**
     * A protected hook that lets a subclass binder supply its own unbinder.
     */
    protected TimingManageActivity$$ViewBinder.TimingManageUnbinder<T> createUnbinder(T target) {
        return new TimingManageActivity$$ViewBinder.TimingManageUnbinder<T>(target);
    }

    /**
     * Holds only the target; a null target means the fields were already cleared.
     */
    protected static class TimingManageUnbinder<T extends com.brirolor.expressassistant.activity.TimingManageActivity> implements Unbinder {
        private T target;

        protected TimingManageUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws, because the first call sets target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        /**
         * Must cover every field that bind assigned, or the activity keeps that view reference
         * after unbinding.
         */
        protected void unbindViews(T target) {
            target.mainToolbar = null;
            target.lyBar = null;
            target.recycleView = null;
            target.refreshlayout = null;
            target.toolbar_title = null;
        }
    }
}
