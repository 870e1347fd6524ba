/*
 * Connects RechargeFragment's annotated fields to views in an inflated layout for ButterKnife.
 * bind looks up each required view in source by id and casts it into the matching field of target.
 * For five clickable views it also installs a debouncing listener that forwards to target.onClick,
 * which tells the views apart by id. Those five views are kept in a ViewUnbinder, whose unbind
 * detaches their listeners, nulls every bound field and then drops the target, so unbind works
 * once and a second call throws.
 */
package com.brirolor.expressassistant.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brirolor.expressassistant.R;

public class RechargeFragment$$ViewBinder<T extends RechargeFragment> implements ViewBinder<T> {
  /**
   * All fourteen lookups are required, so source must contain every id before bind runs, or
   * binding stops at the first missing one; the returned unbinder is what the fragment calls in
   * onDestroyView.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description only shows up in the exception thrown when the id is missing or the
    // view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.txt_count, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.txt_count, "field 'txtCount'");
    view = finder.findRequiredView(source, R.id.txt_msg, "field 'txtMsg'");
    target.txtMsg = finder.castView(view, R.id.txt_msg, "field 'txtMsg'");
    view = finder.findRequiredView(source, R.id.recycle_view_msg, "field 'recycleViewMsg'");
    target.recycleViewMsg = finder.castView(view, R.id.recycle_view_msg, "field 'recycleViewMsg'");
    view = finder.findRequiredView(source, R.id.recycle_view_voice, "field 'recycleViewVoice'");
    target.recycleViewVoice = finder.castView(view, R.id.recycle_view_voice, "field 'recycleViewVoice'");
    view = finder.findRequiredView(source, R.id.radio1, "field 'radio1'");
    target.radio1 = finder.castView(view, R.id.radio1, "field 'radio1'");
    view = finder.findRequiredView(source, R.id.radio2, "field 'radio2'");
    target.radio2 = finder.castView(view, R.id.radio2, "field 'radio2'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.txt_select, "field 'txtSelect'");
    target.txtSelect = finder.castView(view, R.id.txt_select, "field 'txtSelect'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // The unbinder keeps its own reference so releaseViews can still reach this view to remove the
    // listener, independent of the target's field.
    unbinder.payButtonView = view;
    // Debouncing filters rapid repeat taps; every clickable view bound here calls the same
    // onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_hint, "field 'txtHint' and method 'onClick'");
    target.txtHint = finder.castView(view, R.id.txt_hint, "field 'txtHint'");
    unbinder.hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.redpackage_layout, "field 'redpackage_layout' and method 'onClick'");
    target.redpackage_layout = finder.castView(view, R.id.redpackage_layout, "field 'redpackage_layout'");
    unbinder.redPackageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, with no click listener of its own, so it needs no entry in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.redpackage, "field 'redpackage'");
    target.redpackage = finder.castView(view, R.id.redpackage, "field 'redpackage'");
    view = finder.findRequiredView(source, R.id.alipay_txt, "field 'alipay_txt' and method 'onClick'");
    target.alipay_txt = finder.castView(view, R.id.alipay_txt, "field 'alipay_txt'");
    unbinder.alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_txt, "field 'wechat_txt' and method 'onClick'");
    target.wechat_txt = finder.castView(view, R.id.wechat_txt, "field 'wechat_txt'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can supply its own ViewUnbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and the five views that received listeners until unbind; a null target
   * doubles as the already-unbound flag.
   */
  protected static class ViewUnbinder<T extends RechargeFragment> implements Unbinder {
    private T target;

    View payButtonView;

    View hintView;

    View redPackageLayoutView;

    View alipayView;

    View wechatView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails loudly instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Detaches each listener through the stored view and nulls every field bind set, so the
     * fragment stops holding views once its view is destroyed.
     */
    protected void releaseViews(T target) {
      target.txtCount = null;
      target.txtMsg = null;
      target.recycleViewMsg = null;
      target.recycleViewVoice = null;
      target.radio1 = null;
      target.radio2 = null;
      target.radiogroup = null;
      target.txtSelect = null;
      payButtonView.setOnClickListener(null);
      target.btnPay = null;
      hintView.setOnClickListener(null);
      target.txtHint = null;
      redPackageLayoutView.setOnClickListener(null);
      target.redpackage_layout = null;
      target.redpackage = null;
      alipayView.setOnClickListener(null);
      target.alipay_txt = null;
      wechatView.setOnClickListener(null);
      target.wechat_txt = null;
    }
  }
}
