/*
 * Creates the view holder for one subscription history row. It inflates the row layout and walks a
 * single nested chain of thirty-three child lookups in a fixed order; the first null ends the
 * chain and the method throws a NullPointerException naming that view. When all views are found,
 * twenty-seven of them and the root are packed into a SubscriptionHistoryBinding. That binding
 * goes into a SubscriptionHistoryViewHolder along with the three objects the factory received at
 * construction. The factory's fields never change after construction, so each call builds an
 * independent holder from the same inputs.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.adapter2.SubscriptionHistoryViewHolder;
import app.binding.SubscriptionHistoryBinding;
import callbacks.SubscriptionHistoryCallbacks;
import listeners.HostActivity;
import app.listener.ItemClickListener;
import app.adapter2.BaseViewHolder;
import app.util.PreferencesHelper;

public final class SubscriptionHistoryHolderFactory extends ItemAdapter {


    /**
     * All three fields are final and set once by the constructor, so every holder from this
     * factory shares the same three objects.
     */
    public final ItemClickListener historyListener;
    public final HostActivity promoListener;
    public final SubscriptionHistoryCallbacks imageLoader;

    /**
     * The parameters are stored as given, with no null check. Their order here (historyListener,
     * promoListener, imageLoader) differs from the order in which the holder's constructor
     * receives them below.
     */
    public SubscriptionHistoryHolderFactory(ItemClickListener historyListener,
                                            HostActivity promoListener,
                                            SubscriptionHistoryCallbacks imageLoader) {

        this.historyListener = historyListener;
        this.promoListener = promoListener;
        this.imageLoader = imageLoader;

    }

    /**
     * viewType is not read, so the same layout and holder class come back whatever type the list
     * asks for.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The returned view is both the search root for every lookup and the root of the binding.
        // ViewBindings.findChildViewById searches the descendants of this view and returns null
        // when none has the ID. If the root were not a ViewGroup, every lookup would return null
        // and the message would name appCompatTextView3, the first ID checked.
        View inflate = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_subscription_history_item, parent, false);
        // i is set to each ID just before its lookup, and the chain stops at the first null. If
        // both btnDetail and cl_otp were missing, btnDetail's ID would be reported and cl_otp
        // would never be looked up. Any lookup added to the chain needs the same assignment before
        // it.
        int i = R.id.appCompatTextView3;
        // appCompatTextView3 must exist for a holder to be made, but only its presence is checked
        // and the binding gets no reference to it.
        if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.appCompatTextView3)) != null) {
            i = R.id.btnDetail;
            // btnDetail and btn_otp_detail are both MaterialButton and go into the binding as its
            // second and third arguments, in that order. Exchanging them would still compile but
            // bind each button to the other's slot.
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btnDetail);
            if (materialButton != null) {
                i = R.id.btn_otp_detail;
                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btn_otp_detail);
                if (materialButton2 != null) {
                    i = R.id.cl_main_otp_area;
                    // The four ConstraintLayout lookups (cl_main_otp_area, cl_original, cl_otp and
                    // cl_promo_code_area) fill arguments four to seven in this order, so the same
                    // care about same-typed neighbours applies.
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_main_otp_area);
                    if (constraintLayout != null) {
                        i = R.id.cl_original;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_original);
                        if (constraintLayout2 != null) {
                            i = R.id.cl_otp;
                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_otp);
                            if (constraintLayout3 != null) {
                                i = R.id.cl_promo_code_area;
                                // cl_promo_code_area is the last ConstraintLayout kept; ll_promo,
                                // further down, is cast to the same type but is only checked.
                                ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_promo_code_area);
                                if (constraintLayout4 != null) {
                                    i = R.id.cv_otp_partner;
                                    // cv_otp_partner and cvPartner are presence-only checks. Of
                                    // the five MaterialCardView lookups, only cv_otp_status and
                                    // cvStatus, held in materialCardView2 and materialCardView4,
                                    // reach the binding.
                                    if (((MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.cv_otp_partner)) != null) {
                                        i = R.id.cv_otp_status;
                                        // cv_otp_status becomes argument eight, and cvStatus,
                                        // found two lookups later, becomes argument nine.
                                        MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.cv_otp_status);
                                        if (materialCardView2 != null) {
                                            i = R.id.cvPartner;
                                            if (((MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.cvPartner)) != null) {
                                                i = R.id.cvStatus;
                                                MaterialCardView materialCardView4 = (MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.cvStatus);
                                                if (materialCardView4 != null) {
                                                    i = R.id.iv_movie;
                                                    // iv_movie, iv_otp_partner and ivPartner are bound
                                                    // as arguments ten to twelve, in this order.
                                                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_movie);
                                                    if (appCompatImageView != null) {
                                                        i = R.id.iv_otp_partner;
                                                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_otp_partner);
                                                        if (appCompatImageView2 != null) {
                                                            i = R.id.ivPartner;
                                                            AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ivPartner);
                                                            if (appCompatImageView3 != null) {
                                                                i = R.id.linearLayoutCompat2;
                                                                // linearLayoutCompat2, ll_promo and materialCardView
                                                                // below are also required only to exist. ll_promo is
                                                                // cast to ConstraintLayout, so a view of another
                                                                // class under that ID throws ClassCastException
                                                                // rather than reaching the null path.
                                                                if (((LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.linearLayoutCompat2)) != null) {
                                                                    i = R.id.ll_promo;
                                                                    if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.ll_promo)) != null) {
                                                                        i = R.id.ll_validity;
                                                                        // ll_validity is the only LinearLayoutCompat kept,
                                                                        // and it becomes argument thirteen.
                                                                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.ll_validity);
                                                                        if (linearLayoutCompat != null) {
                                                                            i = R.id.materialCardView;
                                                                            if (((MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.materialCardView)) != null) {
                                                                                i = R.id.tv_applied_promo_code;
                                                                                // From here the lookups mix AppCompatTextView and
                                                                                // plain TextView. tv_movie_name, tv_price and
                                                                                // tv_validity accept any TextView, while the others
                                                                                // need an AppCompatTextView or a subclass, or the
                                                                                // cast throws ClassCastException.
                                                                                // tv_applied_promo_code is argument fourteen.
                                                                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_applied_promo_code);
                                                                                if (appCompatTextView != null) {
                                                                                    i = R.id.tvDate;
                                                                                    // tvDate, tvDiscount and tv_expire_on are arguments
                                                                                    // fifteen to seventeen, followed by tv_movie_name at
                                                                                    // eighteen.
                                                                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvDate);
                                                                                    if (appCompatTextView2 != null) {
                                                                                        i = R.id.tvDiscount;
                                                                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvDiscount);
                                                                                        if (appCompatTextView3 != null) {
                                                                                            i = R.id.tv_expire_on;
                                                                                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_expire_on);
                                                                                            if (appCompatTextView4 != null) {
                                                                                                i = R.id.tv_movie_name;
                                                                                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_movie_name);
                                                                                                if (textView != null) {
                                                                                                    i = R.id.tv_otp_expire_on;
                                                                                                    // tv_otp_expire_on, tv_otp_status and tvPartnerName
                                                                                                    // take slots nineteen to twenty-one, and tv_price
                                                                                                    // takes twenty-two.
                                                                                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_otp_expire_on);
                                                                                                    if (appCompatTextView5 != null) {
                                                                                                        i = R.id.tv_otp_status;
                                                                                                        AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_otp_status);
                                                                                                        if (appCompatTextView6 != null) {
                                                                                                            i = R.id.tvPartnerName;
                                                                                                            AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvPartnerName);
                                                                                                            if (appCompatTextView7 != null) {
                                                                                                                i = R.id.tv_price;
                                                                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_price);
                                                                                                                if (textView2 != null) {
                                                                                                                    i = R.id.tvStatus;
                                                                                                                    // tvStatus, tvSubscriptionDuration and
                                                                                                                    // tvSubscriptionPrice fill slots twenty-three to
                                                                                                                    // twenty-five, with tv_validity at twenty-six.
                                                                                                                    AppCompatTextView appCompatTextView8 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvStatus);
                                                                                                                    if (appCompatTextView8 != null) {
                                                                                                                        i = R.id.tvSubscriptionDuration;
                                                                                                                        AppCompatTextView appCompatTextView9 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvSubscriptionDuration);
                                                                                                                        if (appCompatTextView9 != null) {
                                                                                                                            i = R.id.tvSubscriptionPrice;
                                                                                                                            AppCompatTextView appCompatTextView10 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvSubscriptionPrice);
                                                                                                                            if (appCompatTextView10 != null) {
                                                                                                                                i = R.id.tv_validity;
                                                                                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_validity);
                                                                                                                                if (textView3 != null) {
                                                                                                                                    i = R.id.view_promo_line;
                                                                                                                                    // view_promo_line and vwLine are plain View lookups,
                                                                                                                                    // so a view of any class under these IDs passes.
                                                                                                                                    // They are the last two binding arguments,
                                                                                                                                    // twenty-seven and twenty-eight.
                                                                                                                                    View viewPromoLine = ViewBindings.findChildViewById(inflate, R.id.view_promo_line);
                                                                                                                                    if (viewPromoLine != null) {
                                                                                                                                        i = R.id.vwLine;
                                                                                                                                        View view = ViewBindings.findChildViewById(inflate, R.id.vwLine);
                                                                                                                                        if (view != null) {
                                                                                                                                            // The binding takes twenty-eight arguments: the root
                                                                                                                                            // cast to ConstraintLayout, then the twenty-seven
                                                                                                                                            // kept views in lookup order, leaving out the six
                                                                                                                                            // presence-only views. Many neighbours share a type,
                                                                                                                                            // so a misplaced argument can compile and still bind
                                                                                                                                            // the wrong widget. A root of another class throws
                                                                                                                                            // ClassCastException at this cast, after all
                                                                                                                                            // thirty-three lookups have succeeded.
                                                                                                                                            SubscriptionHistoryBinding subscriptionHistoryBinding = new SubscriptionHistoryBinding((ConstraintLayout) inflate, materialButton, materialButton2, constraintLayout, constraintLayout2, constraintLayout3, constraintLayout4, materialCardView2, materialCardView4, appCompatImageView, appCompatImageView2, appCompatImageView3, linearLayoutCompat, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, textView, appCompatTextView5, appCompatTextView6, appCompatTextView7, textView2, appCompatTextView8, appCompatTextView9, appCompatTextView10, textView3, viewPromoLine, view);

                                                                                                                                            // The holder receives historyListener, imageLoader
                                                                                                                                            // and promoListener in that order, which is not the
                                                                                                                                            // order of the factory's constructor. All three are
                                                                                                                                            // the same objects for every row.
                                                                                                                                            return new SubscriptionHistoryViewHolder(subscriptionHistoryBinding, historyListener, imageLoader
                                                                                                                                                  , promoListener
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
        }
        // This line is reached only after a check has failed. The name has the form
        // package:type/entry, for example "com.lorrovia.yatha:id/btnDetail" when btnDetail is the
        // first missing view.
        String resourceName = inflate.getResources().getResourceName(i);
        // Nothing here catches the exception, so it leaves onCreateViewHolder and no holder is
        // returned. Its type is NullPointerException even though no null was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
