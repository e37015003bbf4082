package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Adapter contract for the pager. The pager's observer and the public observable are notified
 * separately.
 */
public abstract class ObservablePagerAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();
    public DataSetObserver viewPagerObserver;

    public abstract void destroyItem(ViewPager container, Object object);

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewPager container, int position);

    public int getItemPosition(Object object) {
        return -1;
    }

    public final void notifyDataSetChanged() {
        // The pager's observer is read and called under this lock. The other observers are
        // notified after the lock is released.
        synchronized (this) {
            DataSetObserver dataSetObserver = this.viewPagerObserver;
            if (dataSetObserver != null) {
                dataSetObserver.onChanged();
            }
        }
        this.dataSetObservable.notifyChanged();
    }
}
