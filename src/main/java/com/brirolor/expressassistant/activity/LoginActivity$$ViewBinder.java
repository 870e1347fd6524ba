/*
 * Connects LoginActivity's annotated fields to views found in a source and routes clicks on the
 * register, forgot-password and login views to target.onClick. bind looks up each view and casts
 * it into the matching field. For the three clickable views it also installs a
 * DebouncingOnClickListener and records the view in the unbinder. The unbinder later removes those
 * listeners and nulls every field, and it may unbind only once.
 */
package com.brirolor.expressassistant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    LoginActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when source lacks the id. The message names both the field and the
    // onClick method, so the error points at the missing binding.
    view = finder.findRequiredView(source, R.id.txt_register, "field 'txt_register' and method 'onClick'");
    target.txt_register = finder.castView(view, R.id.txt_register, "field 'txt_register'");
    unbinder.registerView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then doClick forwards the same View to
    // onClick, whose switch on getId picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_forget_pwd, "field 'txt_forget_pwd' and method 'onClick'");
    target.txt_forget_pwd = finder.castView(view, R.id.txt_forget_pwd, "field 'txt_forget_pwd'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two EditTexts only receive fields and no listener, so the unbinder keeps no reference to
    // them.
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'");
    target.edt_pwd = finder.castView(view, R.id.edt_pwd, "field 'edt_pwd'");
    return unbinder;
  }

  protected LoginActivityUnbinder<T> createUnbinder(T target) {
    return new LoginActivityUnbinder(target);
  }

  /**
   * Holds the target and the three clickable views, so their listeners can still be removed after
   * the target's fields are cleared.
   */
  protected static class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View registerView;

    View forgetPwdView;

    View loginView;

    protected LoginActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Each click listener captures target. Removing the listeners before nulling the fields keeps
     * the activity from staying reachable through its views.
     */
    protected void unbindViews(T target) {
      registerView.setOnClickListener(null);
      target.txt_register = null;

      forgetPwdView.setOnClickListener(null);
      target.txt_forget_pwd = null;

      loginView.setOnClickListener(null);
      target.btn_login = null;

      target.edt_phone = null;
      target.edt_pwd = null;
    }
  }
}
