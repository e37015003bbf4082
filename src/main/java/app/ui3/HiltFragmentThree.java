/*
 * Supplies the Hilt-wrapped context and one-time injection for a bottom sheet whose concrete class
 * is SubscriptionReviewSheet. On attach, ensureContext builds the fragment-bound wrapper, and
 * inject then fills the sheet's topicManager from the app module's datastore repository provider.
 * Both attach overloads take the same path, so the injected14 flag limits it to one run.
 * getContext and onGetLayoutInflater return the wrapper.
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

public abstract class HiltFragmentThree extends HiltBottomSheetFragment {
    public ContextWrapper contextWrapper;
    public boolean contextReady6;
    public boolean injected14 = false;

    @Override
    public final Context getContext() {
        // Null only when the framework context is gone and contextReady6 is false; otherwise the
        // wrapper built earlier, even after detach.
        if (super.getContext() == null && !contextReady6) {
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
        // Without this guard, the second attach overload would run injection again and replace
        // topicManager.
        if (!injected14) {
            // Set before the casts, so if a cast fails the injection is still marked done and is
            // not retried.
            injected14 = true;
            // generatedComponent() must yield an object that is both AppComponent and ServiceModule,
            // else a ClassCastException.
            AppComponent entryPoint = (AppComponent) generatedComponent();
            SubscriptionReviewSheet fragment = (SubscriptionReviewSheet) this;
            ServiceModule me = (ServiceModule) entryPoint;
            // The provider's result must be a TopicSubscriptionManager, or this cast throws.
            fragment.topicManager = (TopicSubscriptionManager) me.appModule.datastoreRepositoryProvider.get();
            // The dialog is created but not kept.
            new LoadingDialog();
        }
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextReady6 takes the fix flag only once, when the wrapper is first built.
            contextReady6 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if the fragment is reattached to an activity other than the
        // one the wrapper came from.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
