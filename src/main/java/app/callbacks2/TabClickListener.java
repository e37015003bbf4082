/*
 * Click handler whose behavior is fixed by tabIndex, given at construction. onClick switches on
 * that index: 0 to 10 read a static value on one screen class and return, 11 does nothing, and 12
 * or above, as well as any negative index, log an info message under the tag here22. No other
 * state is read or written, and the clicked view is not used.
 */
package app.callbacks2;

import android.util.Log;
import android.view.View;

import com.lorrovia.yatha.activities.MainActivity;
import com.lorrovia.yatha.activities.MovieDetailActivity;
import com.lorrovia.yatha.activities.NotificationListActivity;
import com.lorrovia.yatha.activities.OfflineWatchingActivity;
import com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity;
import com.lorrovia.yatha.activities.PackagesPurchaseActivity;
import com.lorrovia.yatha.activities.PartnerDetailActivity;
import com.lorrovia.yatha.activities.SeriesDetailActivity;
import com.lorrovia.yatha.activities.SportDetailActivity;
import com.lorrovia.yatha.activities.loyalty.LoyaltyHistoryActivity;
import com.lorrovia.yatha.fragment.HomeFragment;

import properties.PropertyRef;

public final class TabClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; any int is accepted, and values outside 0 to 17 take the default
     * logging branch.
     */
    public final int tabIndex;

    public TabClickListener(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    private final void handleTabClick(View view) {
    }

    @Override
    public final void onClick(View v) {
        // Cases 0-10 only read a static field of the matching screen class.
        switch (this.tabIndex) {
            case 0:
                PropertyRef[] delegatedProperties = HomeFragment.delegatedProperties;
                return;
            case 1:
                int mainValue = MainActivity.DEFAULT_VALUE;
                return;
            case 2:
                int movieDetailValue = MovieDetailActivity.ZERO;
                return;
            case 3:
                Integer notificationValue = NotificationListActivity.DEFAULT_VALUE;
                return;
            case 4:
                int offlineValue = OfflineWatchingActivity.DEFAULT_FLAG;
                return;
            case 5:
                int historyValue = PackagePurchaseHistoryActivity.DEFAULT_INDEX;
                return;
            case 6:
                int purchaseValue = PackagesPurchaseActivity.DEFAULT_INT;
                return;
            case 7:
                int partnerValue = PartnerDetailActivity.DEFAULT_VALUE;
                return;
            case 8:
                int seriesValue = SeriesDetailActivity.DEFAULT_VALUE;
                return;
            case 9:
                int sportValue = SportDetailActivity.DEFAULT_INDEX;
                return;
            case 10:
                int loyaltyValue = LoyaltyHistoryActivity.DEFAULT_VALUE;
                return;
            case 11:
                // Index 11 leaves the switch without logging anything.
                break;
            case 12:
                // Index 12 breaks instead of returning; since the switch is the last statement,
                // the effect matches the return used in cases 13 to 17.
                Log.i("here22", "blah blah!!!!");
                break;
            case 13:
                Log.i("here22", "blah blah!!!!");
                return;
            case 14:
                Log.i("here22", "blah blah!!!!");
                return;
            case 15:
                Log.i("here22", "blah blah!!!!");
                return;
            case 16:
                Log.i("here22", "blah blah!!!!");
                return;
            case 17:
                Log.i("here22", "blah blah!!!!");
                return;
            default:
                // Reached for indexes 18 and above and for any negative index.
                Log.i("here22", "blah blah!!!!");
                return;
        }
    }
}
