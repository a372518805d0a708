/*
 * Uploads a local video as a chain of asynchronous calls: fetch an upload auth key, create a
 * movie-extra record to obtain an eid, then send the file as a multipart upload. On upload success
 * it stores a placeholder video model in preferences, renames the local file after the returned
 * mid, creates a calendar entry, and reports success whatever the calendar call returns. onExecute
 * runs the interactive variant, which uses a progress dialog and the activity listener;
 * onExecuteForBulk reports everything through the progress callback instead. mAuthKey, mEid and
 * mUUID are filled in along the chain, and the extra metadata setters only take effect if called
 * before execution.
 */
package jp.welvovan.smailee.network;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.veldetec.jp.library.file_action.CDUploadCallBack;
import com.veldetec.jp.library.file_action.CDUploadConfig;
import com.veldetec.jp.library.file_action.CDUploadProgressListener;
import com.veldetec.jp.library.file_action.WBUploadResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.dialogs.WBProgressDialog;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBBaseResponse;
import jp.welvovan.smailee.response_models.WBMovieExtraResponse;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.FileUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class WBApiUploadVideo {
    private WBVideoModel mVideoModel;
    private WBAbstractActivityListener mWBAbstractActivityListener;
    private Context                    mContext;
    private WBProgressDialog           mProgressDialog;
    private CDUploadCallBack           mCallBack;

    /**
     * Upload key returned by the auth-key call; assigned before getParameter runs, because that
     * method embeds it in the callback field and in the stored upload-key record.
     */
    private String                          mAuthKey                     = null;
    /**
     * Regenerated on every getParameter call; the success handlers prefix it with the app user id,
     * giving the same identifier that was sent in the callback field.
     */
    private String                          mUUID                        = null;
    /**
     * Eid from the movie-extra response, embedded as the last segment of the callback field.
     */
    private String                          mEid                         = null;
    /**
     * Handle of the running upload call, kept only so cancelAllProcess can stop it; stays null
     * until the upload step starts.
     */
    private Call<WBUploadResponse>          mService;
    /**
     * Sent as custom_metadata2 only when non-empty.
     */
    private String                          mCustomMetadataExtraMergeID;
    /**
     * Sent as custom_metadata3 only when non-empty.
     */
    private String                          mCustomMergeVideoTimestamp;
    private String                          customTimeStamp;
    private WBApiUploadForProgressCallBack mCallBackForProgress;

    /**
     * Lets the calling screen gate the interactive upload: a network check before starting, a
     * finishing check on each progress update, and a network dialog after an upload failure.
     */
    public interface WBAbstractActivityListener {
        boolean checkNetWorkError();

        boolean isFinishing();

        void    showDialogNetWork();
    }

    /**
     * Interactive-mode constructor; callBackInit then installs a no-op progress callback so that
     * field is never null.
     */
    public WBApiUploadVideo(Context context,
                            WBVideoModel videoModel,
                            WBAbstractActivityListener listener,
                            CDUploadCallBack callBack) {
        this.mContext = context;
        this.mWBAbstractActivityListener = listener;
        this.mCallBack = callBack;
        this.mVideoModel = videoModel;
        callBackInit();
    }

    /**
     * Bulk-mode constructor; callBackInit installs a no-op CDUploadCallBack, and no activity
     * listener is set, which the bulk path never reads.
     */
    public WBApiUploadVideo(Context context, WBVideoModel videoModel, WBApiUploadForProgressCallBack callBack) {
        this.mContext = context;
        this.mCallBackForProgress = callBack;
        this.mVideoModel = videoModel;
        callBackInit();
    }

    private void uploadVideo() {
        // Returns silently when the listener reports a network error, so no callback fires in that
        // case.
        if (mWBAbstractActivityListener.checkNetWorkError()) {
            return;
        }
        // Shown before the key request; createProgressDialog reuses an existing dialog instead of
        // stacking a second one.
        this.createProgressDialog();
        // Get the upload auth key, then upload
        WBApiVideoGetAuthKey apiVideoGetAuthKey = new WBApiVideoGetAuthKey(new WBCallBackStringApi() {
            @Override
            public void onSuccess(String result) {
                uploadFile(result);
            }

            @Override
            public void onFailure(int code_error, String message) {
                mProgressDialog.cancel();
                mCallBack.onFailure(code_error, message);
            }
        });
        apiVideoGetAuthKey.onExecute();
    }

    /**
     * Same chain as uploadVideo but with no network check and no dialog; failures go to the
     * progress callback.
     */
    private void uploadVideoForBuik() {
        // Get the upload auth key, then upload
        WBApiVideoGetAuthKey apiVideoGetAuthKey = new WBApiVideoGetAuthKey(new WBCallBackStringApi() {
            @Override
            public void onSuccess(String result) {
                uploadFileForBulk(result);
            }

            @Override
            public void onFailure(int code_error, String message) {
                mCallBackForProgress.onFailure(code_error, message);
            }
        });
        apiVideoGetAuthKey.onExecute();
    }

    // region call api upload
    private void uploadFile(final String result) {
        // Call api get Eid
        WBCreateMovieExtraApi apiCreateMovByExtra = new WBCreateMovieExtraApi(mVideoModel, new WBCallBackObserverAPI<WBMovieExtraResponse>() {
            // The dialog is cancelled here and re-shown by the first progress update; mEid and
            // mAuthKey must be set before the builder calls getParameter, which reads both.
            @Override
            public void onSuccess(WBMovieExtraResponse response) {
                    mProgressDialog.cancel();
                    // Call api upload video
                    mEid = response.getEId();
                    // The upload endpoint takes the auth key as its final path segment.
                    final String uploadUrl = String.format("https://file-platform.stream.co.jp/writeapi/upload/%s", result);
                    mAuthKey = result;
                    //request upload
                    final CDUploadConfig uploadConfig = new CDUploadConfig.Builder(mContext)
                            .setUploadUrl(uploadUrl)
                            .setFileKey("movie")
                            .setFileUrl(mVideoModel.getUrlLocal())
                            .setParameter(getParameter())
                            .setProgressListener(new CDUploadProgressListener() {
                                @Override
                                public void updateProgress(int persent) {
                                    Log.d("UploadVideo", "percentage :" + persent);
                                    // Once the screen is finishing, the upload call is cancelled
                                    // and the dialog is no longer touched.
                                    if (mWBAbstractActivityListener.isFinishing()) {
                                        cancelAllProcess();
                                        return;
                                    }
                                    // Re-shows the dialog cancelled at the eid step; percentages
                                    // line up with setMax(100), so a value of 45 fills 45 of 100.
                                    if (mProgressDialog != null
                                            && !WBApiUploadVideo.this.mProgressDialog.isShowing())
                                        WBApiUploadVideo.this.mProgressDialog.show();
                                    WBApiUploadVideo.this.mProgressDialog.setProgress(persent);

                                }
                            })
                            .setCallBackListener(new CDUploadCallBack() {

                                // The returned mid becomes the video id; the placeholder model is
                                // saved under user id plus mUUID, the identifier sent in the
                                // callback field.
                                @Override
                                public void onSuccess(final WBUploadResponse response, final String videoPath) {
                                    saveTemporaryVideoModel("" + response.getMid(), FileUtils.getAppUserId() + mUUID);
                                    mVideoModel.setId("" + response.getMid());
                                    // Runs after setId so the new file name comes from the model
                                    // that already carries the mid.
                                    FileUtils.renameFile(mContext, mVideoModel.getUrlLocal(), mVideoModel.getIdNotYetTransCode());

                                        // The calendar result never changes the outcome: both
                                        // branches report the upload as successful with the
                                        // original response and path.
                                        WBCreateCalendarApi createCalendarApi = new WBCreateCalendarApi(mVideoModel, new WBCallBackObserverAPI<WBBaseResponse>() {
                                            @Override
                                            public void onSuccess(WBBaseResponse baseResponse) {
                                                mProgressDialog.cancel();
                                                mCallBack.onSuccess(response, videoPath);
                                            }

                                            @Override
                                            public void onFailure(int code_error, String message) {
                                                mProgressDialog.cancel();
                                                mCallBack.onSuccess(response, videoPath);
                                            }
                                        });
                                        createCalendarApi.onExecute();
                                }

                                @Override
                                public void onFailure(int code_error, String message) {
                                    // Dismisses the dialog, forwards the error, then asks the
                                    // screen to show its network dialog.
                                    mProgressDialog.cancel();
                                    mCallBack.onFailure(code_error, message);
                                    mWBAbstractActivityListener.showDialogNetWork();
                                }

                                @Override
                                public void onCancel(boolean isCancel) {
                                    mProgressDialog.cancel();
                                    mCallBack.onCancel(isCancel);
                                }
                            }).build();

                    // Storing the handle is what makes cancelAllProcess effective from here on.
                    mService = WBApiManager.get().uploadFile(uploadConfig);
            }

            @Override
            public void onFailure(int code_error, String message) {
                // Eid creation failed, so no upload is attempted.
                mProgressDialog.cancel();
                mCallBack.onFailure(code_error, message);
            }
        });
        apiCreateMovByExtra.onExecute();
    }


    private void uploadFileForBulk(final String result) {
        // Call api get Eid
        WBCreateMovieExtraApi apiCreateMovByExtra = new WBCreateMovieExtraApi(mVideoModel, new WBCallBackObserverAPI<WBMovieExtraResponse>() {
            // Mirrors the interactive eid handler without the dialog; mEid and mAuthKey are set
            // before getParameter reads them.
            @Override
            public void onSuccess(WBMovieExtraResponse response) {
                // Call api upload video
                mEid = response.getEId();
                final String uploadUrl = String.format("https://file-platform.stream.co.jp/writeapi/upload/%s", result);
                mAuthKey = result;
                //request upload
                final CDUploadConfig uploadConfig = new CDUploadConfig.Builder(mContext)
                        .setUploadUrl(uploadUrl)
                        .setFileKey("movie")
                        .setFileUrl(mVideoModel.getUrlLocal())
                        .setParameter(getParameter())
                        .setProgressListener(new CDUploadProgressListener() {
                            @Override
                            public void updateProgress(int persent) {
                                // Percentages are forwarded unchanged to the caller.
                                mCallBackForProgress.onProgress(persent);
                            }
                        })
                        .setCallBackListener(new CDUploadCallBack() {

                            @Override
                            public void onSuccess(final WBUploadResponse response, final String videoPath) {
                                // Same keying as the interactive path: user id plus the mUUID
                                // generated in getParameter.
                                saveTemporaryVideoModel("" + response.getMid(), FileUtils.getAppUserId() + mUUID);
                                mVideoModel.setId("" + response.getMid());
                                FileUtils.renameFile(mContext, mVideoModel.getUrlLocal(), mVideoModel.getIdNotYetTransCode());

                                // As in the interactive path, a calendar failure still reports
                                // upload success.
                                WBCreateCalendarApi createCalendarApi = new WBCreateCalendarApi(mVideoModel, new WBCallBackObserverAPI<WBBaseResponse>() {
                                    @Override
                                    public void onSuccess(WBBaseResponse baseResponse) {
                                        mCallBackForProgress.onSuccess(response, videoPath);
                                    }

                                    @Override
                                    public void onFailure(int code_error, String message) {
                                        mCallBackForProgress.onSuccess(response, videoPath);
                                    }
                                });
                                createCalendarApi.onExecute();
                            }

                            @Override
                            public void onFailure(int code_error, String message) {
                                // Unlike the interactive path, no network dialog is shown.
                                mCallBackForProgress.onFailure(code_error, message);
                            }

                            @Override
                            public void onCancel(boolean isCancel) {
                                mCallBackForProgress.onCancel(isCancel);
                            }
                        }).build();

                // Keeps the call handle so cancelAllProcess can stop a bulk upload.
                mService = WBApiManager.get().uploadFile(uploadConfig);
            }

            @Override
            public void onFailure(int code_error, String message) {
                mCallBackForProgress.onFailure(code_error, message);
            }
        });
        apiCreateMovByExtra.onExecute();
    }


    /**
     * Builds a disabled placeholder model carrying the new mid, the bundled upload image as its
     * thumbnail and fields copied from the current model, then writes the preference map back; an
     * existing entry under the same key is left unchanged.
     */
    private void saveTemporaryVideoModel(String mid, String key) {
        Map<String, WBVideoModel> hashMapVideos = CustomSharedPreferences.getVideoModelPreferences(Constant.MY_VALUE_KEYPATH);
        // A null map means nothing was saved yet, so an empty one is started.
        if (hashMapVideos == null) {
            hashMapVideos = new HashMap<>();
        }
        WBVideoModel videoModel = new WBVideoModel();
        videoModel.setId(mid);
        Resources r = mContext.getResources();
        // Builds an android.resource URI from the drawable's package, type and entry names so the
        // thumbnail can be loaded like any other URI.
        Uri uri = Uri.parse("android.resource://" + r.getResourcePackageName(R.drawable.upload_img)
                + "/" + r.getResourceTypeName(R.drawable.upload_img) + "/"
                + r.getResourceEntryName(R.drawable.upload_img));
        videoModel.setThumbailUrl(uri.toString());
        videoModel.setDescription(mVideoModel.getDescription());
        videoModel.setInsertDate(mVideoModel.getDisplayDate());
        videoModel.setmMetadata1(mVideoModel.getmMetadata1());
        // Commas become semicolons, so "a,b" is stored as "a;b"; getApiKeyWord must be non-null
        // here.
        String parseAPIKey = mVideoModel.getApiKeyWord().replace(",", ";");
        videoModel.setApiKeyWord(parseAPIKey);
        videoModel.setVideoExtraInfoForUpload(mVideoModel.getVideoExtraInfo());
        // Marks the placeholder as not yet enabled.
        videoModel.setIsEnable(false);
        if (!hashMapVideos.containsKey(key)) {
            hashMapVideos.put(key, videoModel);
            CustomSharedPreferences.setPreferences(Constant.MY_VALUE_KEYPATH, hashMapVideos);
        } else {
            CustomSharedPreferences.setPreferences(Constant.MY_VALUE_KEYPATH, hashMapVideos);
        }

    }

    private void createProgressDialog() {
        // Only one dialog per instance; later calls leave the existing one as it is.
        if (mProgressDialog != null)
            return;
        mProgressDialog = new WBProgressDialog(mContext);
        mProgressDialog.setMessage(mContext.getString(R.string.text_video_being_uploaded));
        mProgressDialog.setMax(100);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The user cannot dismiss it; only the upload callbacks cancel it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

    }

    public void cancelAllProcess() {
        // Before the upload step starts nothing is cancelled, since the auth-key and eid requests
        // are not tracked.
        if (mService != null)
            mService.cancel();
    }

    public void onExecute() {
        uploadVideo();
    }

    public void onExecuteForBulk() {
        uploadVideoForBuik();
    }
    // endregion

    // region set parameter
    private Map<String, RequestBody> getParameter() {
        // Builds the multipart text fields; as side effects it fills a default metadata1,
        // regenerates mUUID and appends an upload-key record to preferences.
        Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        map.put("description", createRequestBody(mVideoModel.getDescription()));
        map.put("active_flg", createRequestBody("1"));
        map.put("api_keywords", createRequestBody(mVideoModel.getApiKeyWord()));
        map.put("transcode_id", createRequestBody("3"));
        // Creation stamp of the local file, used only to build the default metadata1.
        customTimeStamp = FileUtils.getTimeCreateStamp(mVideoModel.getUrlLocal());

        // The default is written back to the model, so saveTemporaryVideoModel later copies it; a
        // stamp "a.b.c" becomes "a/b/c".
        if (mVideoModel.getmMetadata1() == null) {
            mVideoModel.setmMetadata1(customTimeStamp.replace(".", "/"));
        }
        map.put("custom_metadata1", createRequestBody(mVideoModel.getmMetadata1()));
        if (!TextUtils.isEmpty(mCustomMetadataExtraMergeID))
            map.put("custom_metadata2", createRequestBody(mCustomMetadataExtraMergeID));
        if (!TextUtils.isEmpty(mCustomMergeVideoTimestamp))
            map.put("custom_metadata3", createRequestBody(mCustomMergeVideoTimestamp));
        // A fresh uppercase UUID is made on every call, so each upload gets its own identifier.
        mUUID = UUID.randomUUID().toString().toUpperCase();
        String identifierkey = FileUtils.getAppUserId() + mUUID;
        // The callback field carries the auth key, identifier, user id and eid as path segments,
        // linking them on the server side.
        map.put("callback", createRequestBody(String.format("https://app-backend.example/api/save-uploadkey-eid/%s/%s/%s/%s", mAuthKey, identifierkey, FileUtils.getAppUserId(), mEid)));
        // A null list means no keys were stored yet, so an empty one is started.
        List<HashMap<String, String>> arrayUpload = CustomSharedPreferences.getHashMapListPreferences(Constant.MY_UPLOAD_KEYPATH);
        if (arrayUpload == null) {
            arrayUpload = new ArrayList<>();
        }
        HashMap<String, String> keyUploadItem = new HashMap<>();

        keyUploadItem.put("upkey", mAuthKey);
        keyUploadItem.put("identifierkey", identifierkey);

        // contains compares maps by content, so an item is skipped only when both upkey and
        // identifierkey match; the list is persisted either way.
        if (!arrayUpload.contains(keyUploadItem)) {
            arrayUpload.add(keyUploadItem);
            CustomSharedPreferences.setPreferences(Constant.MY_UPLOAD_KEYPATH, arrayUpload);
        } else {
            CustomSharedPreferences.setPreferences(Constant.MY_UPLOAD_KEYPATH, arrayUpload);
        }

        return map;
    }

    private RequestBody createRequestBody(String value) {
        // Every field is sent as a plain text part with the multipart/form-data type.
        return RequestBody.create(
                MediaType.parse("multipart/form-data"), value);
    }
    // endregion

    // region common method
    public void setExtraParam(String param) {
        // Must be called before onExecute or onExecuteForBulk, because getParameter reads it
        // during the upload step.
        this.mCustomMetadataExtraMergeID = param;
    }

    public void setMergeVideoTimestamp(String time) {
        // Like setExtraParam, this only takes effect if set before execution.
        this.mCustomMergeVideoTimestamp = time;
    }

    /**
     * Replaces whichever callback was not supplied with a no-op, so both paths can call their
     * callback without null checks.
     */
    private void callBackInit() {
        if (mCallBack == null) {
            mCallBack = new CDUploadCallBack() {
                @Override
                public void onSuccess(com.veldetec.jp.library.file_action.WBUploadResponse response, String message) {

                }

                @Override
                public void onFailure(int code_error, String message) {

                }

                @Override
                public void onCancel(boolean isCancel) {

                }
            };
        }
        if (mCallBackForProgress == null) {
            mCallBackForProgress = new WBApiUploadForProgressCallBack() {
                @Override
                public void onProgress(int persent) {

                }

                @Override
                public void onSuccess(WBUploadResponse response, String videoPath) {

                }

                @Override
                public void onFailure(int code_error, String message) {

                }

                @Override
                public void onCancel(boolean isCancel) {

                }
            };
        }

    }
    // endregion

    public interface WBApiUploadForProgressCallBack {
        void onProgress(int percentage);

        /**
         * The second argument receives the uploader's video path, as the upload handlers pass
         * videoPath here.
         */
        void onSuccess(WBUploadResponse response, String currentDate);

        void onFailure(int code_error, String message);

        void onCancel(boolean isCancel);
    }
}
