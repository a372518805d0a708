/*
 * Shows a list of video records as rows with duration, date, description and thumbnail, and opens
 * WBPlayVideoActivity for a tapped row. The adapter holds the caller's list and context;
 * onBindViewHolder reads one record per position and fills the row holder, whose views ButterKnife
 * binds in the holder's constructor. The holder's click listener looks up the current adapter
 * position in the same list and passes that record to the player as a parcelable extra.
 */
package jp.welvovan.smailee.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBPlayVideoActivity;
import jp.welvovan.smailee.helpers.WBGlideHelper;
import jp.welvovan.smailee.response_models.WBVideoModel;

public class ExerciseVideoAdapter extends RecyclerView.Adapter<ExerciseVideoAdapter.MyViewHolder> {

    /**
     * The caller's list itself is kept, not copied, so changes to it show after the adapter is
     * notified.
     */
    ArrayList<WBVideoModel> mListVideo;
    Context mContext;

    public ExerciseVideoAdapter(Context ctx, ArrayList<WBVideoModel> listVideo) {
        this.mContext = ctx;
        this.mListVideo = listVideo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_video_list_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        WBVideoModel videoModel = mListVideo.get(position);
        // The time text is blank when the insert date is null; otherwise it shows the display date
        // in the pattern above.
        holder.tvTime.setText((videoModel.getInsertDate() != null) ? format.format(videoModel.getDisplayDate()) : "");
        holder.tvComment.setText((videoModel.getDescription() != null) ? videoModel.getDescription() : "");
        holder.tvTitle.setText(videoModel.getVideoStringDuration());

        WBGlideHelper.getIns().loadImage(mContext, holder.thumbnailImg, videoModel.getThumbailUrl());
    }

    @Override
    public int getItemCount() {
        return mListVideo.size();
    }

    /**
     * Non-static so the click listener can read the adapter's list and context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.duration)
        TextView tvTitle;

        @BindView(R.id.time)
        TextView tvTime;

        @BindView(R.id.tv_time_total_ok)
        TextView tvComment;

        @BindView(R.id.thumbnail)
        ImageView thumbnailImg;

        @BindView(R.id.rl_root)
        RelativeLayout layoutRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because layoutRoot is null until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle vBundle = new Bundle();
                    int pos = getAdapterPosition();
                    // NO_POSITION means the row has no place in the current data, for example
                    // while it is being removed; using it would index the list at -1.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    vBundle.putParcelable("VIDEO_OBJECT", mListVideo.get(pos));
                    Intent intent = new Intent(mContext, WBPlayVideoActivity.class);
                    intent.putExtras(vBundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
