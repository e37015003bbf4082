package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.core.TopicSubscriptionManager;
import app.di.ServiceModule;
import app.dialog.LoadingDialog;

public abstract class HiltFragmentFive extends HiltBottomSheetFragment {
    public ch.j_2 contextWrapper;
    public boolean contextReady9;
    public boolean injected17 = false;

    /**
     * Null only when no host context exists and contextReady9 is false. Otherwise callers always
     * get the wrapper.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextReady9) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        // super runs first so the wrapper is built from the attached context.
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(new ch.j_2(layoutInflater, this));
    }

    @Override
    public final void inject() {
        // Set before the casts, so injection happens at most once even if a cast throws.
        if (!injected17) {
            injected17 = true;
            RootComponent entryPoint = (RootComponent) g();
            OtpVerificationSheet fragment = (OtpVerificationSheet) this;
            ServiceModule me = (ServiceModule) entryPoint;
            fragment.topicManager = (TopicSubscriptionManager) me.appModule.topicManagerProvider.get();
            fragment.loadingDialog = new LoadingDialog();
        }
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = new ch.j_2(super.getContext(), this);
            contextReady9 = zd.t1_2.w(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked before ensureContext, so a later attach is compared with the existing wrapper.
        cb.b_2.h(contextWrapper == null
                        || ch.f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
