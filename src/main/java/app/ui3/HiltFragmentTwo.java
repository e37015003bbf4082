/*
 * Supplies the Hilt-wrapped context and one-time injection for a bottom sheet whose concrete class
 * is PromoReviewPaymentSheet. Each onAttach overload wraps the host context in ensureContext and
 * then calls inject. inject fills topicManager from the app module's datastore repository provider
 * and assigns a new LoadingDialog. getContext and onGetLayoutInflater hand out the fragment-bound
 * wrapper instead of the host context.
 */
package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import app.core.TopicSubscriptionManager;
import app.di.ServiceModule;
import app.dialog.LoadingDialog;

public abstract class HiltFragmentTwo extends HiltBottomSheetFragment {
    public ContextWrapper contextWrapper;
    public boolean contextReady10;
    public boolean injected18 = false;

    @Override
    public final Context getContext() {
        // Returns null before attach, and after detach too unless contextReady10 was set from the
        // fix flag.
        if (super.getContext() == null && !contextReady10) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void inject() {
        // Both attach overloads call inject, so injected18 keeps the body to a single run per
        // instance.
        if (!injected18) {
            injected18 = true;
            // The component must be both a FavouriteRepository2 and a ServiceModule, and this
            // fragment must be a PromoReviewPaymentSheet, or a ClassCastException is thrown.
            FavouriteRepository2 entryPoint = (FavouriteRepository2) generatedComponent();
            PromoReviewPaymentSheet fragment = (PromoReviewPaymentSheet) this;
            ServiceModule me = (ServiceModule) entryPoint;
            // The datastore repository provider's result is cast to TopicSubscriptionManager, so
            // another type throws here.
            fragment.topicManager = (TopicSubscriptionManager) me.appModule.datastoreRepositoryProvider.get();
            fragment.loadingDialog = new LoadingDialog();
        }
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Only the first call builds the wrapper; contextReady10 keeps the fix flag read at
            // that time.
            contextReady10 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when reattached to a different activity than the one behind
        // the existing wrapper.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
