/*
 * Builds the list rows for offline-watching items: onCreateViewHolder inflates one layout, looks
 * up each required child view, bundles them into an OfflineWatchingBinding and wraps that in an
 * ItemViewHolder together with the current listener. The listener lives in the public
 * downloadListener field, which the one-argument constructor, setActivity or a direct assignment
 * sets, and which is read again at each holder creation. If any required child view is absent, the
 * method throws rather than returning a partly bound holder.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

import app.adapter2.ItemViewHolder;
import app.binding.OfflineWatchingBinding;
import contract.OfflineContract;
import app.adapter2.BaseViewHolder;
import app.util.PreferencesHelper;

/**
 * Adapter subclass that overrides only onCreateViewHolder from ItemAdapter, adding a listener
 * field that every created holder is given.
 */
public final class OfflineWatchingHolderFactory extends ItemAdapter {

    /**
     * Receiver of the holders' events; it stays null after the no-argument constructor until
     * setActivity or an assignment sets it, so holders created before then are given null.
     */
    public OfflineContract downloadListener;

    /** An adapter whose listener is assigned later through {@link #downloadListener}. */
    public OfflineWatchingHolderFactory() {
    }

    /** An adapter whose holders report to {@code listener}. */
    public OfflineWatchingHolderFactory(OfflineContract listener) {
        this.downloadListener = listener;
    }

    /** The screen the holders report to: the same object as {@link #downloadListener}. */
    public final OfflineContract getActivity() {
        return downloadListener;
    }

    /**
     * Replaces the listener; because onCreateViewHolder reads the field on each call, only holders
     * created after this call are handed the new listener.
     */
    public final void setActivity(OfflineContract listener) {
        this.downloadListener = listener;
    }

    /**
     * Builds the same kind of holder on every call; viewType is never read.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate is the row's root view and is cast to ConstraintLayout when the binding is
        // built, so the layout's root must be that type or the cast fails with a
        // ClassCastException.
        View inflate = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_offline_watching, parent, false);
        // i always holds the ID about to be looked up, so when a lookup returns null, control
        // drops out of the nesting to the code after it, which can name exactly the missing view;
        // each level therefore sets i before its own lookup.
        int i = R.id.btnPause;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.btnPause);
        if (appCompatImageView != null) {
            i = R.id.btnResume;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.btnResume);
            if (appCompatImageView2 != null) {
                i = R.id.btnRetry;
                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.btnRetry);
                if (appCompatImageView3 != null) {
                    i = R.id.ivWLMenu;
                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ivWLMenu);
                    if (appCompatImageView4 != null) {
                        i = R.id.ivWatchLater;
                        AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ivWatchLater);
                        if (appCompatImageView5 != null) {
                            i = R.id.lyBottom;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.lyBottom);
                            if (relativeLayout != null) {
                                i = R.id.lyDownloadInfo;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.lyDownloadInfo);
                                if (constraintLayout != null) {
                                    i = R.id.lyWL;
                                    // lyWL is only checked for presence and is not passed to the
                                    // binding, yet its absence still stops holder creation like
                                    // any other missing view.
                                    if (((MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.lyWL)) != null) {
                                        i = R.id.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progressBar);
                                        if (progressBar != null) {
                                            i = R.id.tvDownloadMB;
                                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvDownloadMB);
                                            if (appCompatTextView != null) {
                                                i = R.id.tvDownloadPercent;
                                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvDownloadPercent);
                                                if (appCompatTextView2 != null) {
                                                    i = R.id.tvDownloadTime;
                                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvDownloadTime);
                                                    if (appCompatTextView3 != null) {
                                                        i = R.id.tvWLDate;
                                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvWLDate);
                                                        if (appCompatTextView4 != null) {
                                                            i = R.id.tvWLTitle;
                                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvWLTitle);
                                                            if (appCompatTextView5 != null) {
                                                                i = R.id.vwMB;
                                                                View view = ViewBindings.findChildViewById(inflate, R.id.vwMB);
                                                                if (view != null) {
                                                                    i = R.id.vwTime;
                                                                    View view2 = ViewBindings.findChildViewById(inflate, R.id.vwTime);
                                                                    if (view2 != null) {
                                                                        // Arguments follow the binding's constructor order:
                                                                        // root, five image views, the two layouts, the
                                                                        // progress bar, five text views, then vwMB and
                                                                        // vwTime; swapping two views of the same type would
                                                                        // still compile but bind the wrong view.
                                                                        OfflineWatchingBinding offlineWatchingBinding = new OfflineWatchingBinding((ConstraintLayout) inflate, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, relativeLayout, constraintLayout, progressBar, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, view, view2);
                                                                        // The listener passed here is whatever
                                                                        // downloadListener holds at this moment.
                                                                        return new ItemViewHolder(offlineWatchingBinding, downloadListener
                                                                        );
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a check fails, and i names the failing ID, for example
        // "com.lorrovia.yatha:id/btnPause".
        String resourceName = inflate.getResources().getResourceName(i);
        // Worked case: btnPause through progressBar are all found but tvDownloadMB is missing, so
        // i equals R.id.tvDownloadMB, the message ends with that view's full resource name and no
        // holder is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
