/*
 * Lists video thumbnails in a RecyclerView with a single view type. Data arrives as a whole list
 * through setVideoData or one item at a time through addThumbnail. Each row is bound by handing
 * its WBBitMapObject to a WBThumbnailHolder. Holders report clicks to this adapter, which forwards
 * them to the callback it was given. clearAllSelectionBitmap resets every item's selection flag
 * and rebinds.
 */
package jp.welvovan.smailee.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.response_models.WBBitMapObject;

/**
 * Title : WBThumbnailAdapter
 * Description: Thumbnail Adapter for source video list
 */
public class WBThumbnailAdapter extends WBAbstractAdapter implements WBThumbnailHolder.ThumbnailCallback {

    private final static int TYPE_THUMBNAIL = 0;
    private LayoutInflater mInflater;
    private ArrayList<WBBitMapObject> mListThumbnail;
    private WBThumbnailHolder.ThumbnailCallback mCallback;

    /**
     * Constructor
     *
     * @param activity activity context
     */
    public WBThumbnailAdapter(WBAbstractActivity activity, WBThumbnailHolder.ThumbnailCallback callback) {
        this.mInflater = LayoutInflater.from(activity);
        // Starts empty, so the item count is zero until data is set or added.
        this.mListThumbnail = new ArrayList<>();
        this.mCallback = callback;
    }

    @Override
    protected RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_item_thumnail, parent, false);
        // Passes the adapter itself as the holder's callback, so clicks reach mCallback by way of
        // onClickAtThumbnail.
        return new WBThumbnailHolder(view, this);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WBThumbnailHolder) {
            WBThumbnailHolder holder1 = (WBThumbnailHolder) holder;
            holder1.onBindHolder(mListThumbnail.get(position));
        }
    }

    public void setVideoData(ArrayList<WBBitMapObject> listBitmaps) {
        // Keeps the caller's list rather than a copy, so changes made through either reference
        // affect what is shown here.
        this.mListThumbnail = listBitmaps;
        notifyDataSetChanged();
    }

    @Override
    protected int setItemCount() {
        return mListThumbnail.size();
    }

    @Override
    protected int setItemViewType(int position) {
        return TYPE_THUMBNAIL;
    }

    /**
     * Add thumbnail into current list
     *
     * @param object thumbnail object
     */
    public void addThumbnail(WBBitMapObject object) {
        mListThumbnail.add(object);
        // The new item is always at the end, so only that last index is reported as inserted.
        notifyItemInserted(mListThumbnail.size() - 1);
    }

    /**
     * get current thumbnail list
     *
     * @return current list
     */
    public ArrayList<WBBitMapObject> getListThumbnail() {
        // Returns the live list; structural changes made through it are not announced to
        // RecyclerView.
        return mListThumbnail;
    }

    @Override
    public void onClickAtThumbnail(int position, WBBitMapObject itemModel) {
        mCallback.onClickAtThumbnail(position, itemModel);
    }

    public void clearAllSelectionBitmap() {
        for (WBBitMapObject bitMapObject : mListThumbnail) {
            bitMapObject.setIsSelected(false);
        }
        notifyDataSetChanged();
    }
}
