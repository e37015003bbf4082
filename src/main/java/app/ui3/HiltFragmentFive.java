/*
 * Supplies the Hilt-wrapped context and one-time field injection for a bottom sheet whose concrete
 * class is OtpVerificationSheet. Each onAttach overload wraps the host context in ensureContext
 * and then calls inject. inject takes the component from generatedComponent, gets the
 * TopicSubscriptionManager from the app module's datastore repository provider, and gives the
 * sheet a new LoadingDialog. getContext and onGetLayoutInflater return the wrapper rather than the
 * raw context.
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

public abstract class HiltFragmentFive extends HiltBottomSheetFragment {
    public ContextWrapper contextWrapper;
    public boolean contextReady9;
    public boolean injected17 = false;

    @Override
    public final Context getContext() {
        // Null only when the framework context is gone and contextReady9 is false; otherwise the
        // cached wrapper, even after detach.
        if (super.getContext() == null && !contextReady9) {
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
        // injected17 limits injection to the first call, since both attach overloads reach this
        // point.
        if (!injected17) {
            // Set before the casts, so if a cast fails the injection is still marked done and is
            // not retried on a later attach.
            injected17 = true;
            RootComponent entryPoint = (RootComponent) generatedComponent();
            OtpVerificationSheet fragment = (OtpVerificationSheet) this;
            ServiceModule me = (ServiceModule) entryPoint;
            // The provider's result is cast to TopicSubscriptionManager, so anything else it
            // returns throws ClassCastException here.
            fragment.topicManager = (TopicSubscriptionManager) me.appModule.datastoreRepositoryProvider.get();
            fragment.loadingDialog = new LoadingDialog();
        }
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady9 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if the fragment is reattached to an activity other than the
        // one the existing wrapper was made for.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
