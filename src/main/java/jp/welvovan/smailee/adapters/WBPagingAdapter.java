/*
 * Shows a row of numbered page items and tracks which one is selected. The count given to
 * setNumberPage becomes the item count. Each bound row shows its 1-based number and is marked
 * selected when its position equals mSelectedPosition. Both a tap on a row and a call to
 * setSelection update that shared index and rebind every row. Only a tap reports the new page to
 * the callback.
 */
package jp.welvovan.smailee.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.welvovan.smailee.R;

/**
 * Title : WBPagingAdapter
 */
public class WBPagingAdapter extends RecyclerView.Adapter<WBPagingAdapter.PagingHolder> {
    private Context mContext;
    private int mNumberOfPage;
    private int mSelectedPosition;
    private PagingCallBack mCallBack;

    /**
     * Constructor
     *
     * @param context
     * @param callback
     */
    public WBPagingAdapter(Context context, PagingCallBack callback) {
        mContext = context;
        mSelectedPosition = 0;
        mCallBack = callback;
        mNumberOfPage = 0;
    }

    /**
     * Set number of pages
     *
     * @param numberPage
     */
    public void setNumberPage(int numberPage) {
        // Only stores the count; RecyclerView sees it at the next notify, such as the one
        // setSelection sends.
        this.mNumberOfPage = numberPage;
    }

    @Override
    public PagingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_page, parent, false);
        return new PagingHolder(view);
    }

    @Override
    public void onBindViewHolder(PagingHolder holder, final int position) {
        // Positions are 0-based but labels are 1-based, so position 0 shows 1.
        holder.tvPage.setText(String.valueOf(position + 1));
        holder.rlPage.setTag(position);
        if (position == mSelectedPosition) {
            holder.rlPage.setSelected(true);
        } else {
            holder.rlPage.setSelected(false);
        }

        // The spacer is hidden for position 0 and shown on every other row.
        holder.vPadding.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mNumberOfPage;
    }

    /**
     * Set position which is selected
     *
     * @param position
     */
    public void setSelection(int position) {
        mSelectedPosition = position;
        // Rebinds all rows because both the previously selected row and the newly selected row
        // must change state.
        notifyDataSetChanged();
    }

    /**
     * View Holder of {@link WBPagingAdapter}
     */
    public class PagingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPage)
        TextView tvPage;
        @BindView(R.id.rlPage)
        RelativeLayout rlPage;
        @BindView(R.id.v_padding)
        View vPadding;

        /**
         * Constructor
         *
         * @param itemView
         */
        public PagingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The holder is an inner class, so this listener writes the adapter's
            // mSelectedPosition directly. It then rebinds and passes the same index to the
            // callback.
            rlPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                    if (mCallBack != null)
                        mCallBack.onClickAtPageItem(mSelectedPosition);
                }
            });
        }
    }

    /**
     * Title: interfaces for callback view-page
     */
    public interface PagingCallBack {
        /**
         * On click AT page item
         *
         * @param position
         */
        void onClickAtPageItem(int position);
    }
}
