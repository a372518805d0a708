/*
 * Looks up every annotated view of the category page, stores each on the fragment and wires the
 * three buttons to its click handlers; unbind reverses both steps. The previous and next buttons
 * are both a field and a click target, so each is found once, cast for the field and kept for the
 * listener. The record button is kept only for its listener.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the category page's views; the record, next and previous buttons call their handlers.
 */
public class WBCategoryDetailFragment_ViewBinding implements Unbinder {
  /**
   * The first unbind clears this, and its null value marks the bindings as gone.
   */
  private WBCategoryDetailFragment target;

  private View btnPreviousView;

  private View btnNextView;

  private View btnRecordView;

  @UiThread
  public WBCategoryDetailFragment_ViewBinding(final WBCategoryDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvCategoryName'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mTvDescription'", TextView.class);
    target.mTvTimeSuggest = Utils.findRequiredViewAsType(source, R.id.tv_time_total_ok, "field 'mTvTimeSuggest'", TextView.class);
    target.mIvExercise = Utils.findRequiredViewAsType(source, R.id.iv_exercise, "field 'mIvExercise'", GifImageView.class);
    // Found as a plain View first so one lookup serves both the Button field and the click
    // listener; a missing id throws, naming both.
    view = Utils.findRequiredView(source, R.id.btnPrevious, "field 'mBtnPrevious' and method 'onPreviousClick'");
    target.mBtnPrevious = Utils.castView(view, R.id.btnPrevious, "field 'mBtnPrevious'", Button.class);
    btnPreviousView = view;
    // The debouncing listener ignores a second tap in quick succession, so a double tap moves the
    // pager one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mBtnNext' and method 'onNextClick'");
    target.mBtnNext = Utils.castView(view, R.id.btnNext, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.mTvNoVideo = Utils.findRequiredViewAsType(source, R.id.tv_no_video, "field 'mTvNoVideo'", TextView.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_listVideo, "field 'mRvVideo'", RecyclerView.class);
    // The record button has no field on the fragment, so it is kept only here to detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.btnRecord, "method 'onRecordClick'");
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClick();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    WBCategoryDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCategoryName = null;
    target.mTvDescription = null;
    target.mTvTimeSuggest = null;
    target.mIvExercise = null;
    target.mBtnPrevious = null;
    target.mBtnNext = null;
    target.mTvNoVideo = null;
    target.mRvVideo = null;

    // Listeners are removed after the fields are nulled, using the views kept in this binding
    // rather than the fragment's fields.
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
  }
}
