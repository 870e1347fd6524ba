/*
 * Connects CreateTemplateActivity's annotated fields to views looked up by resource id. bind
 * assigns each field and gives every clickable view a debouncing listener that forwards to the
 * activity's onClick. It stores those clickable views in a BindingUnbinder. Calling unbind on that
 * object later clears the listeners and nulls every field, and it can be called only once.
 */
package com.brirolor.expressassistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class CreateTemplateActivity$$ViewBinder<T extends CreateTemplateActivity> implements ViewBinder<T> {
    /**
     * Each lookup is a required view, so bind fails if the layout lacks one; the description
     * string names the field and method in that failure message.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        BindingUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.edt_title, "field 'edt_title'");
        target.edt_title = finder.castView(view, R.id.edt_title, "field 'edt_title'");
        // edt_input gets a click listener too because it is listed in the activity's @OnClick,
        // even though onClick has no case for it.
        view = finder.findRequiredView(source, R.id.edt_input, "field 'edt_input' and method 'onClick'");
        target.edt_input = finder.castView(view, R.id.edt_input, "field 'edt_input'");
        unbinder.editInputView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap on
        // confirm does not start two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.checkbox_code, "field 'checkbox_code' and method 'onClick'");
        target.checkbox_code = finder.castView(view, R.id.checkbox_code, "field 'checkbox_code'");
        unbinder.codeCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.checkbox_repetition, "field 'checkbox_repetition' and method 'onClick'");
        target.checkbox_repetition = finder.castView(view, R.id.checkbox_repetition, "field 'checkbox_repetition'");
        unbinder.repetitionCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.checkbox_ordernum, "field 'checkbox_ordernum' and method 'onClick'");
        target.checkbox_ordernum = finder.castView(view, R.id.checkbox_ordernum, "field 'checkbox_ordernum'");
        unbinder.orderNumCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.checkbox_wechat, "field 'checkbox_wechat' and method 'onClick'");
        target.checkbox_wechat = finder.castView(view, R.id.checkbox_wechat, "field 'checkbox_wechat'");
        unbinder.wechatCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_explain, "field 'txt_explain' and method 'onClick'");
        target.txt_explain = finder.castView(view, R.id.txt_explain, "field 'txt_explain'");
        unbinder.explainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_other, "field 'txt_other' and method 'onClick'");
        target.txt_other = finder.castView(view, R.id.txt_other, "field 'txt_other'");
        unbinder.otherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // txt_num, sign_name, the toolbar views, title_num, template_id and the layout are bound
        // as fields only, with no listener and no entry in the unbinder.
        view = finder.findRequiredView(source, R.id.txt_num, "field 'txt_num'");
        target.txt_num = finder.castView(view, R.id.txt_num, "field 'txt_num'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
        target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
        unbinder.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
        target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
        unbinder.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sign_name, "field 'sign_name'");
        target.sign_name = finder.castView(view, R.id.sign_name, "field 'sign_name'");
        view = finder.findRequiredView(source, R.id.txt_create_sign1, "field 'txt_create_sign1' and method 'onClick'");
        target.txt_create_sign1 = finder.castView(view, R.id.txt_create_sign1, "field 'txt_create_sign1'");
        unbinder.createSign1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_create_sign2, "field 'txt_create_sign2' and method 'onClick'");
        target.txt_create_sign2 = finder.castView(view, R.id.txt_create_sign2, "field 'txt_create_sign2'");
        unbinder.createSign2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_create_sign3, "field 'txt_create_sign3' and method 'onClick'");
        target.txt_create_sign3 = finder.castView(view, R.id.txt_create_sign3, "field 'txt_create_sign3'");
        unbinder.createSign3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
        target.mainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
        view = finder.findRequiredView(source, R.id.title_num, "field 'title_num'");
        target.title_num = finder.castView(view, R.id.title_num, "field 'title_num'");
        view = finder.findRequiredView(source, R.id.template_id, "field 'template_id'");
        target.template_id = finder.castView(view, R.id.template_id, "field 'template_id'");
        view = finder.findRequiredView(source, R.id.createtemplate_layout, "field 'createtemplate_layout'");
        target.createtemplate_layout = finder.castView(view, R.id.createtemplate_layout, "field 'createtemplate_layout'");
        // The caller keeps this object to release the bindings later.
        return unbinder;
    }

    /**
     * A subclass can override this to supply its own unbinder.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<>(target);
    }

    /**
     * Holds the target and every view that received a click listener, so unbind can reach those
     * views after the target's fields are gone.
     */
    protected static class BindingUnbinder<T extends CreateTemplateActivity> implements Unbinder {
        private T target;

        /**
         * Each of these fields mirrors one clickable target field, so its listener can be removed
         * even though the target field is nulled at the same step.
         */
        View editInputView;

        View codeCheckboxView;

        View repetitionCheckboxView;

        View orderNumCheckboxView;

        View wechatCheckboxView;

        View explainView;

        View otherView;

        View confirmView;

        View cancelView;

        View createSign1View;

        View createSign2View;

        View createSign3View;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: it is nulled after the first unbind, so a second
            // call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * Removes each click listener before nulling its field, then nulls the fields that have no
         * listener.
         */
        protected void unbindViews(T target) {
            target.edt_title = null;
            editInputView.setOnClickListener(null);
            target.edt_input = null;
            codeCheckboxView.setOnClickListener(null);
            target.checkbox_code = null;
            repetitionCheckboxView.setOnClickListener(null);
            target.checkbox_repetition = null;
            orderNumCheckboxView.setOnClickListener(null);
            target.checkbox_ordernum = null;
            wechatCheckboxView.setOnClickListener(null);
            target.checkbox_wechat = null;
            explainView.setOnClickListener(null);
            target.txt_explain = null;
            otherView.setOnClickListener(null);
            target.txt_other = null;
            target.txt_num = null;
            confirmView.setOnClickListener(null);
            target.btn_confirm = null;
            cancelView.setOnClickListener(null);
            target.btn_cancel = null;
            target.sign_name = null;
            createSign1View.setOnClickListener(null);
            target.txt_create_sign1 = null;
            createSign2View.setOnClickListener(null);
            target.txt_create_sign2 = null;
            createSign3View.setOnClickListener(null);
            target.txt_create_sign3 = null;
            target.mainToolbar = null;
            target.toolbar_title = null;
            target.title_num = null;
            target.template_id = null;
            target.createtemplate_layout = null;
        }
    }
}
