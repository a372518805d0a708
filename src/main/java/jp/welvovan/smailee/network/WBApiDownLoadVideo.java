package jp.welvovan.smailee.network;

import android.content.Context;

import com.veldetec.jp.library.file_action.CDDownloadCallBack;
import com.veldetec.jp.library.file_action.CDDownloadConfig;
import com.veldetec.jp.library.file_action.CDDownloadFile;
import com.veldetec.jp.library.file_action.CDDownloadProgressListener;

import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.FileUtils;

/**
 * Downloads a video's MP4 (its SSL download URL) into a local file. The result reaches the
 * CDDownloadCallBack on the main thread with the saved path; progress ticks come from the
 * download thread.
 */
public class WBApiDownLoadVideo extends WBApiManager {
    private Context mContext;
    private CDDownloadCallBack mCallBack;
    private WBVideoModel mVideoModel;

    public WBApiDownLoadVideo(Context context, CDDownloadCallBack callBack, WBVideoModel videoModel) {
        mContext = context;
        mCallBack = callBack;
        mVideoModel = videoModel;
    }

    /**
     * Keeps a copy for offline viewing in the app video folder, named after the video id.
     */
    public void downLoadFileForOffline() {
        download(FileUtils.getAppVideoPath(mContext, mVideoModel.getId()));
    }

    /**
     * Fetches the file to the model's local path, which the merge screen has set (the app video
     * path of the id when it had none).
     */
    public void downLoadFile() {
        download(mVideoModel.getUrlLocal());
    }

    private void download(String outputPath) {
        CDDownloadConfig config = new CDDownloadConfig.Builder(mContext)
                .setDownloadFile(new CDDownloadFile(mVideoModel.getDownloadUrlSSL(), outputPath))
                .setProgressListener(new CDDownloadProgressListener() {
                    @Override
                    public void updateProgress(CDDownloadFile file) {
                        mCallBack.onProgress(file.getCurrentFileSize(), file.getCurrentProgress());
                    }
                })
                .setCallBackListener(mCallBack)
                .build();
        getFileDownload(config);
    }
}
