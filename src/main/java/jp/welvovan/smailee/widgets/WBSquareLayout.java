/*
 * Lays children out as a RelativeLayout but measures itself from the height constraint alone.
 */
package jp.welvovan.smailee.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WBSquareLayout extends RelativeLayout {
  public WBSquareLayout(Context context) {
    super(context);
  }

  public WBSquareLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height spec is passed as the width spec too, so the parent's width constraint is
    // ignored; an exact height of 100px yields a 100x100 layout.
    super.onMeasure(heightMeasureSpec, heightMeasureSpec);
  }
}
