/*
 * Click handler whose behavior depends only on the tab index fixed at construction; the clicked
 * view is never read. Indexes 0 to 11 return with no visible effect. Index 12 and above, and
 * negative indexes, write the same info line to the log under tag here22.
 */
package app.callbacks2;

import android.util.Log;
import android.view.View;

import com.lorrovia.yatha.activities.NotificationListActivity;
import com.lorrovia.yatha.activities.OfflineWatchingActivity;
import com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity;
import com.lorrovia.yatha.activities.PackagesPurchaseActivity;
import com.lorrovia.yatha.activities.PartnerDetailActivity;
import com.lorrovia.yatha.activities.SportDetailActivity;

public final class TabClickListener implements View.OnClickListener {
    /**
     * Set by whoever builds the listener; it selects the switch branch in onClick.
     */
    public final int tabIndex;

    public TabClickListener(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    private final void handleTabClick(View view) {
    }

    @Override
    public final void onClick(View v) {
        // Cases 0-10 do nothing: where the matching screen class has a constant, they read it and
        // drop the value.
        switch (this.tabIndex) {
            case 0:
                return;
            case 1:
                return;
            case 2:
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
                int partnerValue = PartnerDetailActivity.DEFAULT_INDEX;
                return;
            case 8:
                return;
            case 9:
                int sportValue = SportDetailActivity.DEFAULT_INDEX;
                return;
            case 10:
                return;
            // Cases 11 and 12 use break instead of return, with the same effect, since nothing
            // follows the switch.
            case 11:
                break;
            case 12:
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
            // Covers negative indexes and any index above 17.
            default:
                Log.i("here22", "blah blah!!!!");
                return;
        }
    }
}
