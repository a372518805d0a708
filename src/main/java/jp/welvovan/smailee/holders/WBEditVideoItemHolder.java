/*
 * Binds one video to an editing row: text fields, a playable VideoView, a preview image, and a
 * horizontal strip of frame thumbnails that the user taps to mark trim ranges. Binding calls
 * setVideo, which opens a MediaMetadataRetriever. An Rx pipeline then reads one frame per index on
 * an io thread and adds each frame to the thumbnail adapter on the main thread. Taps on thumbnails
 * drive updateListDurationTrim, which edits the shared trim list, highlights the selected frames
 * and notifies the EditCallback. InitHolder must run before binding, because binding reads the
 * adapter that InitHolder creates.
 */
package jp.welvovan.smailee.holders;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.adapters.WBThumbnailAdapter;
import jp.welvovan.smailee.adapters.WBThumbnailHolder;
import jp.welvovan.smailee.helpers.WBGlideHelper;
import jp.welvovan.smailee.response_models.WBBitMapObject;
import jp.welvovan.smailee.response_models.WBExtraVideoModel;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.ShowLog;
import jp.welvovan.smailee.utils.Utility;
import jp.welvovan.smailee.utils.VideoTrimTime;

public class WBEditVideoItemHolder extends WBBaseHolder implements View.OnClickListener, MediaPlayer.OnPreparedListener, WBThumbnailHolder.ThumbnailCallback {
    /**
     * Fired at the end of updateListDurationTrim, except where an overlap dialog returns early,
     * and after clearSelectTime, so the host can re-check the trim state.
     */
    public interface EditCallback {
        void onCheckStatusTrim();
    }

    private Uri mVideoUri;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_time_create)
    TextView mTvTimeCreate;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.vv_video)
    VideoView mVideoView;
    @BindView(R.id.iv_play_video)
    ImageView mIvPlayVideo;
    @BindView(R.id.iv_thumbnail)
    ImageView mIvThumbnail;
    @BindView(R.id.rv_thumbnail)
    RecyclerView mRvThumbnail;
    @BindView(R.id.tv_clear)
    TextView mTvClearTime;
    @BindView(R.id.iv_type_video)
    ImageView mImgTypeVideo;
    @BindView(R.id.tvCategoryName)
    TextView mTvCategoryName;

    private WBVideoModel mVideoModel;
    private long mVideoLengthInMs = 0;
    private MediaMetadataRetriever mediaMetadataRetriever;
    private int mHeightView;
    private int mWidthView;
    private final int PER_HALF_SECOND = 1000;
    /**
     * Holds the frame indexes for the current thumbnail run. It is non-null once a run has
     * started, which is how startGetThumbnail knows to dispose the previous run.
     */
    private Observable<Integer> mCallGetThumbnail;
    private Disposable mDeposeThumbnail;
    private WBThumbnailAdapter mAdapterThumbnail;
    /**
     * This is the caller's own list, changed in place, so additions and clears are visible to
     * whoever passed it in. updateListDurationTrim keeps it at two entries at most.
     */
    private ArrayList<VideoTrimTime> mListTrimTime;

    private EditCallback mCallback;

    public WBEditVideoItemHolder(View itemView, WBAbstractActivity activity, EditCallback callback) {
        super(itemView, activity);
        mCallback = callback;
    }

    public void onBindEditVideoHolder(WBVideoModel entity, ArrayList<VideoTrimTime> listTrimTime) {
        mListTrimTime = listTrimTime;
        mVideoModel = entity;
        mTvDuration.setText(mVideoModel.getVideoStringDuration());
        mTvTimeCreate.setText(Utility.getDateWithFormat(mVideoModel.getDisplayDate()));
        mTvComment.setText(mVideoModel.getDescription());
        mTvClearTime.setOnClickListener(this);

        String filePath = mVideoModel.getUrlLocal();

        if (!TextUtils.isEmpty(filePath)) {
            mVideoView.setVideoPath(filePath);
            mVideoView.setOnPreparedListener(this);
            Uri uri = Uri.parse(filePath);
            try {
                // Thumbnails are read only while the strip is empty, so rebinding the same holder
                // does not add a second set. If the video cannot be read, a toast is shown instead
                // of the exception propagating.
                if (mAdapterThumbnail.getListThumbnail().size() == 0) {
                    setVideo(uri);
                }
            } catch (Exception e) {
                Toast.makeText(mVideoView.getContext(), "Error video", Toast.LENGTH_SHORT).show();
            }

            // The remote thumbnail is used only when its URL is non-empty and the device is
            // connected; otherwise Glide is given the local video path.
            if (mVideoModel.getThumbailUrl() != null && !mVideoModel.getThumbailUrl().equals("") && Utility.isConnected(mActivity)) {
                WBGlideHelper.getIns().loadImage(mActivity, mIvThumbnail, mVideoModel.getThumbailUrl());
            } else {
                WBGlideHelper.getIns().loadImage(mActivity, mIvThumbnail, mVideoModel.getUrlLocal());
            }

            WBExtraVideoModel videoExtra = mVideoModel.getVideoExtraInfo();
            // Videos whose extra info carries this fixed type string get the exercise icon and
            // their large category name. All others, including those with no extra info, get the
            // free icon and an empty category.
            if (videoExtra != null && TextUtils.equals(videoExtra.getVideoType(), "\u53c2\u8003")) {
                mImgTypeVideo.setImageResource(R.drawable.ic_edit_video_exercise_type);
                mTvCategoryName.setText(mVideoModel.getVideoExtraInfo().getVideoCategoryLarge());
            } else {
                mImgTypeVideo.setImageResource(R.drawable.ic_edit_video_free_type);
                mTvCategoryName.setText("");
            }
        }
    }

    @Override
    public void onBindHolder(Object entity) {
        WBVideoModel entities = (WBVideoModel) entity;
        onBindEditVideoHolder(entities, new ArrayList<>());
    }

    @Override
    public void InitHolder(View rootView) {
        // init recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        mRvThumbnail.setLayoutManager(layoutManager);
        mAdapterThumbnail = new WBThumbnailAdapter(mActivity, this);
        mRvThumbnail.getItemAnimator().setChangeDuration(0);
        mRvThumbnail.setAdapter(mAdapterThumbnail);
        mHeightView = mActivity.getResources().getDimensionPixelOffset(R.dimen.video_frames_height);
        mWidthView = mActivity.getResources().getDimensionPixelOffset(R.dimen.video_frames_width);
    }

    @OnClick(R.id.fl_play_video)
    public void playVideo() {
        if (mVideoView.isPlaying()) {
            onPauseVideo();
        } else {
            onPlayVideo();
        }
    }

    /**
     * The duration metadata is read first, so an unreadable or non-numeric source fails here: the
     * retriever is released, the exception is rethrown, and no thumbnail run starts.
     */
    public void setVideo(Uri videoURI) throws Exception {
        this.mVideoUri = videoURI;
        mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(mActivity, this.mVideoUri);
            String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mVideoLengthInMs = Integer.parseInt(time);
        } catch (Exception e) {
            mediaMetadataRetriever.release();
            throw e;
        }
        // The count comes from the model's duration, not from the metadata just read. Each index
        // becomes a frame time in seconds, so a duration of 5 gives frames at 0, 1, 2, 3 and 4
        // seconds.
        int getThumbnailCount = (int) mVideoModel.getDuration();
        startGetThumbnail(getThumbnailCount);
    }

    public void addThumbnail(Bitmap bitmap) {
        // If a frame arrives after the activity has started finishing, the whole run is stopped
        // and the adapter is not touched.
        if (mActivity.isFinishing()) {
            ShowLog.showLogDebug("EditVideo-destroyTask", "..");
            destroyTask();
            return;
        }

        // A null frame becomes a red placeholder of thumbnail size, so every index still gets a
        // cell.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(mWidthView, mHeightView, Bitmap.Config.RGB_565);
            bitmap.eraseColor(Color.RED);
        }
        mAdapterThumbnail.addThumbnail(new WBBitMapObject(bitmap));
    }

    public void startGetThumbnail(int getThumbnailCount) {
        // Only one run is active per holder. A previous run is disposed, which also releases its
        // retriever through doFinally.
        if (mCallGetThumbnail != null) {
            destroyTask();
        }
        mCallGetThumbnail = getTaskThumbnail(getThumbnailCount);
        // The retriever is captured in a local so that this run keeps using and releasing its own
        // retriever, even if a later setVideo replaces the field.
        final MediaMetadataRetriever retriever = mediaMetadataRetriever;

        mDeposeThumbnail = mCallGetThumbnail.subscribeOn(Schedulers.io()).map(new Function<Integer, Bitmap>() {
            @Override
            public Bitmap apply(Integer integer) throws Exception {
                // one frame per second, time in microseconds
                long interval = (integer * 1000L * 1000L);

                // For index 3 the interval is 3,000,000 microseconds, and the sync frame closest
                // to 3 seconds is taken.
                Bitmap bitmap1;
                Bitmap originBitmap;
                // Frame reading and release lock the same retriever, so doFinally cannot release
                // it while a frame is being read.
                synchronized (retriever) {
                    originBitmap = retriever.getFrameAtTime(interval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
                if (originBitmap != null) {
                    bitmap1 = FileUtils.resizeBitmapFollowRatio(originBitmap, mHeightView, mWidthView);
                } else {
                    bitmap1 = Bitmap.createBitmap(mWidthView, mHeightView, Bitmap.Config.RGB_565);
                    bitmap1.eraseColor(Color.RED);
                }
                return bitmap1;
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                synchronized (retriever) {
                    retriever.release();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                // Bitmaps arrive on the main thread in index order, so the adapter is only changed
                // there and thumbnails fill in from left to right.
                addThumbnail(bitmap);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_clear) {
            clearSelectTime();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.seekTo(0);
    }

    public void onPauseVideo() {
        mVideoView.pause();
        mIvPlayVideo.setVisibility(View.VISIBLE);
    }

    public void onPlayVideo() {
        mVideoView.start();
        mIvPlayVideo.setVisibility(View.INVISIBLE);
    }

    /**
     * Expects mDeposeThumbnail to be set; the calls here happen only after a run has been
     * subscribed.
     */
    public void destroyTask() {
        if (!mDeposeThumbnail.isDisposed()) {
            mDeposeThumbnail.dispose();
        }
    }

    public Observable<Integer> getTaskThumbnail(int countThumbnailGet) {
        // Emits 0 up to count − 1. A count of 0 emits nothing and completes at once, which
        // releases the retriever straight away.
        return Observable.range(0, countThumbnailGet);
    }

    @Override
    public void onClickAtThumbnail(int position, WBBitMapObject bitMapObject) {
        updateListDurationTrim(position);
    }

    /**
     * Marks thumbnails from start to end inclusive. For example, start 2 and end 4 selects items
     * 2, 3 and 4 and notifies a range of 3.
     */
    public void onUpdateTrimView(VideoTrimTime trimTime) {
        int startPos = trimTime.getStartPosition();
        int endPos = trimTime.getEndPosition();
        for (int i = startPos; i <= endPos; i++) {
            mAdapterThumbnail.getListThumbnail().get(i).setIsSelected(true);
        }
        mAdapterThumbnail.notifyItemRangeChanged(startPos, endPos - startPos + 1);
    }

    /**
     * Treats the last trim entry as a small state machine: the first tap sets its start, the
     * second tap sets its end, and once the entry is complete a further tap opens a new entry.
     */
    public void updateListDurationTrim(int position) {
        VideoTrimTime trimTime;
        if (mListTrimTime.size() > 0) {
            trimTime = mListTrimTime.get(mListTrimTime.size() - 1);
        } else {
            trimTime = new VideoTrimTime();
            mListTrimTime.add(trimTime);
        }

        // When there is no start yet, only the tapped cell is refreshed; the whole range is
        // highlighted once the end is known.
        if (TextUtils.isEmpty(trimTime.getStartTimeString())) {
            trimTime.setStartPosition(position);
            //update UI - start
            mAdapterThumbnail.notifyItemChanged(position);
            ShowLog.showLogDebug("EditVideo: ", "Start Time: " + trimTime.getStartTimeLong());
        } else if (TextUtils.isEmpty(trimTime.getEndTimeString())) {
            int startPos = trimTime.getStartPosition();
            // Tapping before the start swaps the two roles; for example, start 6 then a tap on 2
            // gives 2..6. If that range encloses an existing trim, the start goes back to 6, the
            // end is cleared and a dialog is shown.
            if (position < startPos) {
                trimTime.setStartPosition(position);
                trimTime.setEndPosition(startPos);
                if (isExistedSubTrim(position, startPos)) {
                    trimTime.setStartPosition(startPos);
                    trimTime.clearEndPosInfo();
                    FileUtils.showDialogMessageInfo(mActivity, mActivity.getString(R.string.text_trim_duplicate_video), null);
                    return;
                }
                ShowLog.showLogDebug("EditVideo: ", "Start Time: " + trimTime.getStartTimeLong());
            } else {
                // Tapping at or after the start keeps the order, and the end is set only when the
                // range encloses no existing trim.
                if (isExistedSubTrim(startPos, position)) {
                    FileUtils.showDialogMessageInfo(mActivity, mActivity.getString(R.string.text_trim_duplicate_video), null);
                    return;
                }
                trimTime.setEndPosition(position);
                ShowLog.showLogDebug("EditVideo: ", "End Time: " + trimTime.getEndTimeLong());
            }
            onUpdateTrimView(trimTime);
            // sort again
            FileUtils.sortValueTrimValue(mListTrimTime);
        } else if (isExistedSubTrim(position)) {
            FileUtils.showDialogMessageInfo(mActivity, mActivity.getString(R.string.text_trim_duplicate_video), null);
        } else if (mListTrimTime.size() >= 2) {
            FileUtils.showDialogMessageInfo(mActivity, mActivity.getString(R.string.text_trim_max_part), null);
        } else {
            mListTrimTime.add(new VideoTrimTime());
            updateListDurationTrim(position);
        }
        // Reached after every branch that does not return early, including both levels of the
        // recursive call.
        if (mCallback != null) {
            mCallback.onCheckStatusTrim();
        }
    }


    /**
     * Returns true only when some stored trim lies strictly inside start..end. For example, with
     * 3..5 stored, 1..7 gives true, while 4..7 and 3..7 give false.
     */
    public boolean isExistedSubTrim(int start, int end) {
        boolean status = false;
        for (VideoTrimTime trimTime : mListTrimTime) {
            if (start < trimTime.getStartPosition() && end > trimTime.getEndPosition() && end != -1) {
                status = true;
                break;
            }
        }
        return status;
    }

    /**
     * Returns true when pos falls within any stored trim, ends included; with 3..5 stored, both 3
     * and 5 count as inside.
     */
    public boolean isExistedSubTrim(int pos) {
        boolean status = false;
        for (VideoTrimTime trimTime : mListTrimTime) {
            if (pos >= trimTime.getStartPosition() && pos <= trimTime.getEndPosition()) {
                status = true;
                break;
            }
        }
        return status;
    }

    public void clearSelectTime() {
        mListTrimTime.clear();
        mAdapterThumbnail.clearAllSelectionBitmap();
        if (mCallback != null) {
            mCallback.onCheckStatusTrim();
        }
    }
}
