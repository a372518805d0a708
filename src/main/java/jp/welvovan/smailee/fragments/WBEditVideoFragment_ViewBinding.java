/*
 * Butter Knife binding that finds the required video RecyclerView in the fragment's view and
 * assigns it to the fragment. unbind nulls that field and throws on a second call, since the first
 * call clears the stored target.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBEditVideoFragment_ViewBinding implements Unbinder {
  private WBEditVideoFragment target;

  public WBEditVideoFragment_ViewBinding(WBEditVideoFragment target, View source) {
    this.target = target;

    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.videoEditList, "field 'rvVideoList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WBEditVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideoList = null;
  }
}
