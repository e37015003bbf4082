package app.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Adapter contract for the app's pagers: AndroidX's PagerAdapter whose pages are added to and
 * removed from the ViewPager itself. Subclasses implement the ViewPager forms of
 * instantiateItem and destroyItem; notifyDataSetChanged is PagerAdapter's.
 */
public abstract class ObservablePagerAdapter extends PagerAdapter {

    public abstract void destroyItem(ViewPager container, Object object);

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewPager container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((ViewPager) container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((ViewPager) container, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }
}
