/*
 * Gives SportsFragment its own context wrapping and one-time injection, with fields suffixed 4
 * shadowing the inherited state. On attach it wraps the host context. It then treats the component
 * as both LoginRepository and ServiceModule and assigns two loading dialogs, the datastore-backed
 * user session and the analytics tracker. getContext yields null until a host context exists,
 * unless the get-context flag was captured at wrapping time.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.core.TopicSubscriptionManager;
import app.di.ServiceModule;
import app.dialog.LoadingDialog;
import com.lorrovia.yatha.fragment.SportsFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.state.AppState;

public abstract class SportsFragmentBase extends BaseMainFragment {
    /**
     * Built once by ensureComponentContext4 and returned by getContext from then on.
     */
    public ContextWrapper componentContext4;
    public boolean contextReady4;
    /**
     * Independent of the inherited injected flag, so the sports fields are set once even if a base
     * injection already ran.
     */
    public boolean injected4 = false;

    public final void ensureComponentContext4() {
        if (this.componentContext4 == null) {
            this.componentContext4 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady4 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextReady4) {
            return null;
        }
        ensureComponentContext4();
        return this.componentContext4;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach((Context) context);
        ensureComponentContext4();
        injectInternal();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void injectInternal() {
        // Overrides the base injectInternal and is guarded by injected4. The component must
        // implement LoginRepository and ServiceModule, and the fragment must be a SportsFragment,
        // or a cast throws ClassCastException.
        if (!this.injected4) {
            this.injected4 = true;
            LoginRepository loginComponent = (LoginRepository) componentInstance();
            SportsFragment sportsFragment = (SportsFragment) this;
            ServiceModule serviceModule = (ServiceModule) loginComponent;
            sportsFragment.loadingDialog = new LoadingDialog();
            sportsFragment.userSession = (TopicSubscriptionManager) serviceModule.appModule.datastoreRepositoryProvider.get();
            sportsFragment.analyticsTracker = serviceModule.component.provideAnalyticsTracker();
            sportsFragment.mLoading = new LoadingDialog();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach((Activity) activity);
        ContextWrapper componentContext = this.componentContext4;
        // An existing wrapper must have been made for this same activity. The check runs before
        // the wrapper is reused.
        AppState.check(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext4();
        injectInternal();
    }
}
