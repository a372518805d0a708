/*
 * Group header of the expandable exercise list, showing the group title and an arrow that turns
 * over when the group opens or closes. The expandable list library calls expand and collapse, and
 * each starts a 300 ms rotation of the arrow between 0 and 180 degrees.
 */
package jp.welvovan.smailee.holders;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.utils.Utility;

public class WBEditExerciseGroupHolder extends GroupViewHolder {

    @BindView(R.id.ivArrow) ImageView mArrow;
    @BindView(R.id.tvExerciseTitle) TextView mTvExerciseTitle;

    public WBEditExerciseGroupHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void onBindHolder(ExpandableGroup objGroup) {
        mTvExerciseTitle.setText(objGroup.getTitle());
    }

    @Override
    public void expand(){
        // 300 is passed to ObjectAnimator as the duration in milliseconds.
        animateExpand(300);
    }

    @Override
    public void collapse(){
        animateCollapse(300);
    }

    /**
     * Builds a new animator on each call that drives the view's rotation property, in degrees,
     * with the interpolator from Utility.createInterpolator.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to, final int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(duration);
        animator.setInterpolator(Utility.createInterpolator(8));
        return animator;
    }
    public void animateExpand(int duration) {
        // Fixed start values mean the arrow jumps to 0 before turning to 180, wherever it was
        // before.
        ObjectAnimator rotate = createRotateAnimator(mArrow, 0f, 180f, duration);
        rotate.start();
    }
    public void animateCollapse(int duration) {
        ObjectAnimator rotate = createRotateAnimator(mArrow, 180f, 0f, duration);
        rotate.start();
    }
}
