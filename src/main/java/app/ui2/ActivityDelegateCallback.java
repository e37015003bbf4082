/*
 * Runs per-activity setup when an AppCompatActivity's context becomes available, a callback
 * androidx dispatches during the activity's onCreate. caseId chooses the work: most values cast
 * the activity to a concrete class and call its inject(), while 23 performs AppCompatActivity's
 * own delegate setup by installing the view factory and restoring the delegate's saved state. Each
 * screen registers one instance with its own caseId.
 */
package app.ui2;

import com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity;
import com.lorrovia.yatha.activities.PackagesPurchaseActivity;
import com.lorrovia.yatha.activities.PartnerDetailActivity;
import com.lorrovia.yatha.activities.PartnerDetailWebViewActivity;
import com.lorrovia.yatha.activities.PartnerListActivity;
import com.lorrovia.yatha.activities.PlayOfflineVideoActivity;
import com.lorrovia.yatha.activities.RecentListActivity;
import com.lorrovia.yatha.activities.ReferralHistoryActivity;
import com.lorrovia.yatha.activities.RelatedMoreActivity;
import com.lorrovia.yatha.activities.SearchActivity;
import com.lorrovia.yatha.activities.SearchByCategoryActivity;
import com.lorrovia.yatha.activities.SeriesDetailActivity;
import com.lorrovia.yatha.activities.SeriesListActivity;
import com.lorrovia.yatha.activities.SeriesPlayActivity;
import com.lorrovia.yatha.activities.ShareAppActivity;
import com.lorrovia.yatha.activities.SportDetailActivity;
import com.lorrovia.yatha.activities.SportLiveMatchActivity;
import com.lorrovia.yatha.activities.SubscriptionActivity;
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity;
import com.lorrovia.yatha.activities.ViberWebViewActivity;
import com.lorrovia.yatha.activities.ViewMoreActivity;
import com.lorrovia.yatha.activities.WebViewActivity;
import com.lorrovia.yatha.activities.auth.LoginActivity;
import com.lorrovia.yatha.activities.auth.RegisterActivity;
import com.lorrovia.yatha.activities.auth.RegisterActivityV2;
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity;
import com.lorrovia.yatha.activities.loyalty.LoyaltyFavouriteActivity;
import com.lorrovia.yatha.shorts.ShortsActivity;
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;

public final class ActivityDelegateCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * Fixed at construction and must name the class of activity: each case casts without checking,
     * so a wrong pairing throws ClassCastException on the context callback.
     */
    public final int caseId;
    public final AppCompatActivity activity;

    public ActivityDelegateCallback(AppCompatActivity compatActivity, int i) {
        this.caseId = i;
        // The listener keeps a strong reference to the activity it sets up.
        this.activity = compatActivity;
    }

    @Override // callbacks.ActivityCallback
    public final void onContextAvailable(android.content.Context context) {
        // 0 to 21 map to screens in the activities package, 22 to ShortsActivity, 24 to 26 to the
        // login and registration screens, 27 to the shorts category screen, 28 to LoyaltyActivity,
        // and any other value, negatives included, to LoyaltyFavouriteActivity.
        switch (this.caseId) {
            case 0:
                ((PackagePurchaseHistoryActivity) this.activity).inject();
                break;
            case 1:
                ((PackagesPurchaseActivity) this.activity).inject();
                break;
            case 2:
                ((PartnerDetailActivity) this.activity).inject();
                break;
            case 3:
                ((PartnerDetailWebViewActivity) this.activity).inject();
                break;
            case 4:
                ((PartnerListActivity) this.activity).inject();
                break;
            case 5:
                ((PlayOfflineVideoActivity) this.activity).inject();
                break;
            case 6:
                ((RecentListActivity) this.activity).inject();
                break;
            case 7:
                ((ReferralHistoryActivity) this.activity).inject();
                break;
            case 8:
                ((RelatedMoreActivity) this.activity).inject();
                break;
            case 9:
                ((SearchActivity) this.activity).inject();
                break;
            case 10:
                ((SearchByCategoryActivity) this.activity).inject();
                break;
            case 11:
                ((SeriesDetailActivity) this.activity).inject();
                break;
            case 12:
                ((SeriesListActivity) this.activity).inject();
                break;
            case 13:
                ((SeriesPlayActivity) this.activity).inject();
                break;
            case 14:
                ((ShareAppActivity) this.activity).inject();
                break;
            case 15:
                ((SportDetailActivity) this.activity).inject();
                break;
            case 16:
                ((SportLiveMatchActivity) this.activity).inject();
                break;
            case 17:
                ((SubscriptionActivity) this.activity).inject();
                break;
            case 18:
                ((SubscriptionHistoryActivity) this.activity).inject();
                break;
            case 19:
                ((ViberWebViewActivity) this.activity).inject();
                break;
            case 20:
                ((ViewMoreActivity) this.activity).inject();
                break;
            case 21:
                ((WebViewActivity) this.activity).inject();
                break;
            case 22:
                ((ShortsActivity) this.activity).inject();
                break;
            // Unlike the other cases, 23 calls no inject() and works on any AppCompatActivity, so
            // no cast is needed.
            case 23:
                AppCompatActivity compatActivity = this.activity;
                AppCompatDelegate delegate = compatActivity.getDelegate();
                // installViewFactory comes first so that views inflated afterward go through
                // AppCompat's view factory; views inflated before it would not.
                delegate.installViewFactory();
                // Consuming the key returns the bundle saved under "androidx:appcompat" and
                // removes it from the registry; when nothing was saved the delegate gets null.
                android.os.Bundle savedState = compatActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate(savedState);
                break;
            case 24:
                ((LoginActivity) this.activity).inject();
                break;
            case 25:
                ((RegisterActivity) this.activity).inject();
                break;
            case 26:
                ((RegisterActivityV2) this.activity).inject();
                break;
            case 27:
                ((ShortsCategoryDetailsActivity) this.activity).inject();
                break;
            case 28:
                ((LoyaltyActivity) this.activity).inject();
                break;
            // The fallback also takes unknown caseIds, which fail at the cast unless the activity
            // really is a LoyaltyFavouriteActivity.
            default:
                ((LoyaltyFavouriteActivity) this.activity).inject();
                break;
        }
    }
}
