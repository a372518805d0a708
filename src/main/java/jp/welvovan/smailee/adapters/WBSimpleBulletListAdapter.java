package jp.welvovan.smailee.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;

/**
 * Rows of a bulleted text list: one row per string, each prefixed with a bullet mark. Used for
 * the attention list of the game intro card.
 */
public class WBSimpleBulletListAdapter extends BaseAdapter {

    static class ViewHolder {
        @BindView(R.id.list_mark)
        TextView mark;
        @BindView(R.id.list_text)
        TextView text;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    protected final Context context;
    private LayoutInflater layoutInflater;

    private List<String> list = new ArrayList<>();

    public WBSimpleBulletListAdapter(Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_simple_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mark.setText(markOf(position));
        holder.text.setText(list.get(position));
        return convertView;
    }

    /**
     * The mark in front of the row at the position.
     */
    protected String markOf(int position) {
        return context.getString(R.string.games_list_bullet);
    }

    /**
     * Keeps the caller's list and does not notify; the caller builds the rows afterwards.
     */
    public void setList(List<String> list) {
        this.list = list;
    }
}
