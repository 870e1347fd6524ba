/*
 * Connects RegisterActivity to its layout. bind finds each required view by id and casts it into
 * the matching activity field. It gives both buttons debounced click listeners that forward to the
 * activity's onClick. It returns an unbinder that keeps the two button views, so it can later
 * remove their listeners and clear the activity's fields; unbinding works only once.
 */
package com.brirolor.expressassistant.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edt_code'");
    target.edt_code = finder.castView(view, R.id.edt_code, "field 'edt_code'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'");
    target.edt_pwd = finder.castView(view, R.id.edt_pwd, "field 'edt_pwd'");
    view = finder.findRequiredView(source, R.id.edt_invitation, "field 'edt_invitation'");
    target.edt_invitation = finder.castView(view, R.id.edt_invitation, "field 'edt_invitation'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    // Kept on the unbinder so clearBindings can still remove the listener after the activity field
    // has been set to null.
    unbinder.registerView = view;
    // The debouncing listener ignores rapid repeat clicks, which stops a double tap from sending
    // two register requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sms_verify_code, "field 'btn_sms_verify_code' and method 'onClick'");
    target.btn_sms_verify_code = finder.castView(view, R.id.btn_sms_verify_code, "field 'btn_sms_verify_code'");
    unbinder.smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply its own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View registerView;

    View smsView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a second call fails here instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.edt_phone = null;
      target.edt_code = null;
      target.edt_pwd = null;
      target.edt_invitation = null;
      // Removing the listener drops its captured reference to the activity before the field is
      // cleared.
      registerView.setOnClickListener(null);
      target.btn_register = null;
      smsView.setOnClickListener(null);
      target.btn_sms_verify_code = null;
    }
  }
}
