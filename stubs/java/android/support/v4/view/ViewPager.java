/* Stand-in for the Android support library's ViewPager: shows the current page that its PagerAdapter instantiates. */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int currentItem;
    private Object page;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (page != null)
            adapter.destroyItem(this, currentItem, page);
        currentItem = item;
        // Only the current page is created, unlike the library, which also keeps neighbouring
        // pages.
        page = adapter.instantiateItem(this, item);
    }
}
