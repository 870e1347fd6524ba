/*
 * Connects RedbagActivity's views to its fields and wires the share button to its onClick. bind
 * looks up each id in source as a required view, casts it into the matching field and keeps the
 * share button in the unbinder. The message strings name the field for the error raised when a
 * view is missing. The returned unbinder clears those fields and the click listener, and it can
 * run only once.
 */
package com.brirolor.expressassistant.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class RedbagActivity$$ViewBinder<T extends RedbagActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        RedbagActivity$$ViewBinder.ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
        target.mainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
        view = finder.findRequiredView(source, R.id.ly_bar, "field 'lyBar'");
        target.lyBar = finder.castView(view, R.id.ly_bar, "field 'lyBar'");
        // The share button is kept in the unbinder so that its click listener can be removed on
        // unbind.
        view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
        target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
        unbinder.shareButtonView = view;
        // ButterKnife's debouncing listener drops extra taps that arrive before the next frame,
        // then passes the view on to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0
                );
            }
        });
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
        view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
        target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
        view = finder.findRequiredView(source, R.id.have_money, "field 'have_money'");
        target.have_money = finder.castView(view, R.id.have_money, "field 'have_money'");
        view = finder.findRequiredView(source, R.id.road_money, "field 'road_money'");
        target.road_money = finder.castView(view, R.id.road_money, "field 'road_money'");
        view = finder.findRequiredView(source, R.id.money_rule, "field 'money_rule'");
        target.money_rule = finder.castView(view, R.id.money_rule, "field 'money_rule'");
        return unbinder;
    }

    /**
     * Protected so that a subclass binder can supply its own unbinder.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends RedbagActivity> implements Unbinder {
        private T target;

        View shareButtonView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a second call always throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearTargetFields(target);
            target = null;
        }

        protected void clearTargetFields(T target) {
            target.mainToolbar = null;
            target.toolbar_title = null;
            target.lyBar = null;

            // The listener is removed through the kept view because target.btnShare is cleared on
            // the next line.
            shareButtonView.setOnClickListener(null);
            target.btnShare = null;

            target.recycler_view = null;
            target.refreshlayout = null;
            target.have_money = null;
            target.road_money = null;
            target.money_rule = null;
        }
    }
}
