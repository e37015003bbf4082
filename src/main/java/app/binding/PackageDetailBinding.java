/*
 * Inflates bottom_sheet_packages_purchase and keeps its views as final public fields under
 * descriptive names instead of their layout ids. inflate is the only way to get an instance
 * because the constructor is private. It resolves each id through require, which throws on the
 * first missing view in argument order. Once built, the holder never changes which views it points
 * to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.lorrovia.yatha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import a3.a_2;

/** Views of bottom_sheet_packages_purchase as the package detail sheet uses them, each by its id. */
public final class PackageDetailBinding implements a_2 {

    /**
     * This is the sheet's top-level LinearLayout. inflate casts the inflated view to this type, so
     * a layout with a different root class fails with ClassCastException.
     */
    public final LinearLayout rootView;

    /**
     * The purchase button, kept under its layout id.
     */
    public final MaterialButton btnBuy;

    /** ivClose: closes the sheet. */
    public final AppCompatImageView closeIcon;

    /** tvDiscount. */
    public final AppCompatTextView discountLabel;

    /** tvName. */
    public final AppCompatTextView nameLabel;

    /** tvTime (validity). */
    public final AppCompatTextView timeLabel;

    /** tvPoint. */
    public final AppCompatTextView pointLabel;

    /** tvVolume. */
    public final AppCompatTextView volumeLabel;

    /** tvPrice. */
    public final AppCompatTextView priceLabel;

    /** cvDot: the dot after the validity. */
    public final MaterialCardView dotCardOne;

    /** cvDot1: the dot after the points. */
    public final MaterialCardView dotCardTwo;

    /** tvDescription. */
    public final AppCompatTextView descriptionText;

    /** lblDescription. */
    public final AppCompatTextView descriptionLabel;

    /** tvTermCondition. */
    public final AppCompatTextView termConditionText;

    /** lblTermCondition. */
    public final AppCompatTextView termConditionLabel;

    /** vwLine. */
    public final View dividerLine;

    /**
     * The constructor is private, so instances come only from inflate, where require has already
     * rejected every missing view.
     */
    private PackageDetailBinding(LinearLayout rootView, MaterialButton btnBuy,
            AppCompatImageView closeIcon, AppCompatTextView discountLabel,
            AppCompatTextView nameLabel, AppCompatTextView timeLabel, AppCompatTextView pointLabel,
            AppCompatTextView volumeLabel, AppCompatTextView priceLabel, MaterialCardView dotCardOne,
            MaterialCardView dotCardTwo, AppCompatTextView descriptionText,
            AppCompatTextView descriptionLabel, AppCompatTextView termConditionText,
            AppCompatTextView termConditionLabel, View dividerLine) {
        // This is plain assignment; no view is read or changed while the holder is built.
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.closeIcon = closeIcon;
        this.discountLabel = discountLabel;
        this.nameLabel = nameLabel;
        this.timeLabel = timeLabel;
        this.pointLabel = pointLabel;
        this.volumeLabel = volumeLabel;
        this.priceLabel = priceLabel;
        this.dotCardOne = dotCardOne;
        this.dotCardTwo = dotCardTwo;
        this.descriptionText = descriptionText;
        this.descriptionLabel = descriptionLabel;
        this.termConditionText = termConditionText;
        this.termConditionLabel = termConditionLabel;
        this.dividerLine = dividerLine;
    }

    /**
     * Returns the same LinearLayout held in rootView, typed as View.
     */
    public View getRoot() {
        return rootView;
    }

    private static <T extends View> T require(View root, int id) {
        // findChildViewById returns null when no view with this id is found under root, and that
        // null is turned into the exception below.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message carries the full resource name. For example, a layout without tvPoint
            // fails with a message ending in id/tvPoint.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /** Inflates with no parent; every id is required, the first missing one is named. */
    public static PackageDetailBinding inflate(LayoutInflater inflater) {
        // With no parent, the return value is the inflated root itself, and the root's own layout
        // attributes are not applied against any container.
        View root = inflater.inflate(R.layout.bottom_sheet_packages_purchase, null, false);
        // Arguments are evaluated left to right, so btnBuy is checked first and vwLine last. This
        // order must match the constructor's parameter order. Many parameters share the type
        // AppCompatTextView, so swapping two of them would still compile but fill the wrong
        // fields.
        return new PackageDetailBinding((LinearLayout) root,
                require(root, R.id.btnBuy),
                require(root, R.id.ivClose),
                require(root, R.id.tvDiscount),
                require(root, R.id.tvName),
                require(root, R.id.tvTime),
                require(root, R.id.tvPoint),
                require(root, R.id.tvVolume),
                require(root, R.id.tvPrice),
                require(root, R.id.cvDot),
                require(root, R.id.cvDot1),
                require(root, R.id.tvDescription),
                require(root, R.id.lblDescription),
                require(root, R.id.tvTermCondition),
                require(root, R.id.lblTermCondition),
                require(root, R.id.vwLine));
    }
}
