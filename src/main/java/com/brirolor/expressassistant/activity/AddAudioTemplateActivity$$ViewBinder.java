/*
 * Connects the activity's annotated fields to its layout. Each view is looked up by id as
 * required, cast and stored on the target. btn_save and voice_length_layout also get click
 * listeners that forward to the target's onClick. The returned unbinder keeps those two views so
 * that unbind can remove their listeners and null every field it set.
 */
package com.brirolor.expressassistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brirolor.expressassistant.R;

public class AddAudioTemplateActivity$$ViewBinder<T extends AddAudioTemplateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be recorded in it while they are
    // bound.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every field named here must exist.
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'main_toolbar'");
    target.main_toolbar = finder.castView(view, R.id.main_toolbar, "field 'main_toolbar'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    // Kept because the target field is nulled on unbind, while the listener still has to be
    // removed from this view.
    unbinder.saveButtonView = view;
    // Debouncing drops another click that arrives before the previous one has been processed, so a
    // double tap cannot upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_length_layout, "field 'voice_length_layout' and method 'onClick'");
    target.voice_length_layout = finder.castView(view, R.id.voice_length_layout, "field 'voice_length_layout'");
    unbinder.voiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_length, "field 'voice_length'");
    target.voice_length = finder.castView(view, R.id.voice_length, "field 'voice_length'");
    view = finder.findRequiredView(source, R.id.input_content, "field 'input_content'");
    target.input_content = finder.castView(view, R.id.input_content, "field 'input_content'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.img_audio, "field 'animatinIv'");
    target.animatinIv = finder.castView(view, R.id.img_audio, "field 'animatinIv'");
    return unbinder;
  }

  /**
   * A subclass can override this to supply an unbinder that clears more fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends AddAudioTemplateActivity> implements Unbinder {
    private T target;

    View saveButtonView;

    View voiceLayoutView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is an error rather than a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the target marks the bindings as cleared and releases the activity.
      target = null;
    }

    protected void unbindViews(T target) {
      target.main_toolbar = null;
      // Listeners are detached from the saved views before the fields are nulled, so no click
      // reaches the cleared target.
      saveButtonView.setOnClickListener(null);
      target.btn_save = null;
      voiceLayoutView.setOnClickListener(null);
      target.voice_length_layout = null;
      target.voice_length = null;
      target.input_content = null;
      target.toolbar_title = null;
      target.animatinIv = null;
    }
  }
}
