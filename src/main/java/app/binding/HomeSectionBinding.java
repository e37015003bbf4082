/*
 * Holds four view references taken from one of several layouts, and each factory checks that the
 * required children exist before building the holder. Each static factory looks up children by ID
 * with ViewBindings.findChildViewById in a fixed order and records the ID it is about to look for.
 * It throws NullPointerException naming the first absent ID; some IDs are checked and then
 * dropped. The overloaded constructors differ mainly in which parameter lands in which field, so
 * the overload Java picks from the static argument types decides what rootView, firstView,
 * secondView and thirdView hold. The getters return those fields under names tied to the
 * purchase-login and toolbar layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrovia.yatha.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import a3.a_2;
import androidx.viewbinding.ViewBindings;

/* Binding shared by several layouts; what each field holds depends on the factory method used. */
public final class HomeSectionBinding implements a_2 {

    /**
     * Returned by getRoot. Most factories put the layout root here, but bindDownloadControls
     * stores the pause icon and bindShortsList stores the btn_view_all_shorts image.
     */
    public final View rootView;

    /**
     * Holds the toolbar in bindToolbarTitle and in bind's status and fallback paths, btnOkay for
     * the purchase-login sheet, the status label in bindAppBar, and the list in bindPartnerList
     * and bindShortsList.
     */
    public final View secondView;

    /**
     * Holds ivClose for the purchase-login sheet, the title text in bindToolbarTitle,
     * bindShortsList and bind's fallback path, and the toolbar in bindAppBar and bind's clear-all
     * path.
     */
    public final View firstView;

    /**
     * Holds cvPhoneNumber for the purchase-login sheet, the root card in bindShortsList, the root
     * LinearLayoutCompat in bindDownloadControls, and the list in bind's fallback path.
     */
    public final View thirdView;

    /**
     * Maps its arguments as root, second, third, first. A LinearLayout root (including
     * AppBarLayout, which extends it) makes Java choose this overload over the private all-View
     * one. For example, inflatePurchaseLogin's (root, btnOkay, cvPhoneNumber, ivClose) lands as
     * rootView, secondView, thirdView, firstView.
     */
    public HomeSectionBinding(LinearLayout linearLayout, View view, View view2, View view3) {
        this.rootView = linearLayout;
        this.secondView = view;
        this.thirdView = view2;
        this.firstView = view3;
    }

    public static HomeSectionBinding bindDownloadControls(View view) {
        // missingId is advanced just before each lookup, so on failure it names the first absent
        // child. If ivDownloadCancel is found but ivDownloadPause is not, the message uses
        // ivDownloadPause.
        int missingId = R.id.ivDownloadCancel;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivDownloadCancel);
        if (appCompatImageView != null) {
            missingId = R.id.ivDownloadPause;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivDownloadPause);
            if (appCompatImageView2 != null) {
                missingId = R.id.ivDownloadResume;
                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivDownloadResume);
                if (appCompatImageView3 != null) {
                    // The cast requires the bound view to be a LinearLayoutCompat; any other root
                    // type fails with ClassCastException.
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view;
                    // Resolves to the AppCompatImageView overload: cancel becomes firstView, pause
                    // becomes rootView, resume becomes secondView and the root becomes thirdView.
                    return new HomeSectionBinding(appCompatImageView, appCompatImageView2, appCompatImageView3, linearLayoutCompat);
                }
            }
        }
        // getResourceName returns the package-qualified resource name, so the exception identifies
        // the absent view by its layout ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static HomeSectionBinding bindPartnerList(View view) {
        int missingId = R.id.btnViewAll;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btnViewAll);
        if (appCompatImageView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            missingId = R.id.rvItem;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvItem);
            if (recyclerView != null) {
                missingId = R.id.tv_title;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                if (appCompatTextView != null) {
                    // Also the AppCompatImageView overload: btnViewAll goes to firstView, the
                    // ConstraintLayout root to rootView, rvItem to secondView and tv_title to
                    // thirdView.
                    return new HomeSectionBinding(appCompatImageView, constraintLayout, recyclerView, appCompatTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static HomeSectionBinding bindAppBar(View view) {
        // The cast runs before any lookup, so a root that is not an AppBarLayout fails with
        // ClassCastException even if all the children exist.
        AppBarLayout appBarLayout = (AppBarLayout) view;
        int missingId = R.id.btnDisplayStatus;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.btnDisplayStatus);
        if (appCompatTextView != null) {
            missingId = R.id.btnShare;
            AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.btnShare);
            if (appCompatImageButton != null) {
                missingId = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    // AppBarLayout is a LinearLayout, so this takes the first constructor: the
                    // status label goes to secondView, the share button to thirdView and the
                    // toolbar to firstView.
                    return new HomeSectionBinding(appBarLayout, appCompatTextView, appCompatImageButton, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static HomeSectionBinding bindToolbarTitle(View view) {
        AppBarLayout appBarLayout = (AppBarLayout) view;
        int missingId = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar != null) {
            missingId = R.id.tvClearAll;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvClearAll);
            if (textView != null) {
                missingId = R.id.tvSkip;
                // tvSkip must be present but is not kept in the binding.
                if (((TextView) ViewBindings.findChildViewById(view, R.id.tvSkip)) != null) {
                    missingId = R.id.tv_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                    if (textView2 != null) {
                        // Lands as rootView = app bar, secondView = toolbar, thirdView =
                        // tvClearAll, firstView = tv_title.
                        return new HomeSectionBinding(appBarLayout, toolbar, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static HomeSectionBinding bindShortsList(View view) {
        int missingId = R.id.btn_view_all_shorts;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_view_all_shorts);
        if (imageView != null) {
            missingId = R.id.cl_title_description;
            // cl_title_description and iv_short are only checked for presence; neither is stored.
            if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_title_description)) != null) {
                missingId = R.id.iv_short;
                if (((ImageView) ViewBindings.findChildViewById(view, R.id.iv_short)) != null) {
                    missingId = R.id.rvItem;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvItem);
                    if (recyclerView != null) {
                        missingId = R.id.tv_title;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                        if (appCompatTextView != null) {
                            MaterialCardView materialCardView = (MaterialCardView) view;
                            // Matches the
                            // ImageView/RecyclerView/AppCompatTextView/MaterialCardView
                            // constructor exactly, so the root card goes to thirdView and
                            // btn_view_all_shorts to rootView.
                            return new HomeSectionBinding(imageView, recyclerView, appCompatTextView, materialCardView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static HomeSectionBinding inflatePurchaseLogin(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflates with attachToRoot false, so viewGroup only supplies layout parameters and the
        // caller must add getRoot() to a parent itself.
        View inflate = layoutInflater.inflate(R.layout.bottom_sheet_packages_purchase_login, viewGroup, false);
        int missingId = R.id.btnOkay;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btnOkay);
        if (materialButton != null) {
            missingId = R.id.cvPhoneNumber;
            MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.cvPhoneNumber);
            if (materialCardView != null) {
                missingId = R.id.icon1;
                // icon1, icon2, lblTitle and tvSuccess are required but not stored.
                if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.icon1)) != null) {
                    missingId = R.id.icon2;
                    if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.icon2)) != null) {
                        missingId = R.id.ivClose;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ivClose);
                        if (appCompatImageView != null) {
                            missingId = R.id.lblTitle;
                            if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.lblTitle)) != null) {
                                missingId = R.id.tvSuccess;
                                if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvSuccess)) != null) {
                                    // The root must be a LinearLayout. The resulting fields are
                                    // what getCloseButton, getConfirmButton and getCardView
                                    // return.
                                    return new HomeSectionBinding((LinearLayout) inflate, materialButton, materialCardView, appCompatImageView);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    public static HomeSectionBinding inflateCaster(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Uses the same inflate-then-check pattern as inflatePurchaseLogin, with ivCaster,
        // tvCaster and tvCasterName all required.
        View inflate = layoutInflater.inflate(R.layout.view_holder_movie_detail_caster, viewGroup, false);
        int missingId = R.id.ivCaster;
        CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(inflate, R.id.ivCaster);
        if (circleImageView != null) {
            missingId = R.id.tvCaster;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvCaster);
            if (appCompatTextView != null) {
                missingId = R.id.tvCasterName;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvCasterName);
                if (appCompatTextView2 != null) {
                    // First constructor: ivCaster goes to secondView, tvCaster to thirdView and
                    // tvCasterName to firstView.
                    return new HomeSectionBinding((LinearLayout) inflate, circleImageView, appCompatTextView, appCompatTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Chosen when the first argument is statically an AppCompatImageView and no more specific
     * overload fits; the second argument, not the first, becomes rootView.
     */
    public HomeSectionBinding(AppCompatImageView appCompatImageView, View view, View view2, View view3) {
        this.firstView = appCompatImageView;
        this.rootView = view;
        this.secondView = view2;
        this.thirdView = view3;
    }

    /**
     * The card argument goes to thirdView, the second to rootView and the last to firstView.
     */
    public HomeSectionBinding(MaterialCardView materialCardView, View view, View view2, View view3) {
        this.thirdView = materialCardView;
        this.rootView = view;
        this.secondView = view2;
        this.firstView = view3;
    }

    /**
     * With two cards, the first goes to thirdView and the second to rootView; the image goes to
     * firstView and the text to secondView.
     */
    public HomeSectionBinding(MaterialCardView materialCardView, MaterialCardView materialCardView2, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.thirdView = materialCardView;
        this.rootView = materialCardView2;
        this.firstView = appCompatImageView;
        this.secondView = appCompatTextView;
    }

    /**
     * After the root, fields follow argument order: the image to firstView, then the two texts to
     * secondView and thirdView.
     */
    public HomeSectionBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.firstView = appCompatImageView;
        this.secondView = appCompatTextView;
        this.thirdView = appCompatTextView2;
    }

    /**
     * Maps the image to rootView, the list to secondView, the text to firstView and the card to
     * thirdView; bindShortsList depends on this order.
     */
    public HomeSectionBinding(ImageView imageView, RecyclerView recyclerView, AppCompatTextView appCompatTextView, MaterialCardView materialCardView) {
        this.rootView = imageView;
        this.secondView = recyclerView;
        this.firstView = appCompatTextView;
        this.thirdView = materialCardView;
    }

    // The RecyclerView argument is not stored.
    public HomeSectionBinding(LinearLayout linearLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, RecyclerView recyclerView, AppCompatTextView appCompatTextView) {
        // The two image views become firstView and secondView, and the text view becomes
        // thirdView.
        this.rootView = linearLayout;
        this.firstView = appCompatImageView;
        this.secondView = appCompatImageView2;
        this.thirdView = appCompatTextView;
    }

    /**
     * Binds an included toolbar or section whose layout the caller does not name. An AppBarLayout
     * root is a toolbar include and is bound as in bindToolbarTitle. Any other root stays in
     * rootView, with its toolbar, title and list children (null when absent) in secondView,
     * firstView and thirdView; a detail screen's app bar (btnDisplayStatus) holds its status label
     * there in place of the title and its share button in place of the list; a list screen's
     * toolbar with a clear-all action (tvClearAll) keeps the toolbar, action and title as
     * firstView, secondView and thirdView.
     */
    public static HomeSectionBinding bind(View view) {
        // This is checked before the AppBarLayout test, so an app bar containing btnDisplayStatus
        // takes this lenient path instead of bindToolbarTitle. Here toolbar and share may be null
        // rather than causing an exception.
        View status = ViewBindings.findChildViewById(view, R.id.btnDisplayStatus);
        if (status != null) {
            // A detail screen's app bar: the status label, the toolbar and the share button.
            return new HomeSectionBinding(view, ViewBindings.findChildViewById(view, R.id.toolbar), status,
                    ViewBindings.findChildViewById(view, R.id.btnShare));
        }
        if (view instanceof AppBarLayout) {
            // Strict path: throws NullPointerException if toolbar, tvClearAll, tvSkip or tv_title
            // is missing.
            return bindToolbarTitle(view);
        }
        View clearAll = ViewBindings.findChildViewById(view, R.id.tvClearAll);
        // The instanceof test guards the LinearLayout cast. A clear-all action under another root
        // type falls through to the generic mapping, where tvClearAll is not kept.
        if (clearAll != null && view instanceof LinearLayout) {
            // A list screen's toolbar with a clear-all action: the toolbar in firstView, the action
            // in secondView and the title in thirdView.
            return new HomeSectionBinding((LinearLayout) view, clearAll, ViewBindings.findChildViewById(view, R.id.tv_title),
                    ViewBindings.findChildViewById(view, R.id.toolbar));
        }
        // For example, a ConstraintLayout section with tv_title and rvItem but no toolbar gives
        // secondView null, firstView the title and thirdView the list.
        return new HomeSectionBinding(view, ViewBindings.findChildViewById(view, R.id.toolbar),
                ViewBindings.findChildViewById(view, R.id.tv_title), ViewBindings.findChildViewById(view, R.id.rvItem));
    }

    /** The toolbar include of a screen; the same as bind. */
    public static HomeSectionBinding bindToolbar(View view) {
        return bind(view);
    }

    /**
     * Takes plain Views, so Java picks it only when the first argument is not statically one of
     * the more specific root types, as in bind.
     */
    private HomeSectionBinding(View root, View toolbar, View title, View list) {
        this.rootView = root;
        this.secondView = toolbar;
        this.firstView = title;
        this.thirdView = list;
    }

    /** The view kept as rootView, the root callers attach or measure (ViewBinding-style). */
    public View getRoot() {
        return rootView;
    }

    /** Purchase-login sheet: ivClose (firstView). */
    public View getCloseButton() {
        return firstView;
    }

    /** Purchase-login sheet: btnOkay (secondView). */
    public View getConfirmButton() {
        return secondView;
    }

    /** Purchase-login sheet: cvPhoneNumber (thirdView). */
    public View getCardView() {
        return thirdView;
    }

    /** The same card as getCardView. */
    public View getCard() {
        return thirdView;
    }

    /** Toolbar includes (bind, bindToolbarTitle): the Toolbar (secondView). */
    public androidx.appcompat.widget.Toolbar getToolbarView() {
        // The cast succeeds when secondView is a Toolbar or null; bindToolbarTitle and bind's
        // status and fallback paths store the toolbar there.
        return (androidx.appcompat.widget.Toolbar) secondView;
    }
}
