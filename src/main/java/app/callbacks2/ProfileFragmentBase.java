/*
 * Gives ProfileFragment its own context wrapping and one-time injection, through fields suffixed 3
 * instead of the inherited ones. Attaching wraps the host context and then fills the fragment's
 * loading dialogs, user session and analytics tracker from a component cast to
 * ProfileFragmentInjector and ServiceModule. getContext returns null before a host context exists,
 * unless the get-context flag was recorded when the wrapper was made.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.core.TopicSubscriptionManager;
import app.di.ServiceModule;
import app.dialog.LoadingDialog;
import com.lorrovia.yatha.fragment.ProfileFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.state.AppState;

public abstract class ProfileFragmentBase extends BaseMainFragment {
    /**
     * Built once by ensureComponentContext3 and returned by getContext from then on.
     */
    public ContextWrapper componentContext3;
    public boolean contextReady3;
    /**
     * Separate from the inherited injected flag, so profile injection happens once regardless of
     * the base class's state.
     */
    public boolean injected3 = false;

    public final void ensureComponentContext3() {
        if (this.componentContext3 == null) {
            this.componentContext3 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady3 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextReady3) {
            return null;
        }
        ensureComponentContext3();
        return this.componentContext3;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach((Context) context);
        ensureComponentContext3();
        injectInternal();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void injectInternal() {
        // Overrides the base injectInternal, so any inherited caller also triggers this profile
        // injection, guarded by injected3. The component must implement ProfileFragmentInjector
        // and the fragment must be a ProfileFragment, or the casts throw.
        if (!this.injected3) {
            this.injected3 = true;
            ProfileFragmentInjector profileComponent = (ProfileFragmentInjector) componentInstance();
            ProfileFragment profileFragment = (ProfileFragment) this;
            ServiceModule serviceModule = (ServiceModule) profileComponent;
            profileFragment.loadingDialog = new LoadingDialog();
            profileFragment.userSession = (TopicSubscriptionManager) serviceModule.appModule.datastoreRepositoryProvider.get();
            profileFragment.analyticsTracker = serviceModule.component.provideAnalyticsTracker();
            profileFragment.mLoading = new LoadingDialog();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach((Activity) activity);
        ContextWrapper componentContext = this.componentContext3;
        // Rejects a second attach to a different activity once a wrapper exists, before the ensure
        // call could reuse that wrapper.
        AppState.check(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext3();
        injectInternal();
    }
}
