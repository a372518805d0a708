/*
 * Builds tutorial pages for a ViewPager from a list of layout ids. Each page is a shared slide
 * frame whose scroll container receives that page's own layout. The frame is also the key object
 * handed back to the pager, which is why isViewFromObject compares the view with it and
 * destroyItem removes it as a view.
 */
package jp.welvovan.smailee.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import jp.welvovan.smailee.R;

public class WBTutorialPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<Integer> mLayoutArr;
    private LayoutInflater inflater;


    public WBTutorialPagerAdapter(List<Integer> layoutArr, Context context) {
        mLayoutArr = layoutArr;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mLayoutArr.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup vGroup = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_slide, container, false);
        ScrollView contentContainer = vGroup.findViewById(R.id.tutorial_container);
        int id = mLayoutArr.get(position);
        // Inflated with vGroup as the parent only to get layout params. It is then added to the
        // ScrollView, which accepts a single direct child.
        View content = inflater.inflate(id, vGroup, false);
        contentContainer.addView(content);
        container.addView(vGroup, 0);
        // Returning the frame ties the key to the same view that destroyItem later removes from
        // the container.
        return vGroup;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
