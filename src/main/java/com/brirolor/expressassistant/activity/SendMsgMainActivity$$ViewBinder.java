/*
 * Connects a SendMsgMainActivity to its layout. bind walks a fixed list of view ids, finds each
 * one through the Finder, casts it to the field's type and stores it on the target. For nine
 * clickable views it also records the view in an unbinder and routes clicks to the activity's
 * single onClick(View). The returned SendMsgMainUnbinder is the only way to undo this: call its
 * unbind once, after bind, to remove those listeners and null every bound field.
 */
package com.brirolor.expressassistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brirolor.expressassistant.R;

/**
 * The bound T lets this class write the activity's non-private view fields directly, so renaming a
 * field or making it private in the activity means changing it here too.
 */
public class SendMsgMainActivity$$ViewBinder<T extends com.brirolor.expressassistant.activity.SendMsgMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as its listener is attached; createUnbinder is a protected hook a subclass can override.
    SendMsgMainActivity$$ViewBinder.SendMsgMainUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id does not yield null here; the lookup fails, and this quoted description is what
    // names the field in that failure, so it must stay in step with the field name.
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    // castView turns the generic View into the declared field type; if the layout holds a view of
    // another class, the cast fails and the description labels the field.
    target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");
    view = finder.findRequiredView(source, R.id.img_scan, "field 'img_scan' and method 'onClick'");
    target.img_scan = finder.castView(view, R.id.img_scan, "field 'img_scan'");
    // Kept on the unbinder so unbindViews can later detach the listener without going through the
    // target's field.
    unbinder.imgScanView = view;
    // Each accepted tap reaches doClick, which forwards to the activity's one onClick; that method
    // gets the clicked View, so the nine views share a single handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_audio, "field 'img_audio'");
    target.img_audio = finder.castView(view, R.id.img_audio, "field 'img_audio'");
    view = finder.findRequiredView(source, R.id.txt_import, "field 'txt_import' and method 'onClick'");
    target.txt_import = finder.castView(view, R.id.txt_import, "field 'txt_import'");
    unbinder.txtImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_wechat, "field 'checkbox_wechat'");
    target.checkbox_wechat = finder.castView(view, R.id.checkbox_wechat, "field 'checkbox_wechat'");
    view = finder.findRequiredView(source, R.id.checkbox_msg, "field 'checkbox_msg'");
    target.checkbox_msg = finder.castView(view, R.id.checkbox_msg, "field 'checkbox_msg'");
    view = finder.findRequiredView(source, R.id.txt_letter_code, "field 'txt_letter_code' and method 'onClick'");
    target.txt_letter_code = finder.castView(view, R.id.txt_letter_code, "field 'txt_letter_code'");
    unbinder.txtLetterCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_input_code, "field 'edt_input_code'");
    target.edt_input_code = finder.castView(view, R.id.edt_input_code, "field 'edt_input_code'");
    view = finder.findRequiredView(source, R.id.txt_clean, "field 'txt_clean' and method 'onClick'");
    target.txt_clean = finder.castView(view, R.id.txt_clean, "field 'txt_clean'");
    unbinder.txtCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time' and method 'onClick'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    unbinder.txtTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    unbinder.btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler, such as this list and the toolbar below, only get a field and
    // are not stored on the unbinder.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    view = finder.findRequiredView(source, R.id.audio_type, "field 'audio_type' and method 'onClick'");
    target.audio_type = finder.castView(view, R.id.audio_type, "field 'audio_type'");
    unbinder.audioTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'delete_img' and method 'onClick'");
    target.delete_img = finder.castView(view, R.id.delete_img, "field 'delete_img'");
    unbinder.deleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_img, "field 'voice_img' and method 'onClick'");
    target.voice_img = finder.castView(view, R.id.voice_img, "field 'voice_img'");
    unbinder.voiceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Nothing above is rolled back, so if a later lookup fails, the earlier fields and listeners
    // stay assigned.
    return unbinder;
  }

  protected SendMsgMainUnbinder<T> createUnbinder(T target) {
    return new SendMsgMainUnbinder<T>(target);
  }

  /**
   * Holds the target plus the nine views that received listeners; a null target marks the bindings
   * as already cleared.
   */
  protected static class SendMsgMainUnbinder<T extends com.brirolor.expressassistant.activity.SendMsgMainActivity> implements Unbinder {
    private T target;

    View imgScanView;

    View txtImportView;

    View txtLetterCodeView;

    View txtCleanView;

    View txtTimeView;

    View btnSendView;

    View audioTypeView;

    View deleteImgView;

    View voiceImgView;

    protected SendMsgMainUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing, because the first call left
      // target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Follows the order of bind. Each listener is set to null before its field, which drops the
     * anonymous listeners that captured the activity.
     */
    protected void unbindViews(T target) {
      target.txt_content = null;

      imgScanView.setOnClickListener(null);
      target.img_scan = null;
      target.img_audio = null;

      txtImportView.setOnClickListener(null);
      target.txt_import = null;
      target.checkbox_wechat = null;
      target.checkbox_msg = null;

      txtLetterCodeView.setOnClickListener(null);
      target.txt_letter_code = null;
      target.edt_input_code = null;

      txtCleanView.setOnClickListener(null);
      target.txt_clean = null;

      txtTimeView.setOnClickListener(null);
      target.txt_time = null;

      btnSendView.setOnClickListener(null);
      target.btn_send = null;
      target.recycler_view = null;
      target.main_toolbar = null;

      audioTypeView.setOnClickListener(null);
      target.audio_type = null;
      target.title = null;

      deleteImgView.setOnClickListener(null);
      target.delete_img = null;

      voiceImgView.setOnClickListener(null);
      target.voice_img = null;
    }
  }
}
