/*
 * Supplies the Hilt-wrapped context and one-time injection for a bottom sheet whose concrete class
 * is SubscriptionPlanSheet. Unlike the other sheets here, it sets only topicManager and creates no
 * LoadingDialog. Attach runs ensureContext before inject, so the wrapper already exists when the
 * component is requested. getContext and onGetLayoutInflater hand out that wrapper.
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

public abstract class HiltFragmentFour extends HiltBottomSheetFragment {
    public ContextWrapper contextWrapper;
    public boolean contextReady7;
    public boolean injected15 = false;

    @Override
    public final Context getContext() {
        // Returns null before attach, and after detach too unless contextReady7 was set from the
        // fix flag.
        if (super.getContext() == null && !contextReady7) {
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
        if (!injected15) {
            // Set before the casts, so if a cast fails the injection is still marked done and is
            // not retried on a later attach.
            injected15 = true;
            // generatedComponent must return an object that is both an ItemCollector and a
            // ServiceModule, or one of these casts throws.
            ItemCollector entryPoint = (ItemCollector) generatedComponent();
            SubscriptionPlanSheet fragment = (SubscriptionPlanSheet) this;
            ServiceModule me = (ServiceModule) entryPoint;
            fragment.topicManager = (TopicSubscriptionManager) me.appModule.datastoreRepositoryProvider.get();
        }
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records the fix flag only when the wrapper is first built; later calls leave both
            // fields unchanged.
            contextReady7 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with IllegalStateException when the fragment is reattached to an activity other
        // than the one the wrapper was made for.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
