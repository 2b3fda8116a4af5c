/*
 * Shows one page per drawable resource ID, inflating the pager_item layout for each page and
 * setting that resource as its image's background. The pager builds and attaches each page through
 * instantiateItem, matches it through isViewFromObject, and detaches it through destroyItem.
 */
package com.norratra.manojtiwari.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norratra.manojtiwari.R;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Drawable resource IDs, indexed by page position; the array's length is the page count.
     */
    int[] mResources;

    public CustomPagerAdapter(Context context, int[] mResources) {
        this.mContext = context;
        this.mResources = mResources;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        imageView.setBackgroundResource(mResources[position]);
        // Inflation passed false for attaching, so the page must be added to the container here.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the page's root view to be a LinearLayout.
        container.removeView((LinearLayout) object);

    }
}
