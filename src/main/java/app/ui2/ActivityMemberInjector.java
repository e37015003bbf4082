/*
 * Defers member injection for an activity until the framework reports that its context is
 * available, with a fixed index choosing the branch. Most branches cast the stored target to the
 * activity type for that index and call its inject method, so the index and the target's real
 * class must agree or the cast throws ClassCastException. Index 27 does the work inline instead:
 * it reads the app component through the activity's generated component and builds a CrashReporter
 * from its APIService provider, once per activity. Indexes outside 0 to 28 fall through to the
 * OfflineWatchingActivity branch.
 */
package app.ui2;

import com.lorrovia.yatha.activities.AllBalanceActivity;
import com.lorrovia.yatha.activities.AppLanguageChangeActivity;
import com.lorrovia.yatha.activities.AppLunchActivity;
import com.lorrovia.yatha.activities.AppOfflineLaunchActivity;
import com.lorrovia.yatha.activities.AppTourActivity;
import com.lorrovia.yatha.activities.ClipListByArtistActivity;
import com.lorrovia.yatha.activities.CommonWebViewActivity;
import com.lorrovia.yatha.activities.ContinueToWatchListActivity;
import com.lorrovia.yatha.activities.ContinueWatchingActivity;
import com.lorrovia.yatha.activities.EditPersonalizedActivity;
import com.lorrovia.yatha.activities.HelpAndSupportActivity;
import com.lorrovia.yatha.activities.LanguageChangeActivity;
import com.lorrovia.yatha.activities.LiveChannelDetailActivity;
import com.lorrovia.yatha.activities.LiveTVListActivity;
import com.lorrovia.yatha.activities.LoginSuccessActivity;
import com.lorrovia.yatha.activities.MainActivity;
import com.lorrovia.yatha.activities.MovieDetailActivity;
import com.lorrovia.yatha.activities.MovieListActivity;
import com.lorrovia.yatha.activities.MovieListByArtistActivity;
import com.lorrovia.yatha.activities.MoviePlayActivity;
import com.lorrovia.yatha.activities.MusicActivity;
import com.lorrovia.yatha.activities.MyPreferenceActivity;
import com.lorrovia.yatha.activities.MyProfileActivity;
import com.lorrovia.yatha.activities.MyWatchListsActivity;
import com.lorrovia.yatha.activities.NotificationDetailActivity;
import com.lorrovia.yatha.activities.NotificationListActivity;
import com.lorrovia.yatha.activities.NotificationTapActivity;
import com.lorrovia.yatha.activities.OTPActivity;
import com.lorrovia.yatha.activities.OfflineWatchingActivity;
import com.lorrovia.yatha.network.APIService;
import crash.CrashReporter;
import app.di.AppComponent;

/**
 * Calls the member injection of the activity selected by this.index.
 */
public final class ActivityMemberInjector implements androidx.activity.contextaware.OnContextAvailableListener {

    /**
     * The activity whose members are injected; it must be an instance of the class the index
     * selects, since each branch casts it without checking.
     */
    private final androidx.activity.ComponentActivity target;
    /**
     * Fixed at construction, so a given listener always takes the same branch; for example index
     * 16 casts the target to MainActivity and calls its inject().
     */
    private final int index;

    public ActivityMemberInjector(androidx.activity.ComponentActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    /**
     * The supplied context is not used; only the stored target and index decide what happens.
     */
    @Override
    public void onContextAvailable(android.content.Context it) {
        switch (index) {
            case 0:
                ((AllBalanceActivity) target).inject();
                break;
            case 1:
                ((AppLanguageChangeActivity) target).inject();
                break;
            // Indexes 2, 3 and 5 cast to InjectableActivity rather than to a concrete activity
            // class, so any target of that type works for them.
            case 2:
                ((InjectableActivity) target).inject();
                break;
            case 3:
                ((InjectableActivity) target).inject();
                break;
            case 4:
                ((AppTourActivity) target).inject();
                break;
            case 5:
                ((InjectableActivity) target).inject();
                break;
            case 6:
                ((ClipListByArtistActivity) target).inject();
                break;
            case 7:
                ((CommonWebViewActivity) target).inject();
                break;
            case 8:
                ((ContinueToWatchListActivity) target).inject();
                break;
            case 9:
                ((ContinueWatchingActivity) target).inject();
                break;
            case 10:
                ((EditPersonalizedActivity) target).inject();
                break;
            case 11:
                ((HelpAndSupportActivity) target).inject();
                break;
            case 12:
                ((LanguageChangeActivity) target).inject();
                break;
            case 13:
                ((LiveChannelDetailActivity) target).inject();
                break;
            case 14:
                ((LiveTVListActivity) target).inject();
                break;
            case 15:
                ((LoginSuccessActivity) target).inject();
                break;
            case 16:
                ((MainActivity) target).inject();
                break;
            case 17:
                ((MovieDetailActivity) target).inject();
                break;
            case 18:
                ((MovieListActivity) target).inject();
                break;
            case 19:
                ((MovieListByArtistActivity) target).inject();
                break;
            case 20:
                ((MoviePlayActivity) target).inject();
                break;
            case 21:
                ((MusicActivity) target).inject();
                break;
            case 22:
                ((MyPreferenceActivity) target).inject();
                break;
            case 23:
                ((MyProfileActivity) target).inject();
                break;
            case 24:
                ((MyWatchListsActivity) target).inject();
                break;
            case 25:
                ((NotificationDetailActivity) target).inject();
                break;
            case 26:
                ((NotificationListActivity) target).inject();
                break;
            case 27: {
                // Injected only once: the field is built from the component's APIService provider.
                NotificationTapActivity activity = (NotificationTapActivity) target;
                // The injected flag makes a repeated dispatch a no-op, so an existing
                // crashReporter is not replaced; it is set before the component lookup, so if that
                // lookup or the constructor throws, a later dispatch will not try again.
                if (!activity.injected) {
                    activity.injected = true;
                    // The object from generatedComponent() is cast to ActivityComponent and then
                    // to AppComponent, so it has to implement both types for appModule to be
                    // reached.
                    ActivityComponent component = (ActivityComponent) activity.generatedComponent();
                    app.di.AppComponent2 appModule = ((AppComponent) component).appModule;
                    // Each activity gets its own CrashReporter, built around whatever the
                    // APIService provider returns at this point, cast to APIService.
                    activity.crashReporter = new CrashReporter((APIService) appModule.apiServiceProvider.get());
                }
                break;
            }
            case 28:
                ((OTPActivity) target).inject();
                break;
            // Reached for every index other than 0 to 28, including negative ones, so an
            // unexpected index is treated as OfflineWatchingActivity.
            default:
                ((OfflineWatchingActivity) target).inject();
                break;
        }
    }
}
