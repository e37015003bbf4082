/*
 * Fills one class from three differently shaped constructors, with fields typed loosely as View,
 * ViewGroup or Object so the same slot can hold different view types. The static inflate method
 * builds the bottom sheet: it inflates the layout without a parent, looks up seventeen children in
 * a fixed order, and either passes fourteen of them with the root to the LinearLayout-and-cards
 * constructor or throws naming the first one missing. The other two constructors take a
 * ConstraintLayout or LinearLayout root plus buttons, edit text, image views and included
 * bindings, and store them by position.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import a3.a_2;
import androidx.viewbinding.ViewBindings;

/* Binding shared by several layouts; what each field holds depends on the constructor used. */
public final class PackagesPurchaseBinding implements a_2 {

    /**
     * Typed ViewGroup, which lets both the LinearLayout and ConstraintLayout constructors fill it;
     * getRoot returns it.
     */
    public final ViewGroup rootView;

    /**
     * Holds the cvDot card after inflate, and the MaterialButton in both other constructors.
     */
    public final View closeIcon;

    /**
     * Holds the cvDot1 card after inflate, otherwise the first ConstraintLayout after the root.
     */
    public final ViewGroup descriptionLabel;

    /**
     * Holds tvPoint after inflate, the AppCompatEditText in the ConstraintLayout-root constructor
     * and the second ConstraintLayout in the LinearLayout-root one.
     */
    public final View volumeLabel;

    /**
     * Holds tvPrice after inflate, the second image view in the ConstraintLayout-root constructor
     * and the AppCompatEditText in the LinearLayout-root one.
     */
    public final View dotCardOne;

    /**
     * Every constructor gives it an image view: ivClose after inflate, the first
     * AppCompatImageView otherwise.
     */
    public final AppCompatImageView discountLabel;

    /**
     * Typed Object so it can hold tvTermCondition, the first included binding or the second image
     * view depending on the constructor; callers must cast before using it as a view.
     */
    public final Object termConditionLabel;

    /**
     * Holds tvTime after inflate, the second included binding, or the third image view.
     */
    public final Object descriptionText;

    /**
     * Holds lblDescription after inflate; in the other constructors it is the first of the five
     * trailing text views, and the next four text fields follow on in argument order.
     */
    public final AppCompatTextView nameLabel;

    public final AppCompatTextView pointLabel;

    public final AppCompatTextView priceLabel;

    public final AppCompatTextView termConditionText;

    public final AppCompatTextView timeLabel;

    /**
     * Holds vwLine after inflate, otherwise the constructor's first plain View argument.
     */
    public final View dividerLine;

    /**
     * Holds tvVolume after inflate, the third included binding, or the second plain View.
     */
    public final Object dotCardTwo;

    /**
     * Used by inflate: the cards go to closeIcon and descriptionLabel, ivClose to discountLabel,
     * and the ten text views lblDescription through tvVolume fill nameLabel, pointLabel,
     * priceLabel, termConditionText, timeLabel, volumeLabel, dotCardOne, termConditionLabel,
     * descriptionText and dotCardTwo in that order.
     */
    public PackagesPurchaseBinding(LinearLayout linearLayout, MaterialCardView materialCardView, MaterialCardView materialCardView2, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7, AppCompatTextView appCompatTextView8, AppCompatTextView appCompatTextView9, AppCompatTextView appCompatTextView10, View view) {
        this.rootView = linearLayout;
        this.closeIcon = materialCardView;
        this.descriptionLabel = materialCardView2;
        this.discountLabel = appCompatImageView;
        this.nameLabel = appCompatTextView;
        this.pointLabel = appCompatTextView2;
        this.priceLabel = appCompatTextView3;
        this.termConditionText = appCompatTextView4;
        this.timeLabel = appCompatTextView5;
        this.volumeLabel = appCompatTextView6;
        this.dotCardOne = appCompatTextView7;
        this.termConditionLabel = appCompatTextView8;
        this.descriptionText = appCompatTextView9;
        this.dotCardTwo = appCompatTextView10;
        this.dividerLine = view;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
     * and the returned root is unattached.
     */
    public static PackagesPurchaseBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.bottom_sheet_packages_purchase, null, false);
        // missingId follows the lookup chain so the message names the first absent id; with btnBuy
        // through tvTime present and tvVolume absent, it carries the tvVolume resource name.
        int missingId = R.id.btnBuy;
        // btnBuy, cvHeader and icon are checked for presence only and are not passed to the
        // constructor.
        if (((MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btnBuy)) != null) {
            missingId = R.id.cvDot;
            MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.cvDot);
            if (materialCardView != null) {
                missingId = R.id.cvDot1;
                MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.cvDot1);
                if (materialCardView2 != null) {
                    missingId = R.id.cvHeader;
                    if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cvHeader)) != null) {
                        missingId = R.id.icon;
                        if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.icon)) != null) {
                            missingId = R.id.ivClose;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ivClose);
                            if (appCompatImageView != null) {
                                missingId = R.id.lblDescription;
                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.lblDescription);
                                if (appCompatTextView != null) {
                                    missingId = R.id.lblTermCondition;
                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.lblTermCondition);
                                    if (appCompatTextView2 != null) {
                                        missingId = R.id.tvDescription;
                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvDescription);
                                        if (appCompatTextView3 != null) {
                                            missingId = R.id.tvDiscount;
                                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvDiscount);
                                            if (appCompatTextView4 != null) {
                                                missingId = R.id.tvName;
                                                AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvName);
                                                if (appCompatTextView5 != null) {
                                                    missingId = R.id.tvPoint;
                                                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvPoint);
                                                    if (appCompatTextView6 != null) {
                                                        missingId = R.id.tvPrice;
                                                        AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvPrice);
                                                        if (appCompatTextView7 != null) {
                                                            missingId = R.id.tvTermCondition;
                                                            AppCompatTextView appCompatTextView8 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvTermCondition);
                                                            if (appCompatTextView8 != null) {
                                                                missingId = R.id.tvTime;
                                                                AppCompatTextView appCompatTextView9 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvTime);
                                                                if (appCompatTextView9 != null) {
                                                                    missingId = R.id.tvVolume;
                                                                    AppCompatTextView appCompatTextView10 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvVolume);
                                                                    if (appCompatTextView10 != null) {
                                                                        missingId = R.id.vwLine;
                                                                        View findChildView = ViewBindings.findChildViewById(inflate, R.id.vwLine);
                                                                        if (findChildView != null) {
                                                                            // The root is cast to LinearLayout only after all
                                                                            // seventeen lookups succeed, so a different root
                                                                            // type raises ClassCastException here rather than
                                                                            // the missing-view exception.
                                                                            return new PackagesPurchaseBinding((LinearLayout) inflate, materialCardView, materialCardView2, appCompatImageView, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, appCompatTextView8, appCompatTextView9, appCompatTextView10, findChildView);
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
        // getResourceName gives the id's package:type/name form for the message and throws
        // Resources.NotFoundException if the id has no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Takes a ConstraintLayout root; the three included bindings go into the Object fields
     * termConditionLabel, descriptionText and dotCardTwo, and the two image views into
     * discountLabel and dotCardOne.
     */
    public PackagesPurchaseBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, ConstraintLayout constraintLayout2, AppCompatEditText appCompatEditText, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, FirstIncludedBinding firstIncludedBinding, SecondIncludedBinding secondIncludedBinding, ThirdIncludedBinding thirdIncludedBinding, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, View view) {
        this.rootView = constraintLayout;
        this.closeIcon = materialButton;
        this.descriptionLabel = constraintLayout2;
        this.volumeLabel = appCompatEditText;
        this.discountLabel = appCompatImageView;
        this.dotCardOne = appCompatImageView2;
        this.termConditionLabel = firstIncludedBinding;
        this.descriptionText = secondIncludedBinding;
        this.dotCardTwo = thirdIncludedBinding;
        this.nameLabel = appCompatTextView;
        this.pointLabel = appCompatTextView2;
        this.priceLabel = appCompatTextView3;
        this.termConditionText = appCompatTextView4;
        this.timeLabel = appCompatTextView5;
        this.dividerLine = view;
    }

    /**
     * Takes a LinearLayout root; the two ConstraintLayouts fill descriptionLabel and volumeLabel,
     * the edit text dotCardOne, the three image views discountLabel, termConditionLabel and
     * descriptionText, and the two plain Views dividerLine and dotCardTwo.
     */
    public PackagesPurchaseBinding(LinearLayout linearLayout, MaterialButton materialButton, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatEditText appCompatEditText, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, View view, View view2) {
        this.rootView = linearLayout;
        this.closeIcon = materialButton;
        this.descriptionLabel = constraintLayout;
        this.volumeLabel = constraintLayout2;
        this.dotCardOne = appCompatEditText;
        this.discountLabel = appCompatImageView;
        this.termConditionLabel = appCompatImageView2;
        this.descriptionText = appCompatImageView3;
        this.nameLabel = appCompatTextView;
        this.pointLabel = appCompatTextView2;
        this.priceLabel = appCompatTextView3;
        this.termConditionText = appCompatTextView4;
        this.timeLabel = appCompatTextView5;
        this.dividerLine = view;
        this.dotCardTwo = view2;
    }

    /** The view kept as rootView, the root callers attach or measure (ViewBinding-style). */
    public View getRoot() {
        return rootView;
    }
}
