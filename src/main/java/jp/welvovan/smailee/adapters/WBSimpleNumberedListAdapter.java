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
 * Rows of a numbered text list: one row per string, prefixed with "1.", "2." and so on. Used for
 * the how-to list of the game intro card.
 */
public class WBSimpleNumberedListAdapter extends BaseAdapter {

    static class ViewHolder {
        @BindView(R.id.list_mark)
        TextView mark;
        @BindView(R.id.list_text)
        TextView text;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private LayoutInflater layoutInflater;
    private Context context;

    private List<String> list = new ArrayList<>();

    public WBSimpleNumberedListAdapter(Context context) {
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

        holder.mark.setText(context.getString(R.string.games_list_number, position + 1));
        holder.text.setText(list.get(position));
        return convertView;
    }

    /**
     * Keeps the caller's list and does not notify; the caller builds the rows afterwards.
     */
    public void setList(List<String> list) {
        this.list = list;
    }
}
