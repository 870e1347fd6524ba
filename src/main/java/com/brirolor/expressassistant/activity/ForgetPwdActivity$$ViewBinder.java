/*
 * Binds the reset screen's views for ButterKnife. bind looks up each required view by id, casts it
 * to the field's type and stores it on the target. For the verify label and the confirm button, it
 * also routes clicks to the target's onClick. The returned unbinder keeps those two clickable
 * views so it can detach their listeners. Unbinding nulls every injected field and may run only
 * once.
 */
package com.brirolor.expressassistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that clickable views can be stored on it as they are bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent. The description string names the field, and
    // for clickable views also the method, in that error.
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edt_code'");
    target.edt_code = finder.castView(view, R.id.edt_code, "field 'edt_code'");
    view = finder.findRequiredView(source, R.id.txt_verify, "field 'txt_verify' and method 'onClick'");
    target.txt_verify = finder.castView(view, R.id.txt_verify, "field 'txt_verify'");
    // Kept here so clearFields can remove the listener even after the target's field has been
    // nulled.
    unbinder.txtVerifyView = view;
    // The debouncing listener ignores rapid repeat clicks. Both clickable views call the same
    // onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'");
    target.edt_pwd = finder.castView(view, R.id.edt_pwd, "field 'edt_pwd'");
    view = finder.findRequiredView(source, R.id.edt_pwd_ok, "field 'edt_pwd_ok'");
    target.edt_pwd_ok = finder.castView(view, R.id.edt_pwd_ok, "field 'edt_pwd_ok'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ForgetPwdActivity> implements Unbinder {
    private T target;

    View txtVerifyView;

    View confirmView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a second unbind throws instead of
      // touching nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.edt_phone = null;
      target.edt_code = null;
      // Listeners are detached so the views no longer call back into the activity after unbinding.
      txtVerifyView.setOnClickListener(null);
      target.txt_verify = null;
      target.edt_pwd = null;
      target.edt_pwd_ok = null;
      confirmView.setOnClickListener(null);
      target.btn_confirm = null;
      target.main_toolbar = null;
      target.toolbar_title = null;
    }
  }
}
