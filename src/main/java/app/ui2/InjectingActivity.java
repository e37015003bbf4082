/*
 * Base activity that fills the injected fields of 25 concrete screen classes from the app's
 * dependency component. Each subclass hands the constructor an integer that picks its branch in
 * inject(). Each branch casts generatedComponent() to that screen's injector interface and then to
 * AppComponent, and reads its appModule. It then assigns the video DAO, three provider-backed
 * helpers and, for most screens, a new LoadingDialog. A per-instance flag lets the assignments run
 * at most once, and the index must match the real class because each branch casts this to the
 * class it expects.
 */
package app.ui2;

import app.core.DatastoreHelper;
import app.core.TopicSubscriptionManager;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.dialog.LoadingDialog;
import app.download3.DownloadManagerHelper;
import interceptors.LanguageStore;
import downloader.DownloadRepository;
import app.shorts.ShortsActivityInjector;
import com.lorrovia.yatha.activities.SeriesDetailActivity;
import com.lorrovia.yatha.activities.SeriesListActivity;
import com.lorrovia.yatha.activities.SeriesPlayActivity;
import com.lorrovia.yatha.activities.ShareAppActivity;
import com.lorrovia.yatha.activities.SportDetailActivity;
import com.lorrovia.yatha.activities.SportLiveMatchActivity;
import com.lorrovia.yatha.activities.SubscriptionActivity;
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity;
import com.lorrovia.yatha.activities.ViewMoreActivity;
import com.lorrovia.yatha.activities.auth.LoginActivity;
import com.lorrovia.yatha.activities.auth.RegisterActivity;
import com.lorrovia.yatha.activities.auth.RegisterActivityV2;
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity;
import com.lorrovia.yatha.activities.loyalty.LoyaltyFavouriteActivity;
import com.lorrovia.yatha.activities.loyalty.LoyaltyRewardActivity;
import com.lorrovia.yatha.activities.loyalty.TiersBenefitActivity;
import com.lorrovia.yatha.shorts.ShortsActivity;
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity;
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity;
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity;
import com.lorrovia.yatha.shorts.partner.PartnerSearchActivity;
import com.lorrovia.yatha.shorts.profile.ShortProfileActivity;
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity;
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity;
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity;

public abstract class InjectingActivity extends BaseActivity {
    /**
     * Per-instance guard that is set to true before any field is assigned. If a provider throws
     * midway, the flag stays true and a later inject() call assigns nothing.
     */
    public boolean injected11;
    /**
     * Selects the branch in inject(). Indices 0 to 23 map to specific activity classes, and every
     * other value, negative or too large, maps to ShortsWatchListActivity. It is final, so the
     * mapping is fixed for the activity's lifetime.
     */
    public final int caseIndex;

    /**
     * Example: a subclass built with super(7) is handled as SubscriptionHistoryActivity. Passing
     * an index that belongs to another class makes inject() throw ClassCastException when it casts
     * this.
     */
    public InjectingActivity(int caseIndex) {
        super();
        this.caseIndex = caseIndex;
    }

    // Injects the dependencies of the concrete activity chosen by caseIndex, only once.
    @Override
    public final void inject() {
        // Every branch has the same shape: guard, set flag, cast the component twice, cast this,
        // then assign fields from appModule. Because inject() is final, a new subclass needs its
        // own case here rather than an override.
        switch (caseIndex) {
            // Index 0, SeriesDetailActivity. This branch and the index 4 branch are the only ones
            // that also assign analytics and downloadManagerHelper, so a field added to both
            // screens must be wired in both places.
            case 0: {
                // A repeated call on the same instance skips straight to the return without
                // touching any field.
                if (!this.injected11) {
                    this.injected11 = true;
                    // The component object must implement this injector interface and also be an
                    // AppComponent, because the same object is cast to AppComponent next. Either
                    // cast failing throws ClassCastException.
                    SeriesDetailActivityInjector injector = (SeriesDetailActivityInjector) generatedComponent();
                    SeriesDetailActivity seriesDetailActivity = (SeriesDetailActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    // appModule holds the providers. provideVideoDao is a static factory on
                    // AppComponent2 that takes the module, while the other fields come from the
                    // module's provider get() calls.
                    AppComponent2 appModule = appComponent.appModule;
                    seriesDetailActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    // Provider names do not match field names: firebaseHelper comes from
                    // datastoreRepositoryProvider, helper from ketchProvider and
                    // tlsFailureNotifier from tlsHelperProvider. Each value is cast to the field's
                    // declared type, so a provider yielding another type throws at that
                    // assignment.
                    seriesDetailActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    seriesDetailActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    seriesDetailActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    // Analytics comes from the component's getAnalytics(), not from appModule.
                    seriesDetailActivity.analytics = appComponent.getAnalytics();
                    // downloadServiceProvider feeds downloadManagerHelper, and only this branch
                    // and the SportDetailActivity branch read it.
                    seriesDetailActivity.downloadManagerHelper = (DownloadManagerHelper) appModule.downloadServiceProvider.get();
                    new LoadingDialog();
                }
                // Each branch returns, so no case falls through into the next, even when the guard
                // skips the body.
                return;
            }
            // Index 1, SeriesListActivity. It receives the DAO, the three helpers and a new
            // LoadingDialog in mLoading. Its injector type resolves from this package, as do those
            // of indices 0 to 8.
            case 1: {
                if (!this.injected11) {
                    this.injected11 = true;
                    SeriesListActivityInjector injector = (SeriesListActivityInjector) generatedComponent();
                    SeriesListActivity seriesListActivity = (SeriesListActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    seriesListActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    seriesListActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    seriesListActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    seriesListActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    seriesListActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 2, SeriesPlayActivity. Only the DAO and the three provider-backed helpers are
            // assigned to the activity.
            case 2: {
                if (!this.injected11) {
                    this.injected11 = true;
                    SeriesPlayActivityInjector injector = (SeriesPlayActivityInjector) generatedComponent();
                    SeriesPlayActivity seriesPlayActivity = (SeriesPlayActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    seriesPlayActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    seriesPlayActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    seriesPlayActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    seriesPlayActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    new LoadingDialog();
                }
                return;
            }
            // Index 3, ShareAppActivity. It gets the same four injected values as index 1, plus
            // mLoading holding a LoadingDialog created during this call.
            case 3: {
                if (!this.injected11) {
                    this.injected11 = true;
                    ShareAppActivityInjector injector = (ShareAppActivityInjector) generatedComponent();
                    ShareAppActivity shareAppActivity = (ShareAppActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    shareAppActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    shareAppActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    shareAppActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    shareAppActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    shareAppActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 4, SportDetailActivity. It mirrors index 0: after the common fields it takes
            // analytics from the component's getAnalytics() and downloadManagerHelper from
            // downloadServiceProvider.
            case 4: {
                if (!this.injected11) {
                    this.injected11 = true;
                    SportDetailActivityInjector injector = (SportDetailActivityInjector) generatedComponent();
                    SportDetailActivity sportDetailActivity = (SportDetailActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    sportDetailActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    sportDetailActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    sportDetailActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    sportDetailActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    sportDetailActivity.analytics = appComponent.getAnalytics();
                    sportDetailActivity.downloadManagerHelper = (DownloadManagerHelper) appModule.downloadServiceProvider.get();
                    new LoadingDialog();
                }
                return;
            }
            // Index 5, SportLiveMatchActivity. As with index 2, only the DAO and the three helpers
            // are assigned to the activity.
            case 5: {
                if (!this.injected11) {
                    this.injected11 = true;
                    SportLiveMatchActivityInjector injector = (SportLiveMatchActivityInjector) generatedComponent();
                    SportLiveMatchActivity sportLiveMatchActivity = (SportLiveMatchActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    sportLiveMatchActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    sportLiveMatchActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    sportLiveMatchActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    sportLiveMatchActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    new LoadingDialog();
                }
                return;
            }
            // Index 6, SubscriptionActivity, with the common fields plus mLoading. The cast of
            // this to SubscriptionActivity is what fails if a different subclass passes 6.
            case 6: {
                if (!this.injected11) {
                    this.injected11 = true;
                    SubscriptionActivityInjector injector = (SubscriptionActivityInjector) generatedComponent();
                    SubscriptionActivity subscriptionActivity = (SubscriptionActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    subscriptionActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    subscriptionActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    subscriptionActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    subscriptionActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    subscriptionActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 7, SubscriptionHistoryActivity. The common fields and mLoading are set in the
            // same order as for index 6.
            case 7: {
                if (!this.injected11) {
                    this.injected11 = true;
                    SubscriptionHistoryActivityInjector injector = (SubscriptionHistoryActivityInjector) generatedComponent();
                    SubscriptionHistoryActivity subscriptionHistoryActivity = (SubscriptionHistoryActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    subscriptionHistoryActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    subscriptionHistoryActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    subscriptionHistoryActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    subscriptionHistoryActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    subscriptionHistoryActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 8, ViewMoreActivity, the last index whose injector interface lives in this
            // package. It assigns the DAO and the three helpers to the activity and nothing more.
            case 8: {
                if (!this.injected11) {
                    this.injected11 = true;
                    ViewMoreActivityInjector injector = (ViewMoreActivityInjector) generatedComponent();
                    ViewMoreActivity viewMoreActivity = (ViewMoreActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    viewMoreActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    viewMoreActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    viewMoreActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    viewMoreActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    new LoadingDialog();
                }
                return;
            }
            // Index 9, ShortsActivity. Its injector type comes from the app.shorts import, and its
            // dialog field is named loadingDialog rather than mLoading, so the field to assign
            // differs by screen.
            case 9: {
                if (!this.injected11) {
                    this.injected11 = true;
                    ShortsActivityInjector injector = (ShortsActivityInjector) generatedComponent();
                    ShortsActivity shortsActivity = (ShortsActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    shortsActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    shortsActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    shortsActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    shortsActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    shortsActivity.loadingDialog = new LoadingDialog();
                }
                return;
            }
            // Index 10, LoginActivity. The injector interface is written fully qualified from
            // app.auth.handlers, and the dialog goes into loadingDialog.
            case 10: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.auth.handlers.LoginActivityInjector injector = (app.auth.handlers.LoginActivityInjector) generatedComponent();
                    LoginActivity loginActivity = (LoginActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    loginActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    loginActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    loginActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    loginActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    loginActivity.loadingDialog = new LoadingDialog();
                }
                return;
            }
            // Index 11, RegisterActivity, with its injector also from app.auth.handlers and the
            // dialog stored in mLoading.
            case 11: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.auth.handlers.RegisterActivityInjector injector = (app.auth.handlers.RegisterActivityInjector) generatedComponent();
                    RegisterActivity registerActivity = (RegisterActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    registerActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    registerActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    registerActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    registerActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    registerActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 12, RegisterActivityV2. It is wired like index 11 except that the dialog field
            // is mLoadingDialog, a third spelling beside mLoading and loadingDialog.
            case 12: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.auth.handlers.RegisterActivityV2Injector injector = (app.auth.handlers.RegisterActivityV2Injector) generatedComponent();
                    RegisterActivityV2 registerActivityV2 = (RegisterActivityV2) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    registerActivityV2.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    registerActivityV2.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    registerActivityV2.helper = (DownloadRepository) appModule.ketchProvider.get();
                    registerActivityV2.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    registerActivityV2.mLoadingDialog = new LoadingDialog();
                }
                return;
            }
            // Index 13, ShortsCategoryDetailsActivity, using the injector from app.shorts.category
            // and storing the dialog in mLoading.
            case 13: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.shorts.category.ShortsCategoryDetailsActivityInjector injector = (app.shorts.category.ShortsCategoryDetailsActivityInjector) generatedComponent();
                    ShortsCategoryDetailsActivity shortsCategoryDetailsActivity = (ShortsCategoryDetailsActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    shortsCategoryDetailsActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    shortsCategoryDetailsActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    shortsCategoryDetailsActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    shortsCategoryDetailsActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    shortsCategoryDetailsActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 14, LoyaltyActivity. Indices 14 to 17 all take their injector interfaces from
            // app.loyalty.ui and store the dialog in mLoading.
            case 14: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.loyalty.ui.LoyaltyActivityInjector injector = (app.loyalty.ui.LoyaltyActivityInjector) generatedComponent();
                    LoyaltyActivity loyaltyActivity = (LoyaltyActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    loyaltyActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    loyaltyActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    loyaltyActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    loyaltyActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    loyaltyActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 15, LoyaltyFavouriteActivity. Its wiring matches index 14 apart from the
            // injector and activity casts.
            case 15: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.loyalty.ui.LoyaltyFavouriteActivityInjector injector = (app.loyalty.ui.LoyaltyFavouriteActivityInjector) generatedComponent();
                    LoyaltyFavouriteActivity loyaltyFavouriteActivity = (LoyaltyFavouriteActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    loyaltyFavouriteActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    loyaltyFavouriteActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    loyaltyFavouriteActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    loyaltyFavouriteActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    loyaltyFavouriteActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 16, LoyaltyRewardActivity. The cast of this to LoyaltyRewardActivity is the
            // step that ties index 16 to its class.
            case 16: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.loyalty.ui.LoyaltyRewardActivityInjector injector = (app.loyalty.ui.LoyaltyRewardActivityInjector) generatedComponent();
                    LoyaltyRewardActivity loyaltyRewardActivity = (LoyaltyRewardActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    loyaltyRewardActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    loyaltyRewardActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    loyaltyRewardActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    loyaltyRewardActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    loyaltyRewardActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 17, TiersBenefitActivity, the last of the loyalty screens, with the common
            // fields and mLoading.
            case 17: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.loyalty.ui.TiersBenefitActivityInjector injector = (app.loyalty.ui.TiersBenefitActivityInjector) generatedComponent();
                    TiersBenefitActivity tiersBenefitActivity = (TiersBenefitActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    tiersBenefitActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    tiersBenefitActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    tiersBenefitActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    tiersBenefitActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    tiersBenefitActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 18, ShortDetailsActivity, with the injector from app.shorts.details. As with
            // indices 9 and 10, the dialog field is loadingDialog.
            case 18: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.shorts.details.ShortDetailsActivityInjector injector = (app.shorts.details.ShortDetailsActivityInjector) generatedComponent();
                    ShortDetailsActivity shortDetailsActivity = (ShortDetailsActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    shortDetailsActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    shortDetailsActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    shortDetailsActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    shortDetailsActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    shortDetailsActivity.loadingDialog = new LoadingDialog();
                }
                return;
            }
            // Index 19, ShortEpisodesActivity. Its injector comes from app.shorts.episodesheet, a
            // package name that differs from the activity's own, and the dialog field is
            // loadingDialog.
            case 19: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.shorts.episodesheet.ShortEpisodesActivityInjector injector = (app.shorts.episodesheet.ShortEpisodesActivityInjector) generatedComponent();
                    ShortEpisodesActivity shortEpisodesActivity = (ShortEpisodesActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    shortEpisodesActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    shortEpisodesActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    shortEpisodesActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    shortEpisodesActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    shortEpisodesActivity.loadingDialog = new LoadingDialog();
                }
                return;
            }
            // Index 20, PartnerSearchActivity, with the injector from app.partner and the dialog
            // stored in mLoading.
            case 20: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.partner.PartnerSearchActivityInjector injector = (app.partner.PartnerSearchActivityInjector) generatedComponent();
                    PartnerSearchActivity partnerSearchActivity = (PartnerSearchActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    partnerSearchActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    partnerSearchActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    partnerSearchActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    partnerSearchActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    partnerSearchActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 21, ShortProfileActivity. Indices 21 and 22 both take their injector
            // interfaces from app.home.
            case 21: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.home.ShortProfileActivityInjector injector = (app.home.ShortProfileActivityInjector) generatedComponent();
                    ShortProfileActivity shortProfileActivity = (ShortProfileActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    shortProfileActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    shortProfileActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    shortProfileActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    shortProfileActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    shortProfileActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 22, ShortsPartnerActivity, with the common fields plus mLoading.
            case 22: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.home.ShortsPartnerActivityInjector injector = (app.home.ShortsPartnerActivityInjector) generatedComponent();
                    ShortsPartnerActivity shortsPartnerActivity = (ShortsPartnerActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    shortsPartnerActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    shortsPartnerActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    shortsPartnerActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    shortsPartnerActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    shortsPartnerActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Index 23, ShortSearchedActivity. Its injector type is qualified with
            // shorts.search.callbacks, a top-level package outside app.
            case 23: {
                if (!this.injected11) {
                    this.injected11 = true;
                    shorts.search.callbacks.ShortSearchedActivityInjector injector = (shorts.search.callbacks.ShortSearchedActivityInjector) generatedComponent();
                    ShortSearchedActivity shortSearchedActivity = (ShortSearchedActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    shortSearchedActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    shortSearchedActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    shortSearchedActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    shortSearchedActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    shortSearchedActivity.mLoading = new LoadingDialog();
                }
                return;
            }
            // Catches every index not listed above, including negative ones, and treats this as
            // ShortsWatchListActivity with the dialog in mLoading. A subclass with an unlisted
            // index that is not that class therefore fails on the cast of this.
            default: {
                if (!this.injected11) {
                    this.injected11 = true;
                    app.shorts3.ShortsWatchListActivityInjector injector = (app.shorts3.ShortsWatchListActivityInjector) generatedComponent();
                    ShortsWatchListActivity shortsWatchListActivity = (ShortsWatchListActivity) this;
                    AppComponent appComponent = (AppComponent) injector;
                    AppComponent2 appModule = appComponent.appModule;
                    shortsWatchListActivity.downloadVideoDao = AppComponent2.provideVideoDao(appModule);
                    DatastoreHelper datastoreHelper = (DatastoreHelper) appModule.datastoreHelperProvider.get();
                    shortsWatchListActivity.firebaseHelper = (TopicSubscriptionManager) appModule.datastoreRepositoryProvider.get();
                    shortsWatchListActivity.helper = (DownloadRepository) appModule.ketchProvider.get();
                    shortsWatchListActivity.tlsFailureNotifier = (LanguageStore) appModule.tlsHelperProvider.get();
                    shortsWatchListActivity.mLoading = new LoadingDialog();
                }
                return;
            }
        }
    }
}
