/*
 * Gives HomeFragment its own context wrapping and one-time injection, using fields suffixed 2
 * instead of the inherited ones. On attach it wraps the host context. It then casts the component
 * to HomeFragmentInjector and ServiceModule and injects two loading dialogs, the user session from
 * the datastore provider and the analytics tracker. getContext returns null until a host context
 * exists, unless the get-context flag was set when the wrapper was built.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.core.RequestSigner;
import app.core.TopicSubscriptionManager;
import app.di.ServiceModule;
import app.dialog.LoadingDialog;
import com.lorrovia.yatha.fragment.HomeFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.state.AppState;

public abstract class HomeFragmentBase extends BaseMainFragment {
    /**
     * Built once by ensureComponentContext2 and returned by getContext from then on.
     */
    public ContextWrapper componentContext2;
    public boolean contextReady2;
    /**
     * Kept apart from the inherited injected flag, so this class's injection runs once no matter
     * what the base class recorded.
     */
    public boolean injected2 = false;

    public final void ensureComponentContext2() {
        if (this.componentContext2 == null) {
            this.componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextReady2) {
            return null;
        }
        ensureComponentContext2();
        return this.componentContext2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach((Context) context);
        ensureComponentContext2();
        injectInternal();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void injectInternal() {
        // Overrides the base injectInternal, so an inherited attach path that calls it also runs
        // this home injection, still guarded by injected2.
        if (!this.injected2) {
            this.injected2 = true;
            HomeFragmentInjector homeFragmentComponent = (HomeFragmentInjector) componentInstance();
            HomeFragment homeFragment = (HomeFragment) this;
            ServiceModule serviceModule = (ServiceModule) homeFragmentComponent;
            homeFragment.loadingDialog = new LoadingDialog();
            homeFragment.userSession = (TopicSubscriptionManager) serviceModule.appModule.datastoreRepositoryProvider.get();
            homeFragment.analyticsTracker = serviceModule.component.provideAnalyticsTracker();
            homeFragment.mLoading = new LoadingDialog();
            RequestSigner securityUtils = (RequestSigner) serviceModule.appModule.securityUtilsProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach((Activity) activity);
        ContextWrapper componentContext = this.componentContext2;
        // A wrapper left from an earlier attach must come from this same activity. The check runs
        // before the wrapper could be rebuilt.
        AppState.check(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext2();
        injectInternal();
    }
}
