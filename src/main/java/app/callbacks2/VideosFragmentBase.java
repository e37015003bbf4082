/*
 * Gives VideosFragment its own context wrapping and one-time injection, through fields suffixed 5
 * instead of the inherited ones. Attaching wraps the host context and then fills two loading
 * dialogs, the user session and the analytics tracker. It reads these from a component cast to
 * EditFavouriteRedeemBlock and ServiceModule. getContext returns null while no host context
 * exists, unless the get-context flag was stored when the wrapper was created.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.core.TopicSubscriptionManager;
import app.di.ServiceModule;
import app.dialog.LoadingDialog;
import com.lorrovia.yatha.fragment.VideosFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.state.AppState;

public abstract class VideosFragmentBase extends BaseMainFragment {
    /**
     * Built once by ensureComponentContext5 and returned by getContext from then on.
     */
    public ContextWrapper componentContext5;
    public boolean contextReady5;
    /**
     * Kept apart from the inherited injected flag, so the video fields are assigned once whatever
     * the base class recorded.
     */
    public boolean injected5 = false;

    public final void ensureComponentContext5() {
        if (this.componentContext5 == null) {
            this.componentContext5 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady5 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextReady5) {
            return null;
        }
        ensureComponentContext5();
        return this.componentContext5;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach((Context) context);
        ensureComponentContext5();
        injectInternal();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void injectInternal() {
        // Overrides the base injectInternal, guarded by injected5. The component must implement
        // EditFavouriteRedeemBlock and ServiceModule, and the fragment must be a VideosFragment,
        // or the casts throw.
        if (!this.injected5) {
            this.injected5 = true;
            EditFavouriteRedeemBlock videosComponent = (EditFavouriteRedeemBlock) componentInstance();
            VideosFragment videosFragment = (VideosFragment) this;
            ServiceModule serviceModule = (ServiceModule) videosComponent;
            videosFragment.loadingDialog = new LoadingDialog();
            videosFragment.userSession = (TopicSubscriptionManager) serviceModule.appModule.datastoreRepositoryProvider.get();
            videosFragment.analyticsTracker = serviceModule.component.provideAnalyticsTracker();
            videosFragment.mLoading = new LoadingDialog();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach((Activity) activity);
        ContextWrapper componentContext = this.componentContext5;
        // A wrapper created on a previous attach has to belong to the activity now attaching. The
        // check runs before ensureComponentContext5 reuses it.
        AppState.check(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext5();
        injectInternal();
    }
}
