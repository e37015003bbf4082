/*
 * Holds eleven views under detail-screen field names and exposes nine of them again through
 * getters with login-screen names. Each getter returns its field unchanged, so the field name and
 * the getter always refer to the same view object. root and searchField are reachable only through
 * their fields. All references are set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import base.ViewBindingBase;

public final class MovieDetailBinding2 implements ViewBindingBase {
    public final ConstraintLayout root;
    public final MaterialButton watchButton;
    public final MaterialCardView posterCard;
    public final AppCompatEditText searchField;
    public final AppCompatImageView backImage;
    public final AppCompatImageView shareImage;
    public final AppCompatTextView titleView;
    public final RelativeLayout container;
    public final AppCompatTextView subtitleView;
    /**
     * divider and spacer are typed as plain View, and their getters return them as View, so
     * callers cast if they need a concrete type.
     */
    public final View divider;
    public final View spacer;
    /**
     * backImage and shareImage are both AppCompatImageView and are taken in that order.
     * getBackButton returns the first and getLogoImage the second, so swapping the arguments swaps
     * those getters too.
     */
    public MovieDetailBinding2(ConstraintLayout rootValue, MaterialButton watchButtonValue, MaterialCardView posterCardValue,
                              AppCompatEditText searchFieldValue, AppCompatImageView backImageValue, AppCompatImageView shareImageValue, AppCompatTextView titleViewValue,
                              RelativeLayout containerValue, AppCompatTextView subtitleViewValue, View dividerValue, View spacerValue) {
        root = rootValue;
        watchButton = watchButtonValue;
        posterCard = posterCardValue;
        searchField = searchFieldValue;
        backImage = backImageValue;
        shareImage = shareImageValue;
        titleView = titleViewValue;
        container = containerValue;
        subtitleView = subtitleViewValue;
        divider = dividerValue;
        spacer = spacerValue;
    }

    // The login screen (activity_login, bound by LoginBindingSupplier) reads these views by the
    // names below.
    public MaterialButton getContinueButton() { return watchButton; }
    /**
     * The Google login control is a MaterialCardView, so its click listener is set on the card
     * itself.
     */
    public MaterialCardView getGoogleButton() { return posterCard; }
    public AppCompatImageView getBackButton() { return backImage; }
    public AppCompatImageView getLogoImage() { return shareImage; }
    public AppCompatTextView getSocialLoginTitle() { return titleView; }
    public RelativeLayout getContentLayout() { return container; }
    public AppCompatTextView getTermsText() { return subtitleView; }
    public View getSocialLoginDivider() { return divider; }
    public View getSocialLoginLayout() { return spacer; }
}
