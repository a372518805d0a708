/*
 * Shows downloaded videos as rows with duration, description, date, local thumbnail, type icon,
 * category and favourite marker. The activity and a selection callback are handed to each
 * WBDownloadViewHolder at creation, and each bind also gives the holder its video model.
 * getCardHeight turns a fixed row height into pixels for the current screen.
 */
package jp.welvovan.smailee.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBDownloadManagementActivity;
import jp.welvovan.smailee.helpers.WBGlideHelper;
import jp.welvovan.smailee.holders.WBDownloadViewHolder;
import jp.welvovan.smailee.interfaces.WBSelectedVideoCallBack;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.Utility;

public class WBDownloadManagementAdapter extends RecyclerView.Adapter<WBDownloadViewHolder> {

    private List<WBVideoModel> list;
    private View.OnClickListener listener;
    private WBDownloadManagementActivity mActivity;
    private WBSelectedVideoCallBack mCallBack;

    public WBDownloadManagementAdapter(List<WBVideoModel> aList, WBDownloadManagementActivity context, WBSelectedVideoCallBack callBack) {
        this.list = aList;
        this.mCallBack = callBack;
        this.mActivity = context;
    }

    @Override
    public WBDownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_offline_video_list_row, parent, false);
        return new WBDownloadViewHolder(v, mActivity, mCallBack);
    }

    @Override
    public void onBindViewHolder(WBDownloadViewHolder holder, int position) {
        WBVideoModel videoModel = list.get(position);

        holder.mTvTitle.setText(videoModel.getVideoStringDuration());
        holder.mTvComment.setText(videoModel.getDescription());
        holder.mTvTime.setText(Utility.getDateWithFormat(videoModel.getDisplayDate()));
        holder.setVideoModel(videoModel);

        WBGlideHelper.getIns().loadImage(mActivity, holder.mIvThumbnail, videoModel.getUrlLocal());

        // Both branches set the icon and the category, so a recycled row never keeps another
        // video's values; a null extra info takes the free-type branch.
        if (videoModel.getVideoExtraInfo() != null && videoModel.getVideoExtraInfo().getVideoType().equals("参考")) {
            holder.mImageType.setImageResource(R.drawable.ic_edit_video_exercise_type);
            holder.mTvCategoryName.setText(videoModel.getVideoExtraInfo().getVideoCategoryLarge());
        } else {
            holder.mTvCategoryName.setText("");
            holder.mImageType.setImageResource(R.drawable.ic_edit_video_free_type);
        }

        // Likewise the favourite icon is hidden, not left as it was, for videos that are not
        // favourites.
        if (videoModel.getWishFlog()) {
            holder.wishImage.setVisibility(View.VISIBLE);
            holder.wishImage.setImageResource(R.drawable.okiniiri_on);
        } else {
            holder.wishImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getCardHeight(){
        // 83 dp in pixels, truncated by the cast: density 2.0 gives 166, density 2.625 gives 217.
        int cardHeight = (int) (83 * mActivity.getResources().getDisplayMetrics().density);
        return  cardHeight;
    }
}
