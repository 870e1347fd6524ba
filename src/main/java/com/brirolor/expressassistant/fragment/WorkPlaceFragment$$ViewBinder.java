/*
 * Looks up the fragment's views in a source through a Finder, stores them in the fragment's public
 * fields, and routes clicks on twelve of them to the fragment's single onClick. bind creates the
 * unbinder first, so each clickable view can be recorded in it as soon as it is wired. The ten
 * display-only views are stored on the fragment but not kept by the unbinder. The returned
 * unbinder is the only way to undo the work: unbind clears every listener and field it knows of,
 * and may run once, since a second call finds target null and throws.
 */
package com.brirolor.expressassistant.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

/**
 * Binds against a WorkPlaceFragment or a subtype. The fields it writes must stay public and keep
 * these names and view types, or the assignments and casts below stop matching.
 */
public class WorkPlaceFragment$$ViewBinder<T extends com.brirolor.expressassistant.fragment.WorkPlaceFragment> implements ViewBinder<T> {
  /**
   * Runs each lookup in a fixed order. If a required id is absent from source, findRequiredView
   * fails with an error naming the field (and method) from the description string, and the
   * remaining fields stay unset.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be stored on it right after it is
    // found.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The same local is reused for every id, so each clickable view is copied into the unbinder
    // before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.txt_send, "field 'txt_send' and method 'onClick'");
    // castView checks the found view against the field's declared type and names the field if it
    // does not match.
    target.txt_send = finder.castView(view, R.id.txt_send, "field 'txt_send'");
    unbinder.sendView = view;
    // The debouncing listeners share one gate, so a quick second tap on this or any other bound
    // view is dropped instead of opening a second screen. The clicked view is passed on so onClick
    // can dispatch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_manager, "field 'txt_manager' and method 'onClick'");
    target.txt_manager = finder.castView(view, R.id.txt_manager, "field 'txt_manager'");
    unbinder.managerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_reply, "field 'txt_reply' and method 'onClick'");
    target.txt_reply = finder.castView(view, R.id.txt_reply, "field 'txt_reply'");
    unbinder.replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_phone_group, "field 'txt_phone_group' and method 'onClick'");
    target.txt_phone_group = finder.castView(view, R.id.txt_phone_group, "field 'txt_phone_group'");
    unbinder.phoneGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_phone_manager, "field 'txt_phone_manager' and method 'onClick'");
    target.txt_phone_manager = finder.castView(view, R.id.txt_phone_manager, "field 'txt_phone_manager'");
    unbinder.phoneManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_wechat_record, "field 'txt_wechat_record' and method 'onClick'");
    target.txt_wechat_record = finder.castView(view, R.id.txt_wechat_record, "field 'txt_wechat_record'");
    unbinder.wechatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_gaoshi, "field 'ly_gaoshi' and method 'onClick'");
    target.ly_gaoshi = finder.castView(view, R.id.ly_gaoshi, "field 'ly_gaoshi'");
    unbinder.gaoshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here, views bound without a click method get no unbinder slot and no listener;
    // releaseViews only nulls their fields.
    view = finder.findRequiredView(source, R.id.txt_time_manager, "field 'txt_time_manager'");
    target.txt_time_manager = finder.castView(view, R.id.txt_time_manager, "field 'txt_time_manager'");
    view = finder.findRequiredView(source, R.id.txt_feedback, "field 'txt_feedback'");
    target.txt_feedback = finder.castView(view, R.id.txt_feedback, "field 'txt_feedback'");
    view = finder.findRequiredView(source, R.id.txt_contacts, "field 'txt_contacts'");
    target.txt_contacts = finder.castView(view, R.id.txt_contacts, "field 'txt_contacts'");
    view = finder.findRequiredView(source, R.id.txt_wechat, "field 'txt_wechat'");
    target.txt_wechat = finder.castView(view, R.id.txt_wechat, "field 'txt_wechat'");
    view = finder.findRequiredView(source, R.id.txt_sms, "field 'txt_sms'");
    target.txt_sms = finder.castView(view, R.id.txt_sms, "field 'txt_sms'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txt_phone'");
    target.txt_phone = finder.castView(view, R.id.txt_phone, "field 'txt_phone'");
    // txt_today and txt_yesterday are both a field and a click target, because onClick swaps their
    // colours and the three count labels.
    view = finder.findRequiredView(source, R.id.txt_today, "field 'txt_today' and method 'onClick'");
    target.txt_today = finder.castView(view, R.id.txt_today, "field 'txt_today'");
    unbinder.todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_yesterday, "field 'txt_yesterday' and method 'onClick'");
    target.txt_yesterday = finder.castView(view, R.id.txt_yesterday, "field 'txt_yesterday'");
    unbinder.yesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sms_failed_dot, "field 'sms_failed_dot'");
    target.sms_failed_dot = finder.castView(view, R.id.sms_failed_dot, "field 'sms_failed_dot'");
    view = finder.findRequiredView(source, R.id.voice_failed_dot, "field 'voice_failed_dot'");
    target.voice_failed_dot = finder.castView(view, R.id.voice_failed_dot, "field 'voice_failed_dot'");
    view = finder.findRequiredView(source, R.id.wechat_failed_dot, "field 'wechat_failed_dot'");
    target.wechat_failed_dot = finder.castView(view, R.id.wechat_failed_dot, "field 'wechat_failed_dot'");
    view = finder.findRequiredView(source, R.id.sms_reply_dot, "field 'sms_reply_dot'");
    target.sms_reply_dot = finder.castView(view, R.id.sms_reply_dot, "field 'sms_reply_dot'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'time_layout' and method 'onClick'");
    target.time_layout = finder.castView(view, R.id.time_layout, "field 'time_layout'");
    unbinder.timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_layout, "field 'feed_layout' and method 'onClick'");
    target.feed_layout = finder.castView(view, R.id.feed_layout, "field 'feed_layout'");
    unbinder.feedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_layout, "field 'contact_layout' and method 'onClick'");
    target.contact_layout = finder.castView(view, R.id.contact_layout, "field 'contact_layout'");
    unbinder.contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this and call unbind once when the views go away.
    return unbinder;
  }

  /**
   * An overridable factory; an unbinder returned by a subclass still receives its views through
   * the package-visible fields set in bind.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a listener, so the listeners can be detached
   * later without a fresh lookup.
   */
  protected static class ViewBinderUnbinder<T extends com.brirolor.expressassistant.fragment.WorkPlaceFragment> implements Unbinder {
    /**
     * Non-null between bind and unbind; null marks the bindings as cleared.
     */
    private T target;

    /**
     * Package-visible so bind can fill it directly; there is one field per listener set in bind,
     * twelve in all.
     */
    View sendView;

    View managerView;

    View replyView;

    View phoneGroupView;

    View phoneManagerView;

    View wechatRecordView;

    View gaoshiView;

    View todayView;

    View yesterdayView;

    View timeView;

    View feedView;

    View contactView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a second unbind, which would otherwise run releaseViews on a target whose
      // fields were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Cleared only after releaseViews returns, so the guard trips only once the release has
      // completed.
      target = null;
    }

    /**
     * Detaches each listener before nulling the matching field, so the views no longer hold
     * listeners that capture the fragment; target is a parameter so a subclass can extend the
     * release.
     */
    protected void releaseViews(T target) {
      sendView.setOnClickListener(null);
      target.txt_send = null;
      managerView.setOnClickListener(null);
      target.txt_manager = null;
      replyView.setOnClickListener(null);
      target.txt_reply = null;
      phoneGroupView.setOnClickListener(null);
      target.txt_phone_group = null;
      phoneManagerView.setOnClickListener(null);
      target.txt_phone_manager = null;
      wechatRecordView.setOnClickListener(null);
      target.txt_wechat_record = null;
      gaoshiView.setOnClickListener(null);
      target.ly_gaoshi = null;
      // Display-only fields have no listener to remove and are only nulled.
      target.txt_time_manager = null;
      target.txt_feedback = null;
      target.txt_contacts = null;
      target.txt_wechat = null;
      target.txt_sms = null;
      target.txt_phone = null;
      todayView.setOnClickListener(null);
      target.txt_today = null;
      yesterdayView.setOnClickListener(null);
      target.txt_yesterday = null;
      target.sms_failed_dot = null;
      target.voice_failed_dot = null;
      target.wechat_failed_dot = null;
      target.sms_reply_dot = null;
      timeView.setOnClickListener(null);
      target.time_layout = null;
      feedView.setOnClickListener(null);
      target.feed_layout = null;
      contactView.setOnClickListener(null);
      target.contact_layout = null;
    }
  }
}
