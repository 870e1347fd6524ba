/*
 * Wires MineFragment's layout views into its fields and sends their clicks to its single onClick
 * method. bind looks up each required id in the source, casts the view into the matching field,
 * and for clickable views attaches a debouncing listener that forwards to target.onClick. Each
 * view that gets a listener is also recorded in the unbinder. The unbinder returned from bind
 * later removes those listeners and nulls the fields, so bind must run before unbind, and unbind
 * may run only once.
 */
package com.brirolor.expressassistant.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception if the id is absent from source, and the
   * description string names the field or method in that failure. The order of lookups does not
   * matter, but every field the fragment reads must be assigned here before the fragment touches
   * it.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Creating the unbinder through an overridable factory lets a subclass binder supply its own
    // unbinder type that still receives the same view slots.
    MineFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One local view variable is reused for every lookup, because it only needs to live until its
    // field, its unbinder slot and its listener are set.
    view = finder.findRequiredView(source, R.id.txt_gg, "field 'txt_gg' and method 'onClick'");
    target.txt_gg = (TextView) finder.castView(view, R.id.txt_gg, "field 'txt_gg'");
    // Only views that receive a click listener get an unbinder slot, because only those need a
    // listener removed during unbind.
    unbinder.ggView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap produces one onClick call.
    // Every clickable view shares the same target.onClick, which then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_qq, "field 'txt_qq' and method 'onClick'");
    target.txt_qq = (TextView) finder.castView(view, R.id.txt_qq, "field 'txt_qq'");
    unbinder.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_contact, "field 'txt_contact' and method 'onClick'");
    target.txt_contact = (TextView) finder.castView(view, R.id.txt_contact, "field 'txt_contact'");
    unbinder.contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_about, "field 'txt_about' and method 'onClick'");
    target.txt_about = (TextView) finder.castView(view, R.id.txt_about, "field 'txt_about'");
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_changePwd, "field 'txt_changePwd' and method 'onClick'");
    target.txt_changePwd = (TextView) finder.castView(view, R.id.txt_changePwd, "field 'txt_changePwd'");
    unbinder.changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_setting, "field 'txt_setting' and method 'onClick'");
    target.txt_setting = (TextView) finder.castView(view, R.id.txt_setting, "field 'txt_setting'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_login_out, "field 'txt_login_out' and method 'onClick'");
    // This view is cast to Button rather than TextView, so the layout element behind this id must
    // be a Button or the cast fails.
    target.txt_login_out = (Button) finder.castView(view, R.id.txt_login_out, "field 'txt_login_out'");
    unbinder.logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'img_avatar' and method 'onClick'");
    target.img_avatar = (ImageView) finder.castView(view, R.id.img_avatar, "field 'img_avatar'");
    unbinder.avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are display-only: they are assigned to fields without listeners, so unbind
    // only resets their fields and keeps no slot for them.
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txt_phone'");
    target.txt_phone = (TextView) finder.castView(view, R.id.txt_phone, "field 'txt_phone'");
    view = finder.findRequiredView(source, R.id.txt_recharge, "field 'txt_recharge'");
    target.txt_recharge = (TextView) finder.castView(view, R.id.txt_recharge, "field 'txt_recharge'");
    view = finder.findRequiredView(source, R.id.txt_voice, "field 'txt_voice'");
    target.txt_voice = (TextView) finder.castView(view, R.id.txt_voice, "field 'txt_voice'");
    view = finder.findRequiredView(source, R.id.txt_invitation_code, "field 'txt_invitation_code'");
    target.txt_invitation_code = (TextView) finder.castView(view, R.id.txt_invitation_code, "field 'txt_invitation_code'");
    view = finder.findRequiredView(source, R.id.about_private, "field 'about_private' and method 'onClick'");
    target.about_private = (TextView) finder.castView(view, R.id.about_private, "field 'about_private'");
    unbinder.aboutPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // scrollView and store_switch_layout are likewise bound as plain fields with no listener.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.store_switch_layout, "field 'store_switch_layout'");
    target.store_switch_layout = (RelativeLayout) finder.castView(view, R.id.store_switch_layout, "field 'store_switch_layout'");
    view = finder.findRequiredView(source, R.id.store_switch, "field 'store_switch' and method 'onClick'");
    target.store_switch = (ImageView) finder.castView(view, R.id.store_switch, "field 'store_switch'");
    unbinder.storeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_feed has no field on the target. It is looked up only to attach the click listener, and
    // feedView is kept solely so unbind can detach that listener.
    view = finder.findRequiredView(source, R.id.txt_feed, "method 'onClick'");
    unbinder.feedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Returns a fresh unbinder bound to this target; bind calls it once per binding.
   */
  protected MineFragmentUnbinder<T> createUnbinder(T target) {
    return new MineFragmentUnbinder<T>(target);
  }

  /**
   * Holds the target plus every listener-bearing view, so unbinding can reverse bind without
   * looking the views up again.
   */
  protected static class MineFragmentUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    View ggView;

    View qqView;

    View contactView;

    View aboutView;

    View changePwdView;

    View settingView;

    View logoutView;

    View avatarView;

    View aboutPrivateView;

    View storeSwitchView;

    View feedView;

    protected MineFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing the target after unbindViews drops the fragment reference and arms the check
      // above for any later call.
      target = null;
    }

    /**
     * Removes each stored listener and nulls every bound field on the target. Afterwards the
     * fragment's view fields read null, which MineFragment checks for before updating txt_phone or
     * store_switch.
     */
    protected void unbindViews(T target) {
      ggView.setOnClickListener(null);
      target.txt_gg = null;
      qqView.setOnClickListener(null);
      target.txt_qq = null;
      contactView.setOnClickListener(null);
      target.txt_contact = null;
      aboutView.setOnClickListener(null);
      target.txt_about = null;
      changePwdView.setOnClickListener(null);
      target.txt_changePwd = null;
      settingView.setOnClickListener(null);
      target.txt_setting = null;
      logoutView.setOnClickListener(null);
      target.txt_login_out = null;
      avatarView.setOnClickListener(null);
      target.img_avatar = null;
      target.txt_phone = null;
      target.txt_recharge = null;
      target.txt_voice = null;
      target.txt_invitation_code = null;
      aboutPrivateView.setOnClickListener(null);
      target.about_private = null;
      target.scrollView = null;
      target.store_switch_layout = null;
      storeSwitchView.setOnClickListener(null);
      target.store_switch = null;
      feedView.setOnClickListener(null);
    }
  }
}
