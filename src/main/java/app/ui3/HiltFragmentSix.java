/*
 * Supplies the Hilt-wrapped context and one-time injection for a bottom sheet whose concrete class
 * is ReviewPaymentSheet. Each onAttach overload wraps the host context in ensureContext and then
 * calls inject. inject fills topicManager from the app module's datastore repository provider and
 * assigns a new LoadingDialog. getContext and onGetLayoutInflater give callers the fragment-bound
 * wrapper.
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

public abstract class HiltFragmentSix extends HiltBottomSheetFragment {
    public ContextWrapper contextWrapper;
    public boolean contextReady11;
    public boolean injected19 = false;

    @Override
    public final Context getContext() {
        // Returns null when the framework context is gone and contextReady11 is false; otherwise
        // the cached wrapper, even after detach.
        if (super.getContext() == null && !contextReady11) {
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
        // injected19 is set before any cast, so injection is attempted once per instance even if
        // it throws.
        if (!injected19) {
            injected19 = true;
            // generatedComponent must return an object that is both a SubmitFeedbackCoroutine and
            // a ServiceModule, or one of these casts throws.
            SubmitFeedbackCoroutine entryPoint = (SubmitFeedbackCoroutine) generatedComponent();
            ReviewPaymentSheet fragment = (ReviewPaymentSheet) this;
            ServiceModule me = (ServiceModule) entryPoint;
            // Whatever the datastore repository provider returns is cast to
            // TopicSubscriptionManager, so another type throws here.
            fragment.topicManager = (TopicSubscriptionManager) me.appModule.datastoreRepositoryProvider.get();
            fragment.loadingDialog = new LoadingDialog();
        }
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Only the first call builds the wrapper, and contextReady11 keeps the fix flag read
            // at that time.
            contextReady11 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when reattached to an activity other than the one behind
        // the existing wrapper.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
