/*
 * A Hilt-style base for fragments. It builds a FragmentComponentManager lazily and wraps the
 * fragment's context and layout inflater so lookups go through the fragment component. On attach
 * it injects fields into the concrete fragment once. hiltAutoInit, fixed in the constructor,
 * chooses the injection branch. 0 fills a BaseMainFragment's loading dialog, user session and
 * analytics tracker. 1 fills a PartnerDetailFragment's tracker and loading dialog. Any other value
 * resolves a ShortsGridInjector component. componentContext and contextReady are set only by the
 * ensure methods, so getContext returns null before attach. The injected flag keeps repeated
 * attaches from injecting twice.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.core.TopicSubscriptionManager;
import app.di.ServiceModule;
import app.dialog.LoadingDialog;
import app.home.PartnerDetailFragment;
import app.home.PartnerDetailInjector;
import app.home.ShortsGridFragment;
import app.home.ShortsGridInjector;
import eh.ComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.state.AppState;

public abstract class HiltFragmentBase extends Fragment implements ComponentManagerHolder,
        dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Branch selector read by every switch in this class. The concrete fragment passes it to the
     * constructor, and it never changes.
     */
    public final int hiltAutoInit;
    /**
     * Created at most once by componentInstance while holding lock. It is volatile so the unlocked
     * first check sees a fully built manager.
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object lock;
    /**
     * Taken from FragmentGetContextFix when the wrapper is first built. When true, getContext
     * keeps returning the wrapper even after the fragment's own context is gone.
     */
    public boolean contextReady;
    /**
     * Guards injectInternal and the shorts branch of onAttach, so fields are assigned only on the
     * first attach.
     */
    public boolean injected;
    /**
     * The fragment's host context wrapped by FragmentComponentManager. It is built once and
     * reused, and onAttach(Activity) checks it against the attaching activity.
     */
    public ContextWrapper componentContext;

    public HiltFragmentBase(int i2) {
        this.hiltAutoInit = i2;
        // As Fragment 1.5 does, so view models can have a SavedStateHandle.
        androidx.lifecycle.SavedStateHandleSupport.enableSavedStateHandles(this);
        // All three branches set the same state; the selector matters only to the other methods.
        switch (i2) {
            case 1:
                this.lock = new Object();
                this.injected = false;
                return;
            case 2:
                this.lock = new Object();
                this.injected = false;
                return;
            default:
                this.lock = new Object();
                this.injected = false;
                return;
        }
    }

    /**
     * The extras a view model of this fragment is created with, as Fragment 1.5 gives them (the
     * fragment library here is older); Hilt's view-model factory builds each SavedStateHandle from them.
     */
    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        androidx.lifecycle.viewmodel.MutableCreationExtras extras = new androidx.lifecycle.viewmodel.MutableCreationExtras();
        extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().getApplication());
        extras.set(androidx.lifecycle.SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        extras.set(androidx.lifecycle.SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        // Arguments are optional. When there are none, the default-args key is left unset rather
        // than set to null.
        if (getArguments() != null) {
            extras.set(androidx.lifecycle.SavedStateHandleSupport.DEFAULT_ARGS_KEY, getArguments());
        }
        return extras;
    }

    public Object generatedComponent() {
        return componentInstance();
    }

    /**
     * Double-checked locking. The first null check avoids taking lock on every call, and the
     * second one, inside the lock, stops two threads from each creating a manager. All branches
     * are identical, so hiltAutoInit does not change the result.
     */
    public final Object componentInstance() {
        switch (this.hiltAutoInit) {
            case 0:
                if (this.generatedComponent == null) {
                    Object monitor = this.lock;
                    synchronized (monitor) {
                        if (this.generatedComponent == null) {
                            this.generatedComponent = new FragmentComponentManager(this);
                        }
                    }
                }
                return this.generatedComponent.generatedComponent();
            case 1:
                if (this.generatedComponent == null) {
                    Object monitor2 = this.lock;
                    synchronized (monitor2) {
                        if (this.generatedComponent == null) {
                            this.generatedComponent = new FragmentComponentManager(this);
                        }
                    }
                }
                return this.generatedComponent.generatedComponent();
            default:
                if (this.generatedComponent == null) {
                    Object monitor3 = this.lock;
                    synchronized (monitor3) {
                        if (this.generatedComponent == null) {
                            this.generatedComponent = new FragmentComponentManager(this);
                        }
                    }
                }
                return this.generatedComponent.generatedComponent();
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while the fragment has no host context and the get-context flag is
        // unset. Otherwise it builds the wrapper on first use, so callers get the component-aware
        // context rather than the raw host.
        switch (this.hiltAutoInit) {
            case 0: {
                ContextWrapper wrapper;
                if (super.getContext() == null && !this.contextReady) {
                    wrapper = null;
                } else {
                    ensureComponentContext();
                    wrapper = this.componentContext;
                }
                return wrapper;
            }
            case 1: {
                ContextWrapper wrapper2;
                if (super.getContext() == null && !this.contextReady) {
                    wrapper2 = null;
                } else {
                    ensureComponentContextForResume();
                    wrapper2 = this.componentContext;
                }
                return wrapper2;
            }
            default: {
                ContextWrapper wrapper3;
                if (super.getContext() == null && !this.contextReady) {
                    wrapper3 = null;
                } else {
                    ensureComponentContextForAttach();
                    wrapper3 = this.componentContext;
                }
                return wrapper3;
            }
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's default factory so view models built through it receive Hilt
        // bindings; every branch does the same.
        switch (this.hiltAutoInit) {
            case 0:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    @Override
    public void onAttach(Context context) {
        // Order matters here. super runs first so that super.getContext() is non-null when the
        // wrapper is built from it, and injection comes last.
        switch (this.hiltAutoInit) {
            case 0:
                super.onAttach(context);
                ensureComponentContext();
                injectInternal();
                return;
            case 1:
                super.onAttach(context);
                ensureComponentContextForResume();
                injectInternal();
                return;
            default:
                super.onAttach(context);
                ensureComponentContextForAttach();
                // This branch skips injectInternal. It only marks the fragment as injected and
                // casts the component and the fragment. A fragment whose hiltAutoInit is anything
                // other than 0 or 1 must therefore be a ShortsGridFragment with a
                // ShortsGridInjector component, or the casts throw ClassCastException.
                if (!this.injected) {
                    this.injected = true;
                    ShortsGridInjector sportShortsViewModel = (ShortsGridInjector) componentInstance();
                    ShortsGridFragment shortsGridFragment = (ShortsGridFragment) this;
                    return;
                }
                return;
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clones the inflater around a wrapper context, so views inflated by this fragment resolve
        // against the fragment component.
        switch (this.hiltAutoInit) {
            case 0:
                LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
                return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
            case 1:
                LayoutInflater inflater2 = super.onGetLayoutInflater(savedInstanceState);
                return inflater2.cloneInContext(FragmentComponentManager.createContextWrapper(inflater2, this));
            default:
                LayoutInflater inflater3 = super.onGetLayoutInflater(savedInstanceState);
                return inflater3.cloneInContext(FragmentComponentManager.createContextWrapper(inflater3, this));
        }
    }

    /**
     * Builds the wrapper only once and reads contextReady from the host context at the same
     * moment. The ForResume and ForAttach versions below do exactly the same and differ only in
     * which hiltAutoInit branch calls them.
     */
    public void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void ensureComponentContextForResume() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void ensureComponentContextForAttach() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Case 0 treats the component as a ServiceModule. It pulls the user session from its datastore
     * provider and the tracker from its inner component. Because of the cast to BaseMainFragment,
     * a fragment built with 0 must extend it.
     */
    public void injectInternal() {
        switch (this.hiltAutoInit) {
            case 0:
                if (!this.injected) {
                    this.injected = true;
                    ClickListener baseMainFragment = (ClickListener) componentInstance();
                    BaseMainFragment baseFragment = (BaseMainFragment) this;
                    ServiceModule serviceModule = (ServiceModule) baseMainFragment;
                    baseFragment.loadingDialog = new LoadingDialog();
                    baseFragment.userSession = (TopicSubscriptionManager) serviceModule.appModule.datastoreRepositoryProvider.get();
                    baseFragment.analyticsTracker = serviceModule.component.provideAnalyticsTracker();
                    return;
                }
                return;
            // Every nonzero value lands here, but only hiltAutoInit 1 reaches it, since onAttach
            // handles the other values itself.
            default:
                if (!this.injected) {
                    this.injected = true;
                    PartnerDetailInjector partnerDetailComponent = (PartnerDetailInjector) componentInstance();
                    PartnerDetailFragment partnerDetailFragment = (PartnerDetailFragment) this;
                    ServiceModule serviceModule2 = (ServiceModule) partnerDetailComponent;
                    partnerDetailFragment.analyticsTracker = serviceModule2.component.provideAnalyticsTracker();
                    partnerDetailFragment.mLoading = new LoadingDialog();
                    return;
                }
                return;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Same as onAttach(Context), but first checks the wrapper from any earlier attach.
        // AppState.check is given the condition that the wrapper belongs to this same activity,
        // together with the retained-fragment message.
        switch (this.hiltAutoInit) {
            case 0:
                super.onAttach(activity);
                ContextWrapper c2 = this.componentContext;
                AppState.check(c2 == null || FragmentComponentManager.findActivity(c2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentContext();
                injectInternal();
                return;
            case 1:
                super.onAttach(activity);
                ContextWrapper c3 = this.componentContext;
                AppState.check(c3 == null || FragmentComponentManager.findActivity(c3) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentContextForResume();
                injectInternal();
                return;
            default:
                super.onAttach(activity);
                ContextWrapper c4 = this.componentContext;
                AppState.check(c4 == null || FragmentComponentManager.findActivity(c4) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentContextForAttach();
                if (!this.injected) {
                    this.injected = true;
                    ShortsGridInjector sportShortsViewModel = (ShortsGridInjector) componentInstance();
                    ShortsGridFragment shortsGridFragment = (ShortsGridFragment) this;
                    return;
                }
                return;
        }
    }
}
