package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.core.TopicSubscriptionManager;
import app.di.ServiceModule;
import app.dialog.LoadingDialog;

public abstract class HiltFragmentSix extends HiltBottomSheetFragment {
    public ch.j_2 contextWrapper;
    public boolean contextReady11;
    public boolean injected19 = false;

    /**
     * Null only while there is no host context and contextReady11 is false. Otherwise this returns
     * the wrapper.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextReady11) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        // super goes first so ensureContext builds from the attached context.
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
        // Set ahead of the casts, so a failing cast still prevents a second injection.
        if (!injected19) {
            injected19 = true;
            SubmitFeedbackCoroutine entryPoint = (SubmitFeedbackCoroutine) g();
            ReviewPaymentSheet fragment = (ReviewPaymentSheet) this;
            ServiceModule me = (ServiceModule) entryPoint;
            fragment.topicManager = (TopicSubscriptionManager) me.appModule.topicManagerProvider.get();
            fragment.loadingDialog = new LoadingDialog();
        }
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = new ch.j_2(super.getContext(), this);
            contextReady11 = zd.t1_2.w(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before ensureContext, so a repeat attach is compared with the wrapper kept from the
        // first.
        cb.b_2.h(contextWrapper == null
                        || ch.f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
