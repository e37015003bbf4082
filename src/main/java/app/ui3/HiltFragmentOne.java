/*
 * Supplies the Hilt-wrapped context and one-time injection for a bottom sheet whose concrete class
 * is OtpBottomSheet. On attach, ensureContext builds the fragment-bound wrapper, and inject then
 * gives the sheet its TopicSubscriptionManager from the app module's datastore repository provider
 * and a new LoadingDialog. getContext and onGetLayoutInflater expose the wrapper instead of the
 * host context.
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

public abstract class HiltFragmentOne extends HiltBottomSheetFragment {
    public ContextWrapper contextWrapper;
    public boolean contextReady8;
    public boolean injected16 = false;

    @Override
    public final Context getContext() {
        // Null only when the framework context is gone and contextReady8 is false; otherwise the
        // wrapper, which may be stale after detach.
        if (super.getContext() == null && !contextReady8) {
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
        // Both attach overloads call inject, so injected16 keeps the body to a single run per
        // instance.
        if (!injected16) {
            injected16 = true;
            // The component must be both a PackageCheckListener and a ServiceModule, and the
            // fragment must be an OtpBottomSheet, or a ClassCastException ends the injection.
            PackageCheckListener entryPoint = (PackageCheckListener) generatedComponent();
            OtpBottomSheet fragment = (OtpBottomSheet) this;
            ServiceModule me = (ServiceModule) entryPoint;
            fragment.topicManager = (TopicSubscriptionManager) me.appModule.datastoreRepositoryProvider.get();
            fragment.loadingDialog = new LoadingDialog();
        }
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            // Runs only while the wrapper is null; contextReady8 takes the fix flag from that same
            // moment.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady8 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if a wrapper already exists for another activity; the first
        // attach, or a repeat attach to the same activity, passes.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        ensureContext();
        inject();
    }
}
