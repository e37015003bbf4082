package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.ServiceModule;
import app.dialog.LoadingDialog;

/**
 * Both onAttach overloads share the injected flag, so only the first one to run assigns the
 * adapter.
 */
public abstract class HiltFragmentBase extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements eh.b_2 {
    public volatile ch.f_2 componentManager;
    public final Object componentLock = new Object();
    public ch.j_2 contextWrapper;
    public boolean contextReady;
    public boolean injected = false;

    /**
     * Double-checked locking. The volatile field makes the unlocked read see a fully built
     * manager, and the lock keeps two threads from creating two.
     */
    @Override
    public final Object g() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ch.f_2(this);
                }
            }
        }
        return componentManager.g();
    }

    /**
     * Null only while no host context exists and contextReady is false. Otherwise this returns the
     * wrapper.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    /**
     * Passes this fragment and the default factory to zd.t1_2.u, and its result replaces the
     * default.
     */
    @Override
    public final v1.x0_2 getDefaultViewModelProviderFactory() {
        return zd.t1_2.u(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // Set before the casts, so a cast failure still blocks any retry.
        if (!injected) {
            injected = true;
            FollowEvent me = (FollowEvent) g();
            RewardDetailSheet root = (RewardDetailSheet) this;
            // The component is expected to be a ServiceModule.
            ServiceModule binder = (ServiceModule) me;
            root.adapter = new LoadingDialog();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayout = super.onGetLayoutInflater(savedInstanceState);
        return baseLayout.cloneInContext(new ch.j_2(baseLayout, this));
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = new ch.j_2(super.getContext(), this);
            // Computed once, alongside the wrapper, and never refreshed by later attaches.
            contextReady = zd.t1_2.w(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked before ensureContext, so a second attach compares against the wrapper from the
        // first.
        cb.b_2.h(contextWrapper == null
                || ch.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            FollowEvent me = (FollowEvent) g();
            RewardDetailSheet root = (RewardDetailSheet) this;
            // The component is expected to be a ServiceModule.
            ServiceModule binder = (ServiceModule) me;
            root.adapter = new LoadingDialog();
        }
    }
}
