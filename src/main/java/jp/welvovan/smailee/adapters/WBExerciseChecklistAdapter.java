/*
 * Shows a checklist of questions with an optional header row and a bottom OK row. Both are
 * placeholder models added to the data list itself, so positions in mData match adapter positions
 * and getData hides them. Answer changes in a question row recompute whether every question is
 * answered and refresh the bottom row, and answer taps are sent to tracking with a question
 * number.
 */
package jp.welvovan.smailee.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.holders.WBBaseHolder;
import jp.welvovan.smailee.holders.WBExerciseCheckListBottomItemHolder;
import jp.welvovan.smailee.holders.WBExerciseCheckListQuestionHolder;
import jp.welvovan.smailee.holders.WBExerciseVideoItemHolder;
import jp.welvovan.smailee.holders.WBViewOnlyItemHolder;
import jp.welvovan.smailee.interfaces.WBChecklistBottomItemCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBQuestionChecklistModel;

public class WBExerciseChecklistAdapter extends WBAbstractAdapter implements WBExerciseVideoItemHolder.ExerciseVideoCallBack
{
  public static final int TYPE_HEADER = 0;
  private final int TYPE_QUESTION = 1;
  private final int TYPE_BOTTOM = 2;
  private WBAbstractActivity mActivity;
  public List<WBQuestionChecklistModel> mData;
  private WBChecklistBottomItemCallBack mCallback;
  private boolean mHasOkButton = true;
  /**
   * Must match whether the list really holds a header placeholder, since only addTopBottom inserts
   * it; changing this with setHasTop alone shifts getData and the tracking numbers by one.
   */
  private boolean mHasTop = false;
  private boolean mFirstStart = false;

  public WBExerciseChecklistAdapter(WBAbstractActivity activity, List<WBQuestionChecklistModel> list, boolean hasTop)
  {
    mActivity = activity;
    mInflater = LayoutInflater.from(mActivity);
    mData = list;
    mHasTop = hasTop;
    // Adds placeholders to the caller's list itself, so that list grows by the header and bottom
    // rows.
    addTopBottom();
    mFirstStart = hasTop;
  }

  public void setHasTop(boolean isHasTop) {
    mHasTop = isHasTop;
  }
  public void setCallback(WBChecklistBottomItemCallBack callback)
  {
    mCallback = callback;
  }

  @Override
  protected int setItemViewType(int position)
  {
    if (mHasOkButton) {
      // Example with a header and 3 questions: mData has 5 items, so 4 is the bottom row, 0 the
      // header and 1 to 3 questions. The bottom check runs first.
      int isLastPosition = getItemCount() - 1;
      if (position == isLastPosition) {
        return TYPE_BOTTOM;
      }
    }
    if (mHasTop) {
      if (position == 0) {
        return TYPE_HEADER;
      }
    }

    return TYPE_QUESTION;
  }

  @Override
  protected RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent,
                                                       int viewType)
  {
    WBBaseHolder holder = null;
    switch (viewType)
    {
      case TYPE_HEADER:
        View mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_top_checklist_info_item, parent, false);
        holder = new WBViewOnlyItemHolder(mainLayout, mActivity);
        break;

      case TYPE_BOTTOM:
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exercise_checklist_bottom_item, parent, false);
        // The bottom model's enabled flag is set from the answers before it is bound.
        holder = new WBExerciseCheckListBottomItemHolder(view, mActivity, mCallback, mFirstStart);
        // check enable and disable button
        WBQuestionChecklistModel model = mData.get(mData.size() - 1);
        model.setEnable(isFillAllQuestion(getData()));
        break;
      default:
        View mainLayout1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exercise_checklist_question_item, parent, false);
        holder = new WBExerciseCheckListQuestionHolder(mainLayout1, mActivity, new WBExerciseCheckListQuestionHolder.CheckedCallBack()
        {
          @Override
          public void onCheckedCallBack()
          {
            if (mHasOkButton) {
              // update fill done
              int size = mData.size() - 1;
              WBQuestionChecklistModel model = mData.get(size);
              model.setEnable(isFillAllQuestion(getData()));
              notifyItemChanged(size);
            }
          }

          @Override
          public void onSelectLeft(boolean isLeft, int position) {
            // The question number starts at 1 either way: without a header a position of 0 becomes
            // 1, and with a header the position is used as is.
            int pos = mHasTop ? position : (position + 1); // correct index
            String buttonTrack = isLeft ? String.format(Locale.ENGLISH,WBTrackingGoogleManager.TRACK_BUTTON.CHECKLIST_Q_ANSWERA.getButtonName(),pos) : String.format(Locale.ENGLISH,WBTrackingGoogleManager.TRACK_BUTTON.CHECKLIST_Q_ANSWERB.getButtonName(),pos) ;
            if(!TextUtils.isEmpty(buttonTrack))
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(buttonTrack);
          }


        });
    }
    return holder;

  }


  /**
   * Returns false at the first unanswered question and true otherwise, including for an empty
   * list.
   */
  public boolean isFillAllQuestion(List<WBQuestionChecklistModel> models) {
    for(WBQuestionChecklistModel model : models) {
      if (model.getAnswer() == WBQuestionChecklistModel.ANSWER_NOT_YET) {
        return false;
      }
    }
    return true;
  }
  @Override
  protected void onBindHolder(RecyclerView.ViewHolder holder, int pos)
  {
    if (holder instanceof WBBaseHolder)
    {

      // Header and bottom rows are bound with their placeholder models too.
      WBQuestionChecklistModel model = mData.get(pos);
      ((WBBaseHolder) holder).onBindHolder(model);
    }
  }

  @Override
  protected int setItemCount()
  {
    return mData.size();
  }


  public List<WBQuestionChecklistModel> getData() {

    // Drops the placeholders. Example: size 5 with both gives subList(1, 4). The result is a view
    // backed by mData, not a copy.
    return mData.subList(mHasTop ? 1 : 0,mHasOkButton ? mData.size() -1 : mData.size());
  }


  public void setData(List<WBQuestionChecklistModel> data)
  {
    // The new list gets its own placeholders added, so it must not already contain them or they
    // would be added twice.
    mData = data;
    addTopBottom();
    notifyDataSetChanged();
  }

  @Override
  public void onClickAt(int pos)
  {

  }

  public void addTopBottom()
  {
    if (mHasTop) {
      mData.add(0, new WBQuestionChecklistModel());
    }
    if (mHasOkButton)
    {
      mData.add(new WBQuestionChecklistModel());
    }
  }
}
