package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.core.TopicSubscriptionManager;
import app.di.ServiceModule;
import app.dialog.LoadingDialog;

public abstract class HiltFragmentOne extends HiltBottomSheetFragment {
    public ch.j_2 contextWrapper;
    public boolean contextReady8;
    public boolean injected16 = false;

    /**
     * Null only while there is no host context and contextReady8 is false. Otherwise this returns
     * the wrapper, never the raw host context.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextReady8) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        // super goes first so ensureContext builds the wrapper from the attached context.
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
        // The flag is set before the casts, so injection runs at most once even if a cast throws.
        if (!injected16) {
            injected16 = true;
            PackageCheckListener entryPoint = (PackageCheckListener) g();
            OtpBottomSheet fragment = (OtpBottomSheet) this;
            ServiceModule me = (ServiceModule) entryPoint;
            fragment.topicManager = (TopicSubscriptionManager) me.appModule.topicManagerProvider.get();
            fragment.loadingDialog = new LoadingDialog();
        }
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = new ch.j_2(super.getContext(), this);
            contextReady8 = zd.t1_2.w(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked before ensureContext, so a later attach is compared with the wrapper kept from
        // the first.
        cb.b_2.h(contextWrapper == null
                        || ch.f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        ensureContext();
        inject();
    }
}
