/*
 * Lists the videos saved on the device for offline use. The user can play one, or mark several and
 * delete them after a confirmation dialog. Each reload reads the stored entities, parses their
 * JSON into video models, keeps them in localList and hands them to a new adapter. The adapter's
 * callbacks either open the player or recheck the selection. Both isDelete and the delete button's
 * enabled state come from scanning localList for marked items, so both must be recomputed after
 * every reload or selection change.
 */
package jp.welvovan.smailee.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.adapters.WBDownloadManagementAdapter;
import jp.welvovan.smailee.database_model.WBLocalVideoDBEntity;
import jp.welvovan.smailee.database_model.WBLocalVideoModel;
import jp.welvovan.smailee.dialogs.WBYesNoDialog;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.interfaces.WBSelectedVideoCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.OffLineUtil;

public class WBDownloadManagementActivity extends WBAbstractActivity {
    @BindView(R.id.download_management_delete_btn)
    TextView deleteBtn;

    @BindView(R.id.downloadManagementRecyclerView)
    RecyclerView listView;

    @BindView(R.id.download_management_scroll)
    ScrollView scrollView;

    List<WBVideoModel> deleteList;
    /**
     * Current adapter data, replaced by a freshly parsed list on every reload, so any selection
     * flags on these models last only until the next reload.
     */
    List<WBVideoModel> localList;
    /**
     * True when at least one item in localList is marked for deletion; delete() ignores taps while
     * it is false.
     */
    Boolean isDelete = false;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        Bundle extras = intent.getExtras();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        deleteList = new ArrayList<>();
        // The list is rebuilt here only when the offline check reports success; onResume also
        // builds the list, so it still appears when this check fails.
        OffLineUtil.getInstance(this).checkOfflineUploadWithDownloadManagement(new WBFinishCallBack() {
            @Override
            public void onFinish(boolean isSuccess) {
                if (isSuccess) setLocalVideoAdapter();
            }
        });
    }

    /**
     * Builds one model per stored entity by parsing its JSON with Gson, in the order
     * getLocalVideoList returns them; with no stored entities the result is empty and the list
     * gets only its padding as height.
     */
    private List<WBVideoModel> createDataset() {
        List<WBVideoModel> items = new ArrayList<>();

        WBLocalVideoModel localVideoModel = new WBLocalVideoModel();
        for (WBLocalVideoDBEntity videoDBEntity : localVideoModel.getLocalVideoList()) {

            String videoJSON = videoDBEntity.getVideoData();
            Gson gson = new Gson();
            WBVideoModel videoModel = gson.fromJson(videoJSON, WBVideoModel.class);

            items.add(videoModel);
        }

        return items;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.DOWNLOAD_MANAGEMENT_SCREEN, this);
        // The list must be rebuilt before setupDeleteBtn, which iterates localList and would
        // otherwise meet a null list on the first resume.
        setLocalVideoAdapter();
        setupDeleteBtn();
        // Cleared after the rebuild so the delete button does nothing until the user marks an item
        // again.
        isDelete = false;
    }

    @OnClick(R.id.download_management_delete_btn)
    protected void delete(){
        // Without a marked item, no tracking event is sent and no dialog is shown.
        if (!isDelete) return;

        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.DOWNLOAD_TRASH_BTN);

        WBYesNoDialog yesNoDialog = new WBYesNoDialog(this);
        yesNoDialog.setTxtMessage(getString(R.string.text_message_delete));
        yesNoDialog.setButtonLeftName(getString(R.string.text_delete_video));
        yesNoDialog.setButtonRightName(getString(R.string.text_cancel));
        yesNoDialog.setCallBack(new DialogYesNoCallBack() {
            // Only the left button, labelled as delete, runs the deletion; the right button just
            // closes the dialog.
            @Override
            public void onClickLeft(DialogInterface dialog, int which) {
                execDelete();
            }

            @Override
            public void onClickRight(DialogInterface dialog, int which) {

            }
        });
        yesNoDialog.show();
    }

    @OnClick(R.id.btn_back)
    protected void back() {
        backActivity();
    }

    /**
     * Opens the player with the chosen model and VIDEO_OFFLINE_MODE set to true.
     */
    private void goPlayVideo(WBVideoModel videoModel) {
        Bundle args = new Bundle();
        args.putParcelable("VIDEO_OBJECT", videoModel);
        args.putBoolean("VIDEO_OFFLINE_MODE", true);

        Intent intent = new Intent(WBDownloadManagementActivity.this, WBPlayVideoActivity.class);
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * Called by the adapter when an item's delete mark changes; both the button state and isDelete
     * are recomputed by scanning the whole list, stopping at the first marked item.
     */
    private void selectDeleteVideo(WBVideoModel videoModel) {
        setupDeleteBtn();
        isDelete = false;
        for(WBVideoModel item : localList) {
            if (item.isIsSelectToDelete()) {
                isDelete = true;
                break;
            }
        }
    }

    /**
     * Passes every marked item with a non-empty id to OffLineUtil.deleteLocalData; each completion
     * reloads the list from storage and resets isDelete and the button, so three marked items mean
     * three rebuilds.
     */
    private void execDelete() {
        for (WBVideoModel videoModel : localList) {
            // Items with an empty id are skipped even when marked.
            if (videoModel.getId().equals("")) continue;

            if (videoModel.isIsSelectToDelete()) {
                OffLineUtil.deleteLocalData(videoModel, new WBFinishCallBack() {
                    @Override
                    public void onFinish(boolean isSuccess) {
                        setLocalVideoAdapter();
                        isDelete = false;
                        setupDeleteBtn();
                    }
                });
            }
        }
    }

    private void setLocalVideoAdapter() {
        localList = createDataset();
        WBDownloadManagementAdapter adapter = new WBDownloadManagementAdapter(localList, this, new WBSelectedVideoCallBack() {
            @Override
            public void onSelectedAtVideo(WBVideoModel videoModel) {
                goPlayVideo(videoModel);
            }

            @Override
            public void onDeleteVideoAt(WBVideoModel videoModel) {
                selectDeleteVideo(videoModel);
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        listView.setHasFixedSize(true);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        // The RecyclerView sits inside a ScrollView, so it gets an explicit height covering every
        // card plus 10dp of padding; e.g. density 2.0, card height 300 px and 4 items gives 300 *
        // 4 + 20 = 1220 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        listView.getLayoutParams().height = adapter.getCardHeight() * localList.size() + padding;
        // Posted so the scroll to the top runs after the new layout is applied, returning the
        // screen to its top after each reload.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Enables the delete button exactly when some item in localList is marked; localList must
     * already be set when this runs.
     */
    private void setupDeleteBtn() {
        Boolean isEnable = false;

        for (WBVideoModel item : localList) {
            if (item.isIsSelectToDelete()) {
                isEnable = true;
                break;
            }
        }
        deleteBtn.setEnabled(isEnable);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_download_management;
    }

    /**
     * Left empty so the system back key does nothing on this screen; leaving goes through back()
     * on the on-screen button.
     */
    @Override
    public void onBackPressed() {

    }
}
