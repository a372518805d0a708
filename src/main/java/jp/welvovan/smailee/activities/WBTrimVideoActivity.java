/*
 * Shows the videos passed in the intent so the user can mark trim ranges, then joins or trims them
 * into one result and opens a preview. On creation, videos without a usable local file are queued
 * and downloaded one at a time, and each download callback starts the next. The list is shown once
 * nothing is left to fetch. A merge tap is guarded by mIsPressMerge. It builds one WBTrimModel per
 * video from the adapter's trim map and hands them to a WBComposerTranscodeBase, which reports
 * back through the TrimCallBack methods below.
 */
package jp.welvovan.smailee.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetec.jp.library.file_action.CDDownloadCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.adapters.WBEditVideoAdapter;
import jp.welvovan.smailee.dialogs.WBLoadingDialog;
import jp.welvovan.smailee.holders.WBEditVideoItemHolder;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.TrimCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBApiDownLoadVideo;
import jp.welvovan.smailee.response_models.WBTrimModel;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.ShowLog;
import jp.welvovan.smailee.utils.VideoTrimTime;

public class WBTrimVideoActivity extends WBAbstractActivity implements TrimCallBack, WBEditVideoItemHolder.EditCallback {
    private WBEditVideoAdapter mAdapter;
    private ArrayList<WBVideoModel> mListVideo;

    @BindView(R.id.rv_listVideo)
    RecyclerView mRvVideo;
    @BindView(R.id.btn_merge)
    TextView mTvMerge;
    @BindView(R.id.rl_merge)
    RelativeLayout mRLMerge;
    /**
     * Videos still to fetch; rebuilt by addVideoNeedDownload and taken from the head by download.
     */
    private Queue<WBVideoModel> mListNeedDownload;
    private WBComposerTranscodeBase mTranscode;
    private WBLoadingDialog mProgressDialog;
    private WBLoadingDialog mDialogTrim;
    /**
     * Set while a merge runs, so repeated taps are ignored. It is cleared on success, on failure,
     * and when the total length is rejected.
     */
    private boolean mIsPressMerge = false;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_edit_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mListVideo = new ArrayList<>();
        if (getIntent() != null) {
            // addVideoNeedDownload iterates this list, so the launching screen must supply
            // LIST_VIDEO.
            mListVideo = getIntent().getParcelableArrayListExtra("LIST_VIDEO");
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRvVideo.setLayoutManager(layoutManager);
        // The adapter receives this activity as its EditCallback, which is how onCheckStatusTrim
        // gets called.
        mAdapter = new WBEditVideoAdapter(this, this);
        mRvVideo.setAdapter(mAdapter);

        mProgressDialog = new WBLoadingDialog(this);
        mProgressDialog.setTitle(null);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        if (addVideoNeedDownload()) {
            // If isLowMemory reports true, no download starts; the left button of its callback
            // leaves the screen.
            if (isLowMemory(new DialogYesNoCallBack() {
                @Override
                public void onClickLeft(DialogInterface dialog, int type) {
                    backActivity();
                }

                @Override
                public void onClickRight(DialogInterface dialog, int type) {

                }
            })) {
                return;
            }
            download(null);
        } else {
            notifyVideo(null);
        }
        // Merge starts disabled, and onCheckStatusTrim enables it once every video has a trim
        // range.
        mRLMerge.setEnabled(false);
        mTvMerge.setEnabled(false);
    }

    /**
     * Returns true when at least one video must be fetched. A video with no local path is first
     * given the app's path for its id, so the download has a target. It is queued when that path
     * is still empty, or when the file is missing or too small.
     */
    private boolean addVideoNeedDownload() {
        mListNeedDownload = new LinkedList<>();
        for (WBVideoModel video : mListVideo) {
            String urlLocal;
            if (video.getUrlLocal() == null || video.getUrlLocal().equals("")) {
                urlLocal = FileUtils.getAppVideoPath(this, video.getId());
                video.setUrlLocal(urlLocal);
            } else {
                urlLocal = video.getUrlLocal();
            }
            if (!TextUtils.isEmpty(urlLocal)) {
                File file = new File(video.getUrlLocal());
                // Files below 100 KB are treated as incomplete and downloaded again
                if (!file.exists() || file.length() < 102400L) {
                    if (file.exists()) {
                        file.delete();
                    }
                    mListNeedDownload.add(video);
                }
            } else {
                mListNeedDownload.add(video);
            }
        }
        return mListNeedDownload.size() > 0;
    }

    public void notifyVideo(String urlDL) {
        if (TextUtils.isEmpty(urlDL)) {
            mAdapter.setVideoData(mListVideo);
        } else {
            mAdapter.setVideoData(mListVideo);
        }
    }

    /**
     * Works through the queue one video at a time. Each callback (success, failure or cancel)
     * calls download again, which polls the next video, until the queue is empty and the list is
     * shown. For example, with three queued videos, the list appears on the fourth call. A network
     * error ends the chain and leaves the rest of the queue in place.
     */
    public void download(final String urlDL) {
        if (FileUtils.showDialogNetworkError(this)) {
            return;
        }
        if (mListNeedDownload.size() > 0) {
            WBVideoModel video = mListNeedDownload.poll();
            WBApiDownLoadVideo downLoadVideo = new WBApiDownLoadVideo(this, new CDDownloadCallBack() {
                @Override
                public void onSuccess(String requestId, String path, String originalFileName) {
                    download(requestId);
                }

                @Override
                public void onFailure(String requestId, int errorCode, String errorMessage) {
                    // A failed video is reported but not queued again; the chain moves on to the
                    // next one.
                    FileUtils.showDialogMessageInfo(WBTrimVideoActivity.this, getString(R.string.text_download_fail), null);
                    download(requestId);
                }

                @Override
                public void onProgress(long bytesRemaining, int progress) {

                }

                @Override
                public void onCancel(boolean isCancelled) {
                    download(urlDL);
                }
            }, video);
            downLoadVideo.downLoadFile();
        } else {
            if (mListNeedDownload.isEmpty()) {
                notifyVideo(urlDL);
            }
        }
    }

    @OnClick(R.id.rl_merge)
    void mergeVideo() {
        // The tap is tracked before the guards, so ignored double taps and low-memory refusals are
        // counted too.
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CONNECT_CEHCK);
        if (mIsPressMerge) {
            return;
        }
        if (isLowMemory()) {
            return;
        }
        mIsPressMerge = true;
        mProgressDialog.setMessage("Start trim progress...");
        mergeOrTrimVideo();
    }

    /**
     * Each video's ranges are looked up in the adapter's map by id. An empty list gets one range
     * covering the whole file. A last range whose end is -1 gets its end filled in. Ranges are
     * then sorted and their lengths summed: for example, 0–1000 and 3000–5000 add 3000 to
     * duration.
     */
    public void mergeOrTrimVideo() {
        ArrayList<WBTrimModel> listTrim = new ArrayList<>();

        long duration = 0;

        for (WBVideoModel videoModel : mListVideo) {
            ArrayList<VideoTrimTime> trimTimes = mAdapter.getMapVideoTrim().get(videoModel.getId());
            if (trimTimes != null && trimTimes.isEmpty()) {
                // The whole-file range is added to the list held in the adapter's map, so a later
                // call such as a retry finds it already present.
                VideoTrimTime trimTime = new VideoTrimTime();
                trimTime.setStartTimeLong(0);
                trimTime.setEndTimeLong(FileUtils.getDurationVideoMilisecond(videoModel.getUrlLocal()));
                trimTimes.add(trimTime);
            } else {
                VideoTrimTime trimTime = trimTimes.get(trimTimes.size() - 1);
                if (trimTime.getEndPosition() == -1) {
                    trimTime.setEndTimeWhenOnlyStartTime();
                }
            }
            FileUtils.sortValueTrimValue(trimTimes);
            for (VideoTrimTime obj : trimTimes) {
                duration += (obj.getEndTimeLong() - obj.getStartTimeLong());
            }
            WBTrimModel trimModel = new WBTrimModel(trimTimes, videoModel.getUrlLocal());
            // Videos with a provisional id are flagged for rotation during transcoding.
            if (OffLineUtil.checkProvisionalId(videoModel)) {
                trimModel.setNeedRotate(true);
            }
            listTrim.add(trimModel);
        }

//      Check total time
        if (TimeUnit.MICROSECONDS.toSeconds(duration) > 120L) {
            FileUtils.showDialogMessageInfo(this, getString(R.string.text_trim_30sec_time), null);
            // Releasing the guard lets the user change the ranges and tap merge again.
            mIsPressMerge = false;
            return;
        }
        showTrimDialog(true);
        // Every call creates a new transcoder with this activity as its callback, retries
        // included. A list with one video uses the single trim mode.
        mTranscode = new WBComposerTranscodeBase(this, this);
        mTranscode.setListVideoTrim(listTrim);
        if (mListVideo.size() == 1) {
            mTranscode.startTranscode(WBComposerTranscodeBase.TYPE_PROGRESS_VIDEO.TRANSCODE_AND_TRIM_SINGLE);
        } else {
            mTranscode.startTranscode(WBComposerTranscodeBase.TYPE_PROGRESS_VIDEO.TRANSCODE);
        }
    }

    /**
     * The temp folder is cleared before the preview opens. The preview gets the result path in a
     * new video model, plus the original list.
     */
    public void gotoPreviewVideo(String videoResult) {
        FileUtils.clearTempFolder(this);
        WBVideoModel video = new WBVideoModel();
        video.setUrlLocal(videoResult);

        Intent intent = new Intent(this, WBEditVideoPreviewActivity.class);
        Bundle bun = new Bundle();
        bun.putParcelable("VIDEO_OBJECT", video);
        bun.putParcelableArrayList("LIST_VIDEO", mListVideo);
        intent.putExtras(bun);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A transcoder exists only once a merge has gone past the length check.
        if (mTranscode != null) {
            mTranscode.onDestroy();
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CONNECT_CANCEL);
        backActivity();
    }


    @Override
    public void onStartTrim() {
        showTrimDialog(true);
    }

    @Override
    public void onSuccess(String videoResult) {
        gotoPreviewVideo(videoResult);
        mIsPressMerge = false;
        showTrimDialog(false);
    }

    @Override
    public void onFail(String errorMessage, String errorCode) {
        // The work is posted to the main thread so the dialog and message are handled there,
        // whichever thread reports the failure. Nothing happens if no transcoder exists.
        if (mTranscode != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTranscode.showMessageTrimError();
                    showTrimDialog(false);
                    mIsPressMerge = false;
                }
            });
        }
    }

    @Override
    public void onProgress(int progress, String videoDirectory) {
        ShowLog.showLogDebug("DevLog-Trim ", progress + "/100");
    }

    @Override
    public void onRetry(int retryCount) {
        ShowLog.showLogDebug("DevLog- Retry", "count: " + retryCount + System.currentTimeMillis());
        // A retry rebuilds the trim models and replaces mTranscode through mergeOrTrimVideo.
        mergeOrTrimVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.CONNECT_SCREEN, this);
    }

    /**
     * Creates the dialog on first use. Hiding does nothing unless the dialog is showing, so
     * repeated calls are harmless.
     */
    public void showTrimDialog(boolean visibility) {
        if (mDialogTrim == null) {
            mDialogTrim = new WBLoadingDialog(this);
        }
        if (visibility) {
            mDialogTrim.show();
        } else {
            if (mDialogTrim.isShowing()) {
                mDialogTrim.dismiss();
            }
        }

    }

    @Override
    public void onCheckStatusTrim() {
        // Merge is enabled only if every trim list in the adapter's map is non-empty. With two
        // videos where one list is empty, both merge views are disabled. An empty map leaves
        // isTrim true.
        boolean isTrim = true;
        for (ArrayList<VideoTrimTime> trimList : mAdapter.getMapVideoTrim().values()) {
            if (trimList.size() == 0) {
                isTrim = false;
                break;
            }
        }
        mRLMerge.setEnabled(isTrim);
        mTvMerge.setEnabled(isTrim);
    }
}
