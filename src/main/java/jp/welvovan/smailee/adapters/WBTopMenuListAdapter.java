/*
 * Supplies the rows of a top menu shown in a list view, one row per TopMenu entry in the list
 * given through setList. getView inflates a row only when no recycled view is offered. It keeps
 * the row's views in a ViewHolder stored as the view's tag. It then styles the row by entry:
 * TIMELINE and GAME get an illustrated card on a coloured fill, CONNECT_MEDICAL_STAFF gets a card
 * on a drawable background with the layout's own text colours, and INFO_LINK gets a text-only row.
 */
package jp.welvovan.smailee.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.WBEnum;

public class WBTopMenuListAdapter extends BaseAdapter {

    /**
     * Holds one row's views, bound by id when the row is inflated, so a recycled row skips
     * repeated lookups.
     */
    static class ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.filled_area)
        ConstraintLayout filledArea;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.link)
        ImageView link;

        // Text colours from the row layout, kept so a recycled row can return to them.
        ColorStateList titleColors;
        ColorStateList descriptionColors;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read right after binding, before any case of getView changes them, so these are the
            // colours from the row layout.
            titleColors = title.getTextColors();
            descriptionColors = description.getTextColors();
        }
    }

    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Starts empty, so getCount is zero until setList supplies entries.
     */
    private List<WBEnum.TopMenu> list = new ArrayList<>();

    public WBTopMenuListAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The entry's own value becomes the row id, so entries with equal values share an id.
        return list.get(position).getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available to recycle. The new row is inflated with
        // the parent for its layout params but not attached, since the list view attaches it, and
        // it is tagged with its new holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_top_menu_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every row this method creates is tagged when inflated, so the tag of a row it made
            // earlier is that row's holder.
            holder = (ViewHolder) convertView.getTag();
        }

        // set UI
        switch (list.get(position)){
            // Each branch resets the visibility and colours it relies on, since a recycled row can
            // keep a GONE view or a colour set by an earlier entry.
            case TIMELINE:
                // For example, a row first used for INFO_LINK has image, icon and title GONE; when
                // it is reused for TIMELINE, these three lines make them visible again.
                holder.image.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                //image
                holder.image.setImageResource(R.drawable.illust_movie);
                // icon
                holder.icon.setImageResource(R.drawable.icon_movie);
                // layout
                holder.filledArea.setBackgroundColor(ContextCompat.getColor(context, R.color.color_blue_default));
                // title
                holder.title.setText(R.string.top_title_timeline);
                // White text over the coloured fill; CONNECT_MEDICAL_STAFF later puts back the
                // layout colours saved in the holder.
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.white));
                // desc
                holder.description.setText(R.string.top_desc_timeline);
                holder.description.setTextColor(ContextCompat.getColor(context, R.color.white));
                // link
                holder.link.setVisibility(View.GONE);
                break;

            case GAME:
                holder.image.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                //image
                holder.image.setImageResource(R.drawable.illust_game);
                // icon
                holder.icon.setImageResource(R.drawable.icon_game);
                // layout
                holder.filledArea.setBackgroundColor(ContextCompat.getColor(context, R.color.color_red));
                // title
                holder.title.setText(R.string.top_title_game);
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.white));
                // desc
                holder.description.setText(R.string.top_desc_game_top);
                holder.description.setTextColor(ContextCompat.getColor(context, R.color.white));
                // link
                holder.link.setVisibility(View.GONE);
                break;

            // The title and description go back to the text colours of the layout, not one a
            // previous entry left.
            case CONNECT_MEDICAL_STAFF:
                // The image is hidden for this entry, and the background comes from a drawable
                // rather than a plain colour.
                holder.icon.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                //image
                holder.image.setVisibility(View.GONE);
                // icon
                holder.icon.setImageResource(R.drawable.icon_doc);
                // layout
                holder.filledArea.setBackgroundResource(R.drawable.bg_radius_white_gray);
                // title
                holder.title.setText(R.string.top_title_medical_staff);
                holder.title.setTextColor(holder.titleColors);
                // desc
                holder.description.setText(R.string.top_desc_medical_staff);
                holder.description.setTextColor(holder.descriptionColors);
                // link
                holder.link.setVisibility(View.GONE);
                break;

            // Image, icon and title are hidden, so only the description shows, in the link colour
            // over the disabled background colour.
            case INFO_LINK:
                //image
                holder.image.setVisibility(View.GONE);
                // icon
                holder.icon.setVisibility(View.GONE);
                // title
                holder.title.setVisibility(View.GONE);
                // desc
                holder.description.setText(R.string.top_desc_introduce_link);
                holder.description.setTextColor(ContextCompat.getColor(context, R.color.color_desc_blue_link));
                // layout
                holder.filledArea.setBackgroundColor(ContextCompat.getColor(context, R.color.disable_bg));
                break;
        }




        // An entry outside these four cases returns the row without styling it, so the row keeps
        // the look of its earlier use.
        return convertView;
    }

    /**
     * Stores the given list itself and does not notify the list view, so the list view redraws
     * only when asked to elsewhere.
     */
    public void setList(List<WBEnum.TopMenu> list) {
        this.list = list;
    }
}
