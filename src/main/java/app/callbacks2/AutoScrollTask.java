/*
 * Advances a banner carousel on one of six screens by one position each time it runs, then reposts
 * itself on that screen's Handler after a fixed delay. The constructor picks the screen through
 * type: 0 home, 1 sports, 2 videos, 3 movie list, 4 partner detail activity, 5 series list, and
 * any other value a partner detail fragment. autoScrollIndex is the only mutable state. It holds
 * the next position to show and wraps to 0 once it reaches the banner count. target must be an
 * instance of the class its type selects, or the cast in run throws ClassCastException.
 */
package app.callbacks2;

import android.os.Handler;

import app.home.PartnerDetailFragment;

import com.lorrovia.yatha.activities.MovieListActivity;
import com.lorrovia.yatha.activities.PartnerDetailActivity;
import com.lorrovia.yatha.activities.SeriesListActivity;
import com.lorrovia.yatha.fragment.HomeFragment;
import com.lorrovia.yatha.fragment.SportsFragment;
import com.lorrovia.yatha.fragment.VideosFragment;

public final class AutoScrollTask implements Runnable {
    /**
     * Next position to show. It starts at 0 and is changed only by run, which post-increments it
     * after each scroll.
     */
    public int autoScrollIndex;
    /**
     * Selects which screen class target is cast to in run. Values 0 to 5 name one screen each, and
     * any other value falls to the default branch.
     */
    public final int type;
    public final Object target;
    /**
     * Milliseconds passed to postDelayed between steps.
     */
    public final long delay;

    public AutoScrollTask(Object target, long delay, int type) {
        this.type = type;
        this.target = target;
        this.delay = delay;
    }

    @Override
    public final void run() {
        // Every numbered case follows one pattern. If the index is below the banner count, it
        // shows that position and increments. Otherwise it resets to 0, shows position 0 and
        // leaves the index at 1. With 3 banners the shown positions run 0, 1, 2, then the bound
        // check fails and 0 is shown again, then 1, 2 and so on. With an empty list the first
        // branch never runs, so position 0 is requested on every tick.
        switch (this.type) {
            case 0:
                int homeIndex = this.autoScrollIndex;
                HomeFragment homeFragment = (HomeFragment) this.target;
                if (homeIndex < homeFragment.getBannerList().size()) {
                    homeFragment.getBinding().bannerPager.setCurrentItem(this.autoScrollIndex++);
                    Handler handler = homeFragment.getHandler();
                    // A null Handler ends the cycle: nothing reposts this task, so scrolling stops
                    // after this step.
                    if (handler != null) {
                        handler.postDelayed(this, this.delay);
                    }
                    return;
                }
                // Wrap-around: the post-increment below shows position 0 and leaves the index at 1
                // for the next tick.
                this.autoScrollIndex = 0;
                homeFragment.getBinding().bannerPager.setCurrentItem(this.autoScrollIndex++);
                Handler handler2 = homeFragment.getHandler();
                if (handler2 != null) {
                    handler2.postDelayed(this, this.delay);
                }
                return;
            case 1:
                int sportsIndex = this.autoScrollIndex;
                SportsFragment sportsFragment = (SportsFragment) this.target;
                if (sportsIndex < sportsFragment.getBanners().size()) {
                    sportsFragment.getBinding().getBannerPager().setCurrentItem(this.autoScrollIndex++);
                    Handler handler3 = sportsFragment.getBannerHandler();
                    if (handler3 != null) {
                        handler3.postDelayed(this, this.delay);
                    }
                    return;
                }
                this.autoScrollIndex = 0;
                sportsFragment.getBinding().getBannerPager().setCurrentItem(this.autoScrollIndex++);
                Handler handler4 = sportsFragment.getBannerHandler();
                if (handler4 != null) {
                    handler4.postDelayed(this, this.delay);
                }
                return;
            case 2:
                int videosIndex = this.autoScrollIndex;
                VideosFragment videosFragment = (VideosFragment) this.target;
                if (videosIndex < videosFragment.getBanners().size()) {
                    videosFragment.getBinding().getBannerPager().setCurrentItem(this.autoScrollIndex++);
                    Handler handler5 = videosFragment.getAutoScrollHandler();
                    if (handler5 != null) {
                        handler5.postDelayed(this, this.delay);
                    }
                    return;
                }
                this.autoScrollIndex = 0;
                videosFragment.getBinding().getBannerPager().setCurrentItem(this.autoScrollIndex++);
                Handler handler6 = videosFragment.getAutoScrollHandler();
                if (handler6 != null) {
                    handler6.postDelayed(this, this.delay);
                }
                return;
            case 3:
                int movieIndex = this.autoScrollIndex;
                MovieListActivity movieListActivity = (MovieListActivity) this.target;
                if (movieIndex < movieListActivity.getBanners().size()) {
                    // Cases 3 and 5 smooth-scroll the rvBanner list rather than setting the
                    // current page of a ViewPager.
                    movieListActivity.getBinding().getRvBanner().smoothScrollToPosition(this.autoScrollIndex++);
                    Handler handler7 = movieListActivity.getHandler();
                    if (handler7 != null) {
                        handler7.postDelayed(this, this.delay);
                    }
                    return;
                }
                this.autoScrollIndex = 0;
                movieListActivity.getBinding().getRvBanner().smoothScrollToPosition(this.autoScrollIndex++);
                Handler handler8 = movieListActivity.getHandler();
                if (handler8 != null) {
                    handler8.postDelayed(this, this.delay);
                }
                return;
            case 4:
                int partnerIndex = this.autoScrollIndex;
                PartnerDetailActivity partnerDetailActivity = (PartnerDetailActivity) this.target;
                if (partnerIndex < partnerDetailActivity.getBannerList().size()) {
                    partnerDetailActivity.getBinding().getBannerViewPager().setCurrentItem(this.autoScrollIndex++);
                    Handler handler9 = partnerDetailActivity.getLoadingHandler();
                    if (handler9 != null) {
                        handler9.postDelayed(this, this.delay);
                    }
                    return;
                }
                this.autoScrollIndex = 0;
                partnerDetailActivity.getBinding().getBannerViewPager().setCurrentItem(this.autoScrollIndex++);
                Handler handler10 = partnerDetailActivity.getLoadingHandler();
                if (handler10 != null) {
                    handler10.postDelayed(this, this.delay);
                }
                return;
            case 5:
                int seriesIndex = this.autoScrollIndex;
                SeriesListActivity seriesListActivity = (SeriesListActivity) this.target;
                if (seriesIndex < seriesListActivity.getBannerList().size()) {
                    seriesListActivity.getBinding().getRvBanner().smoothScrollToPosition(this.autoScrollIndex++);
                    Handler handler11 = seriesListActivity.getAutoScrollHandler();
                    if (handler11 != null) {
                        handler11.postDelayed(this, this.delay);
                    }
                    return;
                }
                this.autoScrollIndex = 0;
                seriesListActivity.getBinding().getRvBanner().smoothScrollToPosition(this.autoScrollIndex++);
                Handler handler12 = seriesListActivity.getAutoScrollHandler();
                if (handler12 != null) {
                    handler12.postDelayed(this, this.delay);
                }
                return;
            default:
                // The default branch behaves differently from the numbered cases. With an empty
                // banner list it neither scrolls nor reposts, so the cycle stops there. Otherwise
                // it wraps the index before scrolling instead of using a separate reset branch.
                PartnerDetailFragment partnerDetailFragment = (PartnerDetailFragment) this.target;
                if (!partnerDetailFragment.getBannerList().isEmpty()) {
                    // With 3 banners and index 3, the index resets to 0, so positions run 0, 1, 2,
                    // 0 with no step spent on the bound check.
                    if (this.autoScrollIndex >= partnerDetailFragment.getBannerList().size()) {
                        this.autoScrollIndex = 0;
                    }
                    partnerDetailFragment.getBinding().getVpBanner().setCurrentItem(this.autoScrollIndex++);
                    Handler handler13 = partnerDetailFragment.getHandler();
                    if (handler13 != null) {
                        handler13.postDelayed(this, this.delay);
                    }
                    return;
                }
                return;
        }
    }
}
