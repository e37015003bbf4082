/*
 * Fills the dependency fields of the activity subclass an instance really is. The values come from
 * the object returned by generatedComponent() and from its appModule. The constructor fixes
 * classId, and inject() switches on it, casts this to the matching activity type, casts the
 * component to that branch's interface and to AppComponent, then copies provider results into the
 * activity's fields. The injected flag is state shared across calls: the first call does the work
 * and later calls return without touching anything. Branches differ in the interface they cast to,
 * in the extra fields they fill, and in whether a LoadingDialog is stored and under which field
 * name.
 */
package app.ui2;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.dialog.LoadingDialog;
import com.lorrovia.yatha.activities.AllBalanceActivity;
import com.lorrovia.yatha.activities.AppLunchActivity;
import com.lorrovia.yatha.activities.AppTourActivity;
import com.lorrovia.yatha.activities.ClipListByArtistActivity;
import com.lorrovia.yatha.activities.ContinueToWatchListActivity;
import com.lorrovia.yatha.activities.EditPersonalizedActivity;
import com.lorrovia.yatha.activities.LiveChannelDetailActivity;
import com.lorrovia.yatha.activities.LiveTVListActivity;
import com.lorrovia.yatha.activities.MainActivity;
import com.lorrovia.yatha.activities.MovieDetailActivity;
import com.lorrovia.yatha.activities.MovieListActivity;
import com.lorrovia.yatha.activities.MovieListByArtistActivity;
import com.lorrovia.yatha.activities.MoviePlayActivity;
import com.lorrovia.yatha.activities.MyPreferenceActivity;
import com.lorrovia.yatha.activities.MyProfileActivity;
import com.lorrovia.yatha.activities.MyWatchListsActivity;
import com.lorrovia.yatha.activities.NotificationDetailActivity;
import com.lorrovia.yatha.activities.NotificationListActivity;
import com.lorrovia.yatha.activities.OTPActivity;
import com.lorrovia.yatha.activities.OfflineWatchingActivity;
import com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity;
import com.lorrovia.yatha.activities.PackagesPurchaseActivity;
import com.lorrovia.yatha.activities.PartnerDetailActivity;
import com.lorrovia.yatha.activities.PartnerListActivity;
import com.lorrovia.yatha.activities.PlayOfflineVideoActivity;
import com.lorrovia.yatha.activities.RecentListActivity;
import com.lorrovia.yatha.activities.ReferralHistoryActivity;
import com.lorrovia.yatha.activities.RelatedMoreActivity;
import com.lorrovia.yatha.activities.SearchActivity;
import com.lorrovia.yatha.activities.SearchByCategoryActivity;

/**
 * Shared member injection for several activities; classId selects which activity this instance is.
 */
public abstract class ActivityMembersInjector extends BaseActivity {

    /**
     * Fixed for the object's whole life, since it is final and set only in the constructor. Values
     * 0 to 28 each select one activity. Any other int, negative or 29 and up, falls to the default
     * branch, so the object must then be a SearchByCategoryActivity or the cast there throws
     * ClassCastException.
     */
    public final int classId;

    /**
     * Starts false. Each branch sets it to true before any cast or provider call. If one of those
     * later steps throws, the flag stays true and any later inject() returns without trying again.
     */
    public boolean injected;

    /**
     * Makes no range check on i. A value outside 0 to 28 is accepted here and only takes effect
     * when inject() reaches the default branch.
     */
    public ActivityMembersInjector(int i) {
        this.classId = i;
    }

    /**
     * Final, so subclasses cannot change the wiring. Every branch follows the same order: check
     * and set the flag, cast this and generatedComponent(), read appModule, then set downloadVideoDao,
     * firebaseHelper, helper and tlsFailureNotifier. Any fields that only some activities have are
     * set after that.
     */
    @Override
    public final void inject() {
        // Example: classId 12 reaches the MoviePlayActivity branch, while classId 40 or -3 reaches
        // default and is treated as SearchByCategoryActivity. Every path ends in return, so no
        // branch falls through into the next.
        switch (this.classId) {
            case 0:
                // Because classId never changes, this test is the only guard needed. The first
                // call passes it, and every later call skips to the return after the block.
                if (!this.injected) {
                    this.injected = true;
                    AllBalanceActivity allBalanceActivity = (AllBalanceActivity) this;
                    // The object from generatedComponent() must implement this branch's interface and AppComponent.
                    // Either cast fails with ClassCastException otherwise.
                    DownloadRepository downloadRepository = (DownloadRepository) generatedComponent();
                    // The module is read from the component once per injection, and every later
                    // line in this branch draws from this same AppComponent2 reference.
                    AppComponent2 appComponent2 = ((AppComponent) downloadRepository).appModule;
                    // videoDao is a static method on AppComponent2 that takes the module instance.
                    // The other injected values come from provider get() calls instead.
                    allBalanceActivity.downloadVideoDao = AppComponent2.videoDao(appComponent2);
                    appComponent2.datastoreHelperProvider.get();
                    allBalanceActivity.firebaseHelper = appComponent2.datastoreRepositoryProvider.get();
                    allBalanceActivity.helper = appComponent2.ketchProvider.get();
                    allBalanceActivity.tlsFailureNotifier = appComponent2.tlsHelperProvider.get();
                    // A new LoadingDialog is built on each injection rather than taken from the
                    // component, so no two activities hold the same dialog object.
                    allBalanceActivity.mLoading = new LoadingDialog();
                    return;
                }
                // Reached when injected was already true. A repeat call changes no field, so the
                // values set by the first call stay in place.
                return;
            case 1:
                if (!this.injected) {
                    this.injected = true;
                    AppLunchActivity appLunchActivity = (AppLunchActivity) this;
                    // The component must implement AppLunchActivityInjector as well as
                    // AppComponent.
                    AppLunchActivityInjector appLunchActivityInjector = (AppLunchActivityInjector) generatedComponent();
                    // The AppComponent reference is kept here, not just its module, because
                    // getAnalytics() is called on it further down.
                    AppComponent appComponent = (AppComponent) appLunchActivityInjector;
                    AppComponent2 appComponent22 = appComponent.appModule;
                    appLunchActivity.downloadVideoDao = AppComponent2.videoDao(appComponent22);
                    appComponent22.datastoreHelperProvider.get();
                    appLunchActivity.firebaseHelper = appComponent22.datastoreRepositoryProvider.get();
                    appLunchActivity.helper = appComponent22.ketchProvider.get();
                    appLunchActivity.tlsFailureNotifier = appComponent22.tlsHelperProvider.get();
                    // analyticsTracker comes from the component itself rather than from appModule,
                    // unlike the four shared fields above.
                    appLunchActivity.analyticsTracker = appComponent.getAnalytics();
                    // securityUtilsProvider fills a field named cachedSessionState here. The same
                    // provider fills securityUtils in the MainActivity branch and requestSigner in
                    // the OfflineWatchingActivity branch.
                    appLunchActivity.cachedSessionState = appComponent22.securityUtilsProvider.get();
                    appLunchActivity.mLoading = new LoadingDialog();
                    return;
                }
                // A second call for AppLunchActivity ends here, so neither analyticsTracker nor
                // cachedSessionState is read again.
                return;
            case 2:
                if (!this.injected) {
                    this.injected = true;
                    AppTourActivity appTourActivity = (AppTourActivity) this;
                    // The component must implement AppTourActivityInjector. Only its module is
                    // kept, since this branch reads nothing else from the component.
                    AppTourActivityInjector appTourActivityInjector = (AppTourActivityInjector) generatedComponent();
                    AppComponent2 appComponent23 = ((AppComponent) appTourActivityInjector).appModule;
                    appTourActivity.downloadVideoDao = AppComponent2.videoDao(appComponent23);
                    appComponent23.datastoreHelperProvider.get();
                    appTourActivity.firebaseHelper = appComponent23.datastoreRepositoryProvider.get();
                    appTourActivity.helper = appComponent23.ketchProvider.get();
                    appTourActivity.tlsFailureNotifier = appComponent23.tlsHelperProvider.get();
                    // Besides the four shared fields, this activity gets only a loading dialog,
                    // stored in mLoading.
                    appTourActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 3:
                if (!this.injected) {
                    this.injected = true;
                    // classId 3 must be paired with a ClipListByArtistActivity subclass. Any other
                    // pairing throws at this cast, with injected already set to true.
                    ClipListByArtistActivity clipListByArtistActivity = (ClipListByArtistActivity) this;
                    // For this branch the component's interface is LiveChannelRepository. Both
                    // this cast and the AppComponent cast must succeed on the same object.
                    LiveChannelRepository liveChannelRepository = (LiveChannelRepository) generatedComponent();
                    AppComponent2 appComponent24 = ((AppComponent) liveChannelRepository).appModule;
                    clipListByArtistActivity.downloadVideoDao = AppComponent2.videoDao(appComponent24);
                    appComponent24.datastoreHelperProvider.get();
                    clipListByArtistActivity.firebaseHelper = appComponent24.datastoreRepositoryProvider.get();
                    clipListByArtistActivity.helper = appComponent24.ketchProvider.get();
                    clipListByArtistActivity.tlsFailureNotifier = appComponent24.tlsHelperProvider.get();
                    clipListByArtistActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 4:
                if (!this.injected) {
                    this.injected = true;
                    ContinueToWatchListActivity continueToWatchListActivity = (ContinueToWatchListActivity) this;
                    // For classId 4 the component must implement EpisodeSheetData alongside
                    // AppComponent.
                    EpisodeSheetData episodeSheetData = (EpisodeSheetData) generatedComponent();
                    AppComponent2 appComponent25 = ((AppComponent) episodeSheetData).appModule;
                    continueToWatchListActivity.downloadVideoDao = AppComponent2.videoDao(appComponent25);
                    appComponent25.datastoreHelperProvider.get();
                    continueToWatchListActivity.firebaseHelper = appComponent25.datastoreRepositoryProvider.get();
                    continueToWatchListActivity.helper = appComponent25.ketchProvider.get();
                    continueToWatchListActivity.tlsFailureNotifier = appComponent25.tlsHelperProvider.get();
                    continueToWatchListActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 5:
                if (!this.injected) {
                    this.injected = true;
                    EditPersonalizedActivity editPersonalizedActivity = (EditPersonalizedActivity) this;
                    // For classId 5 the component must implement SubmitFeedbackCoroutine alongside
                    // AppComponent.
                    SubmitFeedbackCoroutine submitFeedbackCoroutine = (SubmitFeedbackCoroutine) generatedComponent();
                    AppComponent2 appComponent26 = ((AppComponent) submitFeedbackCoroutine).appModule;
                    editPersonalizedActivity.downloadVideoDao = AppComponent2.videoDao(appComponent26);
                    appComponent26.datastoreHelperProvider.get();
                    editPersonalizedActivity.firebaseHelper = appComponent26.datastoreRepositoryProvider.get();
                    editPersonalizedActivity.helper = appComponent26.ketchProvider.get();
                    editPersonalizedActivity.tlsFailureNotifier = appComponent26.tlsHelperProvider.get();
                    editPersonalizedActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 6:
                if (!this.injected) {
                    this.injected = true;
                    LiveChannelDetailActivity liveChannelDetailActivity = (LiveChannelDetailActivity) this;
                    // For classId 6 the component must implement FavouriteRepository alongside
                    // AppComponent.
                    FavouriteRepository favouriteRepository = (FavouriteRepository) generatedComponent();
                    AppComponent2 appComponent27 = ((AppComponent) favouriteRepository).appModule;
                    liveChannelDetailActivity.downloadVideoDao = AppComponent2.videoDao(appComponent27);
                    appComponent27.datastoreHelperProvider.get();
                    liveChannelDetailActivity.firebaseHelper = appComponent27.datastoreRepositoryProvider.get();
                    liveChannelDetailActivity.helper = appComponent27.ketchProvider.get();
                    liveChannelDetailActivity.tlsFailureNotifier = appComponent27.tlsHelperProvider.get();
                    liveChannelDetailActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 7:
                if (!this.injected) {
                    this.injected = true;
                    LiveTVListActivity liveTVListActivity = (LiveTVListActivity) this;
                    // For classId 7 the component must implement MovieDetailRepository alongside
                    // AppComponent.
                    MovieDetailRepository movieDetailRepository = (MovieDetailRepository) generatedComponent();
                    AppComponent2 appComponent28 = ((AppComponent) movieDetailRepository).appModule;
                    liveTVListActivity.downloadVideoDao = AppComponent2.videoDao(appComponent28);
                    appComponent28.datastoreHelperProvider.get();
                    liveTVListActivity.firebaseHelper = appComponent28.datastoreRepositoryProvider.get();
                    liveTVListActivity.helper = appComponent28.ketchProvider.get();
                    liveTVListActivity.tlsFailureNotifier = appComponent28.tlsHelperProvider.get();
                    // This activity's dialog field is loadingDialog, not mLoading. The same name
                    // is used in the classId 13, 16, 17, 19, 25 and 28 branches.
                    liveTVListActivity.loadingDialog = new LoadingDialog();
                    return;
                }
                return;
            case 8:
                if (!this.injected) {
                    this.injected = true;
                    // Unlike most branches, this one stores no LoadingDialog, and it fills three
                    // fields beyond the shared four.
                    MainActivity mainActivity = (MainActivity) this;
                    BaseBottomSheetFragment baseBottomSheetFragment = (BaseBottomSheetFragment) generatedComponent();
                    // The local named appComponent2 has type AppComponent and is kept for
                    // getAnalytics(), while appComponent29 holds the AppComponent2 module.
                    AppComponent appComponent2 = (AppComponent) baseBottomSheetFragment;
                    AppComponent2 appComponent29 = appComponent2.appModule;
                    mainActivity.downloadVideoDao = AppComponent2.videoDao(appComponent29);
                    appComponent29.datastoreHelperProvider.get();
                    mainActivity.firebaseHelper = appComponent29.datastoreRepositoryProvider.get();
                    mainActivity.helper = appComponent29.ketchProvider.get();
                    mainActivity.tlsFailureNotifier = appComponent29.tlsHelperProvider.get();
                    mainActivity.analyticsTracker = appComponent2.getAnalytics();
                    // This is the only branch that casts the downloadServiceProvider result to
                    // app.download3.DownloadManagerHelper. If the provider returns another type,
                    // the cast throws ClassCastException before securityUtils is assigned.
                    mainActivity.atomYathaDownloadManagerHelper = (app.download3.DownloadManagerHelper) appComponent29.downloadServiceProvider.get();
                    mainActivity.securityUtils = appComponent29.securityUtilsProvider.get();
                    return;
                }
                // A second call for MainActivity ends here, so the download helper and
                // securityUtils are not fetched from their providers again.
                return;
            case 9:
                if (!this.injected) {
                    this.injected = true;
                    MovieDetailActivity movieDetailActivity = (MovieDetailActivity) this;
                    // For classId 9 the component must implement SubscriptionItemBinding alongside
                    // AppComponent.
                    SubscriptionItemBinding subscriptionItemBinding = (SubscriptionItemBinding) generatedComponent();
                    AppComponent appComponent3 = (AppComponent) subscriptionItemBinding;
                    AppComponent2 appComponent210 = appComponent3.appModule;
                    movieDetailActivity.downloadVideoDao = AppComponent2.videoDao(appComponent210);
                    appComponent210.datastoreHelperProvider.get();
                    movieDetailActivity.firebaseHelper = appComponent210.datastoreRepositoryProvider.get();
                    movieDetailActivity.helper = appComponent210.ketchProvider.get();
                    movieDetailActivity.tlsFailureNotifier = appComponent210.tlsHelperProvider.get();
                    // analyticsTracker is read from the component, as in the AppLunchActivity,
                    // MainActivity, PartnerDetailActivity and SearchActivity branches.
                    movieDetailActivity.analyticsTracker = appComponent3.getAnalytics();
                    new LoadingDialog();
                    // The provider result is assigned here without the cast the MainActivity
                    // branch applies. This compiles only because this field's declared type
                    // accepts the provider's return type as it is.
                    movieDetailActivity.atomYathaDownloadManagerHelper = appComponent210.downloadServiceProvider.get();
                    return;
                }
                return;
            case 10:
                if (!this.injected) {
                    this.injected = true;
                    MovieListActivity movieListActivity = (MovieListActivity) this;
                    // For classId 10 the component must implement PackageRepository alongside
                    // AppComponent.
                    PackageRepository packageRepository = (PackageRepository) generatedComponent();
                    AppComponent2 appComponent211 = ((AppComponent) packageRepository).appModule;
                    movieListActivity.downloadVideoDao = AppComponent2.videoDao(appComponent211);
                    appComponent211.datastoreHelperProvider.get();
                    movieListActivity.firebaseHelper = appComponent211.datastoreRepositoryProvider.get();
                    movieListActivity.helper = appComponent211.ketchProvider.get();
                    movieListActivity.tlsFailureNotifier = appComponent211.tlsHelperProvider.get();
                    movieListActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 11:
                if (!this.injected) {
                    this.injected = true;
                    MovieListByArtistActivity movieListByArtistActivity = (MovieListByArtistActivity) this;
                    // For classId 11 the component must implement PlanLoadRequest alongside
                    // AppComponent.
                    PlanLoadRequest planLoadRequest = (PlanLoadRequest) generatedComponent();
                    AppComponent2 appComponent212 = ((AppComponent) planLoadRequest).appModule;
                    movieListByArtistActivity.downloadVideoDao = AppComponent2.videoDao(appComponent212);
                    appComponent212.datastoreHelperProvider.get();
                    movieListByArtistActivity.firebaseHelper = appComponent212.datastoreRepositoryProvider.get();
                    movieListByArtistActivity.helper = appComponent212.ketchProvider.get();
                    movieListByArtistActivity.tlsFailureNotifier = appComponent212.tlsHelperProvider.get();
                    movieListByArtistActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 12:
                if (!this.injected) {
                    this.injected = true;
                    // The local is typed BaseActivity, so the four fields set below are reachable
                    // through BaseActivity itself. This branch and the PlayOfflineVideoActivity
                    // branch set nothing beyond those four.
                    BaseActivity baseActivity = (MoviePlayActivity) this;
                    // The component must implement MoviePlayActivityInjector alongside
                    // AppComponent.
                    MoviePlayActivityInjector moviePlayActivityInjector = (MoviePlayActivityInjector) generatedComponent();
                    AppComponent2 appComponent213 = ((AppComponent) moviePlayActivityInjector).appModule;
                    baseActivity.downloadVideoDao = AppComponent2.videoDao(appComponent213);
                    appComponent213.datastoreHelperProvider.get();
                    baseActivity.firebaseHelper = appComponent213.datastoreRepositoryProvider.get();
                    baseActivity.helper = appComponent213.ketchProvider.get();
                    baseActivity.tlsFailureNotifier = appComponent213.tlsHelperProvider.get();
                    return;
                }
                return;
            case 13:
                if (!this.injected) {
                    this.injected = true;
                    MyPreferenceActivity myPreferenceActivity = (MyPreferenceActivity) this;
                    // For classId 13 the component must implement ApiResultRepository alongside
                    // AppComponent.
                    ApiResultRepository apiResultRepository = (ApiResultRepository) generatedComponent();
                    AppComponent2 appComponent214 = ((AppComponent) apiResultRepository).appModule;
                    myPreferenceActivity.downloadVideoDao = AppComponent2.videoDao(appComponent214);
                    appComponent214.datastoreHelperProvider.get();
                    myPreferenceActivity.firebaseHelper = appComponent214.datastoreRepositoryProvider.get();
                    myPreferenceActivity.helper = appComponent214.ketchProvider.get();
                    myPreferenceActivity.tlsFailureNotifier = appComponent214.tlsHelperProvider.get();
                    myPreferenceActivity.loadingDialog = new LoadingDialog();
                    return;
                }
                return;
            case 14:
                if (!this.injected) {
                    this.injected = true;
                    MyProfileActivity myProfileActivity = (MyProfileActivity) this;
                    // For classId 14 the component must implement MarkerInterface alongside
                    // AppComponent.
                    MarkerInterface markerInterface = (MarkerInterface) generatedComponent();
                    AppComponent2 appComponent215 = ((AppComponent) markerInterface).appModule;
                    myProfileActivity.downloadVideoDao = AppComponent2.videoDao(appComponent215);
                    appComponent215.datastoreHelperProvider.get();
                    myProfileActivity.firebaseHelper = appComponent215.datastoreRepositoryProvider.get();
                    myProfileActivity.helper = appComponent215.ketchProvider.get();
                    myProfileActivity.tlsFailureNotifier = appComponent215.tlsHelperProvider.get();
                    myProfileActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 15:
                if (!this.injected) {
                    this.injected = true;
                    MyWatchListsActivity myWatchListsActivity = (MyWatchListsActivity) this;
                    // For classId 15 the component must implement MyWatchListsActivityInjector
                    // alongside AppComponent.
                    MyWatchListsActivityInjector myWatchListsActivityInjector = (MyWatchListsActivityInjector) generatedComponent();
                    AppComponent2 appComponent216 = ((AppComponent) myWatchListsActivityInjector).appModule;
                    myWatchListsActivity.downloadVideoDao = AppComponent2.videoDao(appComponent216);
                    appComponent216.datastoreHelperProvider.get();
                    myWatchListsActivity.firebaseHelper = appComponent216.datastoreRepositoryProvider.get();
                    myWatchListsActivity.helper = appComponent216.ketchProvider.get();
                    myWatchListsActivity.tlsFailureNotifier = appComponent216.tlsHelperProvider.get();
                    myWatchListsActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 16:
                if (!this.injected) {
                    this.injected = true;
                    NotificationDetailActivity notificationDetailActivity = (NotificationDetailActivity) this;
                    // For classId 16 the component must implement RecentSearchRequest alongside
                    // AppComponent.
                    RecentSearchRequest recentSearchRequest = (RecentSearchRequest) generatedComponent();
                    AppComponent2 appComponent217 = ((AppComponent) recentSearchRequest).appModule;
                    notificationDetailActivity.downloadVideoDao = AppComponent2.videoDao(appComponent217);
                    appComponent217.datastoreHelperProvider.get();
                    notificationDetailActivity.firebaseHelper = appComponent217.datastoreRepositoryProvider.get();
                    notificationDetailActivity.helper = appComponent217.ketchProvider.get();
                    notificationDetailActivity.tlsFailureNotifier = appComponent217.tlsHelperProvider.get();
                    notificationDetailActivity.loadingDialog = new LoadingDialog();
                    return;
                }
                return;
            case 17:
                if (!this.injected) {
                    this.injected = true;
                    NotificationListActivity notificationListActivity = (NotificationListActivity) this;
                    NotificationListActivityInjector notificationListActivityInjector = (NotificationListActivityInjector) generatedComponent();
                    // The AppComponent reference is kept because this branch also calls
                    // getAnalytics() on it.
                    AppComponent appComponent4 = (AppComponent) notificationListActivityInjector;
                    AppComponent2 appComponent218 = appComponent4.appModule;
                    notificationListActivity.downloadVideoDao = AppComponent2.videoDao(appComponent218);
                    appComponent218.datastoreHelperProvider.get();
                    notificationListActivity.firebaseHelper = appComponent218.datastoreRepositoryProvider.get();
                    notificationListActivity.helper = appComponent218.ketchProvider.get();
                    notificationListActivity.tlsFailureNotifier = appComponent218.tlsHelperProvider.get();
                    // Here the getAnalytics() value goes into a field named stateHolder2 rather
                    // than analyticsTracker.
                    notificationListActivity.stateHolder2 = appComponent4.getAnalytics();
                    notificationListActivity.loadingDialog = new LoadingDialog();
                    return;
                }
                return;
            case 18:
                if (!this.injected) {
                    this.injected = true;
                    OTPActivity oTPActivity = (OTPActivity) this;
                    // For classId 18 the component must implement OtpActivityInjector alongside
                    // AppComponent.
                    OtpActivityInjector otpActivityInjector = (OtpActivityInjector) generatedComponent();
                    AppComponent2 appComponent219 = ((AppComponent) otpActivityInjector).appModule;
                    oTPActivity.downloadVideoDao = AppComponent2.videoDao(appComponent219);
                    appComponent219.datastoreHelperProvider.get();
                    oTPActivity.firebaseHelper = appComponent219.datastoreRepositoryProvider.get();
                    oTPActivity.helper = appComponent219.ketchProvider.get();
                    oTPActivity.tlsFailureNotifier = appComponent219.tlsHelperProvider.get();
                    oTPActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 19:
                if (!this.injected) {
                    this.injected = true;
                    OfflineWatchingActivity offlineWatchingActivity = (OfflineWatchingActivity) this;
                    // This branch fills the most fields besides MainActivity: the shared four,
                    // then requestSigner, loadingDialog and downloadManagerHelper, in that order.
                    OfflineWatchingActivityInjector offlineWatchingActivityInjector = (OfflineWatchingActivityInjector) generatedComponent();
                    AppComponent2 appComponent220 = ((AppComponent) offlineWatchingActivityInjector).appModule;
                    offlineWatchingActivity.downloadVideoDao = AppComponent2.videoDao(appComponent220);
                    appComponent220.datastoreHelperProvider.get();
                    offlineWatchingActivity.firebaseHelper = appComponent220.datastoreRepositoryProvider.get();
                    offlineWatchingActivity.helper = appComponent220.ketchProvider.get();
                    offlineWatchingActivity.tlsFailureNotifier = appComponent220.tlsHelperProvider.get();
                    // securityUtilsProvider feeds requestSigner here, the same provider behind
                    // cachedSessionState and securityUtils in other branches.
                    offlineWatchingActivity.requestSigner = appComponent220.securityUtilsProvider.get();
                    offlineWatchingActivity.loadingDialog = new LoadingDialog();
                    // Assigned last, so it is set only if every earlier cast and provider call in
                    // this branch returned normally.
                    offlineWatchingActivity.downloadManagerHelper = appComponent220.downloadServiceProvider.get();
                    return;
                }
                return;
            case 20:
                if (!this.injected) {
                    this.injected = true;
                    PackagePurchaseHistoryActivity packagePurchaseHistoryActivity = (PackagePurchaseHistoryActivity) this;
                    // For classId 20 the component must implement
                    // PackagePurchaseHistoryActivityInjector alongside AppComponent.
                    PackagePurchaseHistoryActivityInjector packagePurchaseHistoryActivityInjector = (PackagePurchaseHistoryActivityInjector) generatedComponent();
                    AppComponent2 appComponent221 = ((AppComponent) packagePurchaseHistoryActivityInjector).appModule;
                    packagePurchaseHistoryActivity.downloadVideoDao = AppComponent2.videoDao(appComponent221);
                    appComponent221.datastoreHelperProvider.get();
                    packagePurchaseHistoryActivity.firebaseHelper = appComponent221.datastoreRepositoryProvider.get();
                    packagePurchaseHistoryActivity.helper = appComponent221.ketchProvider.get();
                    packagePurchaseHistoryActivity.tlsFailureNotifier = appComponent221.tlsHelperProvider.get();
                    packagePurchaseHistoryActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 21:
                if (!this.injected) {
                    this.injected = true;
                    PackagesPurchaseActivity packagesPurchaseActivity = (PackagesPurchaseActivity) this;
                    // For classId 21 the component must implement Marker alongside AppComponent.
                    Marker marker = (Marker) generatedComponent();
                    AppComponent2 appComponent222 = ((AppComponent) marker).appModule;
                    packagesPurchaseActivity.downloadVideoDao = AppComponent2.videoDao(appComponent222);
                    appComponent222.datastoreHelperProvider.get();
                    packagesPurchaseActivity.firebaseHelper = appComponent222.datastoreRepositoryProvider.get();
                    packagesPurchaseActivity.helper = appComponent222.ketchProvider.get();
                    packagesPurchaseActivity.tlsFailureNotifier = appComponent222.tlsHelperProvider.get();
                    packagesPurchaseActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 22:
                if (!this.injected) {
                    this.injected = true;
                    PartnerDetailActivity partnerDetailActivity = (PartnerDetailActivity) this;
                    PlaceholderMarkerC placeholderMarkerC = (PlaceholderMarkerC) generatedComponent();
                    // The AppComponent reference is kept because analyticsTracker is read from it
                    // below.
                    AppComponent appComponent5 = (AppComponent) placeholderMarkerC;
                    AppComponent2 appComponent223 = appComponent5.appModule;
                    partnerDetailActivity.downloadVideoDao = AppComponent2.videoDao(appComponent223);
                    appComponent223.datastoreHelperProvider.get();
                    partnerDetailActivity.firebaseHelper = appComponent223.datastoreRepositoryProvider.get();
                    partnerDetailActivity.helper = appComponent223.ketchProvider.get();
                    partnerDetailActivity.tlsFailureNotifier = appComponent223.tlsHelperProvider.get();
                    partnerDetailActivity.analyticsTracker = appComponent5.getAnalytics();
                    partnerDetailActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 23:
                if (!this.injected) {
                    this.injected = true;
                    PartnerListActivity partnerListActivity = (PartnerListActivity) this;
                    // For classId 23 the component must implement PartnerListActivityInjector
                    // alongside AppComponent.
                    PartnerListActivityInjector partnerListActivityInjector = (PartnerListActivityInjector) generatedComponent();
                    AppComponent2 appComponent224 = ((AppComponent) partnerListActivityInjector).appModule;
                    partnerListActivity.downloadVideoDao = AppComponent2.videoDao(appComponent224);
                    appComponent224.datastoreHelperProvider.get();
                    partnerListActivity.firebaseHelper = appComponent224.datastoreRepositoryProvider.get();
                    partnerListActivity.helper = appComponent224.ketchProvider.get();
                    partnerListActivity.tlsFailureNotifier = appComponent224.tlsHelperProvider.get();
                    partnerListActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 24:
                if (!this.injected) {
                    this.injected = true;
                    // Typed BaseActivity as in the MoviePlayActivity branch, so only the four
                    // shared fields are set and no dialog is stored.
                    BaseActivity baseActivity2 = (PlayOfflineVideoActivity) this;
                    PlayOfflineVideoActivityInjector playOfflineVideoActivityInjector = (PlayOfflineVideoActivityInjector) generatedComponent();
                    AppComponent2 appComponent225 = ((AppComponent) playOfflineVideoActivityInjector).appModule;
                    baseActivity2.downloadVideoDao = AppComponent2.videoDao(appComponent225);
                    appComponent225.datastoreHelperProvider.get();
                    baseActivity2.firebaseHelper = appComponent225.datastoreRepositoryProvider.get();
                    baseActivity2.helper = appComponent225.ketchProvider.get();
                    baseActivity2.tlsFailureNotifier = appComponent225.tlsHelperProvider.get();
                    return;
                }
                return;
            case 25:
                if (!this.injected) {
                    this.injected = true;
                    RecentListActivity recentListActivity = (RecentListActivity) this;
                    // For classId 25 the component must implement RecentListActivityInjector
                    // alongside AppComponent.
                    RecentListActivityInjector recentListActivityInjector = (RecentListActivityInjector) generatedComponent();
                    AppComponent2 appComponent226 = ((AppComponent) recentListActivityInjector).appModule;
                    recentListActivity.downloadVideoDao = AppComponent2.videoDao(appComponent226);
                    appComponent226.datastoreHelperProvider.get();
                    recentListActivity.firebaseHelper = appComponent226.datastoreRepositoryProvider.get();
                    recentListActivity.helper = appComponent226.ketchProvider.get();
                    recentListActivity.tlsFailureNotifier = appComponent226.tlsHelperProvider.get();
                    recentListActivity.loadingDialog = new LoadingDialog();
                    return;
                }
                return;
            case 26:
                if (!this.injected) {
                    this.injected = true;
                    ReferralHistoryActivity referralHistoryActivity = (ReferralHistoryActivity) this;
                    // For classId 26 the component must implement ReferralHistoryActivityInjector
                    // alongside AppComponent.
                    ReferralHistoryActivityInjector referralHistoryActivityInjector = (ReferralHistoryActivityInjector) generatedComponent();
                    AppComponent2 appComponent227 = ((AppComponent) referralHistoryActivityInjector).appModule;
                    referralHistoryActivity.downloadVideoDao = AppComponent2.videoDao(appComponent227);
                    appComponent227.datastoreHelperProvider.get();
                    referralHistoryActivity.firebaseHelper = appComponent227.datastoreRepositoryProvider.get();
                    referralHistoryActivity.helper = appComponent227.ketchProvider.get();
                    referralHistoryActivity.tlsFailureNotifier = appComponent227.tlsHelperProvider.get();
                    referralHistoryActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 27:
                if (!this.injected) {
                    this.injected = true;
                    RelatedMoreActivity relatedMoreActivity = (RelatedMoreActivity) this;
                    // For classId 27 the component must implement RelatedMoreActivityInjector
                    // alongside AppComponent.
                    RelatedMoreActivityInjector relatedMoreActivityInjector = (RelatedMoreActivityInjector) generatedComponent();
                    AppComponent2 appComponent228 = ((AppComponent) relatedMoreActivityInjector).appModule;
                    relatedMoreActivity.downloadVideoDao = AppComponent2.videoDao(appComponent228);
                    appComponent228.datastoreHelperProvider.get();
                    relatedMoreActivity.firebaseHelper = appComponent228.datastoreRepositoryProvider.get();
                    relatedMoreActivity.helper = appComponent228.ketchProvider.get();
                    relatedMoreActivity.tlsFailureNotifier = appComponent228.tlsHelperProvider.get();
                    relatedMoreActivity.mLoading = new LoadingDialog();
                    return;
                }
                return;
            case 28:
                if (!this.injected) {
                    this.injected = true;
                    SearchActivity searchActivity = (SearchActivity) this;
                    SearchActivityInjector searchActivityInjector = (SearchActivityInjector) generatedComponent();
                    // The AppComponent reference is kept because this branch reads getAnalytics()
                    // from it for analyticsTracker.
                    AppComponent appComponent6 = (AppComponent) searchActivityInjector;
                    AppComponent2 appComponent229 = appComponent6.appModule;
                    searchActivity.downloadVideoDao = AppComponent2.videoDao(appComponent229);
                    appComponent229.datastoreHelperProvider.get();
                    searchActivity.firebaseHelper = appComponent229.datastoreRepositoryProvider.get();
                    searchActivity.helper = appComponent229.ketchProvider.get();
                    searchActivity.tlsFailureNotifier = appComponent229.tlsHelperProvider.get();
                    searchActivity.analyticsTracker = appComponent6.getAnalytics();
                    searchActivity.loadingDialog = new LoadingDialog();
                    return;
                }
                return;
            // Catches classId 29 and every value outside 0 to 28. A subclass given any such id
            // must be a SearchByCategoryActivity for the cast below to pass.
            default:
                if (!this.injected) {
                    this.injected = true;
                    SearchByCategoryActivity searchByCategoryActivity = (SearchByCategoryActivity) this;
                    // The component must implement SearchByCategoryActivityInjector alongside
                    // AppComponent.
                    SearchByCategoryActivityInjector searchByCategoryActivityInjector = (SearchByCategoryActivityInjector) generatedComponent();
                    AppComponent2 appComponent230 = ((AppComponent) searchByCategoryActivityInjector).appModule;
                    searchByCategoryActivity.downloadVideoDao = AppComponent2.videoDao(appComponent230);
                    appComponent230.datastoreHelperProvider.get();
                    searchByCategoryActivity.firebaseHelper = appComponent230.datastoreRepositoryProvider.get();
                    searchByCategoryActivity.helper = appComponent230.ketchProvider.get();
                    searchByCategoryActivity.tlsFailureNotifier = appComponent230.tlsHelperProvider.get();
                    searchByCategoryActivity.mLoading = new LoadingDialog();
                    return;
                }
                // The final repeat-call exit. Like every other branch, it leaves the activity's
                // fields as the first call left them.
                return;
        }
    }
}
