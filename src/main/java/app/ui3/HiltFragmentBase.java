/*
 * Gives a bottom sheet dialog fragment a lazily built Hilt fragment component, a context wrapper
 * from FragmentComponentManager, and one-time setup when it attaches. Either onAttach overload
 * first wraps the host context through ensureContext. Then, guarded by the injected flag, it casts
 * the component and this fragment to their concrete types and passes the fragment a new
 * LoadingDialog through setAdapter. getContext and onGetLayoutInflater both return the
 * fragment-bound wrapper instead of the raw host context. The component manager is built at most
 * once, under componentLock.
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
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.lifecycle.ViewModelProvider;

import app.di.ServiceModule;
import app.dialog.LoadingDialog;

public abstract class HiltFragmentBase extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built manager; it is only
     * written inside generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    public boolean contextReady;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check skips the lock once the manager is set, and
        // the second check inside the lock stops two threads that both saw null from each building
        // a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null when the framework context is gone, unless contextReady is set; in that
        // case the wrapper made earlier keeps being returned, even after detach.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    /**
     * Passes this fragment and the default factory to DefaultViewModelFactories.getFragmentFactory, and its result replaces the
     * default.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // Both attach overloads contain this block, so the flag limits setup to one run per
        // instance.
        if (!injected) {
            injected = true;
            FollowEvent me = (FollowEvent) generatedComponent();
            // Throws ClassCastException unless the concrete subclass is RewardDetailSheet.
            RewardDetailSheet root = (RewardDetailSheet) this;
            // The component is expected to be a ServiceModule.
            ServiceModule binder = (ServiceModule) me;
            root.setAdapter(new LoadingDialog());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayout = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater receive a context wrapped with this
        // fragment instead of the plain host context.
        return baseLayout.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayout, this));
    }

    public final void ensureContext() {
        // The wrapper is built once per instance; contextReady records the fix flag at that
        // moment, and getContext checks it later.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if a wrapper already exists for a different activity, for
        // example when a kept fragment is reattached to a new activity; reattaching to the same
        // activity passes.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            FollowEvent me = (FollowEvent) generatedComponent();
            RewardDetailSheet root = (RewardDetailSheet) this;
            // The component is expected to be a ServiceModule.
            ServiceModule binder = (ServiceModule) me;
            root.setAdapter(new LoadingDialog());
        }
    }
}
