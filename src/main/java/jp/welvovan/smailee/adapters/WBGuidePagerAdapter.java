/*
 * Builds the pages of a guide ViewPager. Each page pairs the image resource and the string
 * resource found at the same index in the two lists. Pages are inflated when the pager asks for
 * them, and removed from the container when it destroys them.
 */
package jp.welvovan.smailee.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import jp.welvovan.smailee.R;

public class WBGuidePagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    private List<Integer> mImageArr;
    private List<Integer> mStringArr;
    private Context mContext;

    public WBGuidePagerAdapter(Context context, List<Integer> arr, List<Integer> text) {
        mImageArr = arr;
        this.inflater = LayoutInflater.from(context);
        mStringArr = text;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The page count comes from the image list, so the text list must have at least as many
        // entries.
        return mImageArr.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's root view is also the key object returned by instantiateItem, so a plain
        // equality check is enough to match them.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.fragment_guide_slide, container,
                false);

        ImageView imageView = imageLayout
                .findViewById(R.id.image);

        imageView.setImageResource(mImageArr.get(position));

        TextView textView = imageLayout.findViewById(R.id.tv_content);
        textView.setText(mContext.getResources().getString(mStringArr.get(position)));

        // Only the second page (index 1) has its text centred; the other pages keep the layout's
        // gravity.
        if(position == 1){
            textView.setGravity(Gravity.CENTER);
        }

        // Adds the page at index 0 of the container and returns the same view as the page's key.
        container.addView(imageLayout, 0);

        return imageLayout;
    }
}
