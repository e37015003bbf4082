/*
 * Builds view bindings for several activities: invoke picks a branch by kind, casts owner to that
 * branch's activity type and inflates its layout without a parent. Most branches look up each
 * required child id in a fixed order, recording the id about to be checked, and build the binding
 * only when every lookup succeeds; otherwise the recorded id becomes the resource name in the
 * thrown exception. Kinds 2, 6 and 8 hand inflation to helper functions on other binding classes
 * instead. The result is typed Any, so kind, owner and the caller's cast must all agree.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.AppLanguageChangeActivity
import com.lorrovia.yatha.activities.AppOfflineLaunchActivity
import com.lorrovia.yatha.activities.CommonWebViewActivity
import com.lorrovia.yatha.activities.LoginSuccessActivity
import com.lorrovia.yatha.activities.MusicActivity
import com.lorrovia.yatha.activities.OfflineWatchingActivity
import com.lorrovia.yatha.activities.PartnerDetailWebViewActivity
import com.lorrovia.yatha.activities.PlayOfflineVideoActivity
import com.lorrovia.yatha.activities.TopupWebViewActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyHistoryActivity
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.binding.ActivitySportLiveMatchBinding
import app.binding.ButtonLayoutBinding
import app.binding.ConstraintRadioBinding
import app.binding.DialogActionBinding
import app.binding.HomeSectionBinding
import app.binding.LoyaltyHistoryBinding
import app.binding.PartnerDetailWebBinding
import app.binding.PlayerCardBinding
import app.binding.ScreenBinding
import app.binding.WebBannerBinding
import app.binding.WebViewActivityBinding

/**
 * Inflates the layout of the activity selected by [kind] and binds its required views;
 * a missing view throws with the name of its id.
 */
class ViewBindingFactory(val owner: BaseActivity, val kind: Int) : () -> Any {
    /**
     * Kinds 0 to 8 each name one activity type, and every other value, negatives included, falls
     * to the loyalty history branch; the caller must cast the returned Any to the binding type of
     * that branch.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // The cast ties kind 0 to AppLanguageChangeActivity; an owner of another type
                // throws ClassCastException before anything is inflated.
                val layoutInflater: LayoutInflater = (owner as AppLanguageChangeActivity).layoutInflater
                // With a null parent and attachToRoot false, the root comes back detached and its
                // XML layout params are not resolved against any parent.
                val view = layoutInflater.inflate(R.layout.activity_app_choose_language, null, false)
                // missingId always holds the id of the lookup in progress, so a failed check
                // leaves it pointing at the first absent view; for example, if btnGo exists but
                // lblChooseLanguage does not, the message names lblChooseLanguage.
                var missingId = R.id.btnGo
                val btnGo = ViewBindings.findChildViewById(view, R.id.btnGo) as MaterialButton?
                if (btnGo != null) {
                    missingId = R.id.lblChooseLanguage
                    // The three labels and the radio group are only checked for presence; the
                    // binding keeps just the root, the button and the two radio buttons.
                    if ((ViewBindings.findChildViewById(view, R.id.lblChooseLanguage) as AppCompatTextView?) != null) {
                        missingId = R.id.lblLanguageDesc
                        if ((ViewBindings.findChildViewById(view, R.id.lblLanguageDesc) as AppCompatTextView?) != null) {
                            missingId = R.id.lblLanguageTitle
                            if ((ViewBindings.findChildViewById(view, R.id.lblLanguageTitle) as AppCompatTextView?) != null) {
                                missingId = R.id.rdbEnglish
                                val rdbEnglish = ViewBindings.findChildViewById(view, R.id.rdbEnglish) as AppCompatRadioButton?
                                if (rdbEnglish != null) {
                                    missingId = R.id.rdbMyanmar
                                    val rdbMyanmar = ViewBindings.findChildViewById(view, R.id.rdbMyanmar) as AppCompatRadioButton?
                                    if (rdbMyanmar != null) {
                                        missingId = R.id.rdg
                                        if ((ViewBindings.findChildViewById(view, R.id.rdg) as RadioGroup?) != null) {
                                            // The root cast requires the layout's top view to be a
                                            // ConstraintLayout; any other root class throws
                                            // ClassCastException here rather than the missing-view
                                            // exception.
                                            return ConstraintRadioBinding(
                                                view as ConstraintLayout,
                                                btnGo,
                                                rdbEnglish,
                                                rdbMyanmar
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only after a failed check; getResourceName turns the numeric id into its
                // package:type/name form for the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {
                val layoutInflater: LayoutInflater = (owner as AppOfflineLaunchActivity).layoutInflater
                val view = layoutInflater.inflate(R.layout.activity_offline_launch, null, false)
                var missingId = R.id.btnGoOffline
                val btnGoOffline = ViewBindings.findChildViewById(view, R.id.btnGoOffline) as MaterialButton?
                if (btnGoOffline != null) {
                    missingId = R.id.ivOffline
                    if ((ViewBindings.findChildViewById(view, R.id.ivOffline) as AppCompatImageView?) != null) {
                        missingId = R.id.lblOne
                        if ((ViewBindings.findChildViewById(view, R.id.lblOne) as AppCompatTextView?) != null) {
                            // The image and label must exist, but the binding keeps only the root
                            // and the offline button.
                            return ButtonLayoutBinding(view as ConstraintLayout, btnGoOffline)
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            2 -> {
                val layoutInflater: LayoutInflater = (owner as CommonWebViewActivity).layoutInflater
                // Kind 2 leaves inflation and binding entirely to
                // WebViewActivityBinding.inflateWebView.
                WebViewActivityBinding.inflateWebView(layoutInflater)
            }
            3 -> {
                val layoutInflater: LayoutInflater = (owner as LoginSuccessActivity).layoutInflater
                val view = layoutInflater.inflate(R.layout.activity_login_success, null, false)
                var missingId = R.id.btnStarted
                val btnStarted = ViewBindings.findChildViewById(view, R.id.btnStarted) as MaterialButton?
                if (btnStarted != null) {
                    missingId = R.id.ivSuccess
                    // ivSuccess and lblLoginDesc are presence checks only; the binding keeps the
                    // root, the button and the two name labels.
                    if ((ViewBindings.findChildViewById(view, R.id.ivSuccess) as AppCompatImageView?) != null) {
                        missingId = R.id.lblLoginDesc
                        if ((ViewBindings.findChildViewById(view, R.id.lblLoginDesc) as AppCompatTextView?) != null) {
                            missingId = R.id.lblWelcomeBack
                            val lblWelcomeBack = ViewBindings.findChildViewById(view, R.id.lblWelcomeBack) as AppCompatTextView?
                            if (lblWelcomeBack != null) {
                                missingId = R.id.tvLoginName
                                val tvLoginName = ViewBindings.findChildViewById(view, R.id.tvLoginName) as AppCompatTextView?
                                if (tvLoginName != null) {
                                    return DialogActionBinding(
                                        view as ConstraintLayout,
                                        btnStarted,
                                        lblWelcomeBack,
                                        tvLoginName
                                    )
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            4 -> {
                val layoutInflater: LayoutInflater = (owner as MusicActivity).layoutInflater
                val view = layoutInflater.inflate(R.layout.activity_music, null, false)
                var missingId = R.id.ivBack
                // Here ivBack is cast to MaterialButton, while the loyalty branch casts the same
                // id to AppCompatImageView, so each cast follows its own layout and a view of
                // another class throws ClassCastException.
                val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as MaterialButton?
                if (ivBack != null) {
                    val layout = view as ConstraintLayout
                    // The WebView is looked up before missingId moves to web_view, and missingId
                    // is updated only after that lookup fails, which reports the same id as the
                    // other branches' order would.
                    val webView = ViewBindings.findChildViewById(view, R.id.web_view) as WebView?
                    if (webView != null) {
                        return WebBannerBinding(layout, ivBack, webView)
                    }
                    missingId = R.id.web_view
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            5 -> {
                val layoutInflater: LayoutInflater = (owner as OfflineWatchingActivity).layoutInflater
                val view = layoutInflater.inflate(R.layout.activity_offline_watching, null, false)
                var missingId = R.id.btn_clear
                // The labelled block lets a failure among the outer views found after the empty
                // view leave through return@checks and reach the shared throw below, instead of
                // the throw that reports ids inside the empty view.
                run checks@{
                    if ((ViewBindings.findChildViewById(view, R.id.btn_clear) as MaterialButton?) != null) {
                        missingId = R.id.empty_view
                        val emptyView: View? = ViewBindings.findChildViewById(view, R.id.empty_view)
                        if (emptyView != null) {
                            // ids inside the included empty view are reported against that view
                            var emptyMissingId = R.id.btn_explore_now
                            // This lookup searches inside emptyView, not the root, so the id has
                            // to belong to the included layout.
                            val btnExploreNow = ViewBindings.findChildViewById(emptyView, R.id.btn_explore_now) as MaterialButton?
                            if (btnExploreNow != null) {
                                // The included layout's root must be a LinearLayoutCompat; the
                                // cast happens before tv_description is checked, so a wrong root
                                // class throws ClassCastException even when tv_description is also
                                // absent.
                                val emptyLayout = emptyView as LinearLayoutCompat
                                val tvDescription = ViewBindings.findChildViewById(emptyView, R.id.tv_description) as AppCompatTextView?
                                if (tvDescription != null) {
                                    // The empty-view binding is built before the remaining outer
                                    // checks and is discarded if any of them fails.
                                    val emptyBinding = ActivitySportLiveMatchBinding(
                                        btnExploreNow,
                                        emptyLayout,
                                        tvDescription
                                    )
                                    // Once the empty view is complete, tracking switches back to
                                    // missingId for ids under the root.
                                    missingId = R.id.lblDescription
                                    if ((ViewBindings.findChildViewById(view, R.id.lblDescription) as AppCompatTextView?) != null) {
                                        missingId = R.id.rvOfflineWatching
                                        val rvOfflineWatching = ViewBindings.findChildViewById(view, R.id.rvOfflineWatching) as RecyclerView?
                                        if (rvOfflineWatching != null) {
                                            missingId = R.id.tlb_offline_watching
                                            val toolbar: View? = ViewBindings.findChildViewById(view, R.id.tlb_offline_watching)
                                            if (toolbar != null) {
                                                // The toolbar view is passed to
                                                // HomeSectionBinding.bindToolbarTitle, and that
                                                // nested binding, not the raw view, is stored in
                                                // ScreenBinding.
                                                val toolbarBinding = HomeSectionBinding.bindToolbarTitle(toolbar)
                                                return ScreenBinding(
                                                    view as ConstraintLayout,
                                                    emptyBinding,
                                                    rvOfflineWatching,
                                                    toolbarBinding
                                                )
                                            }
                                        }
                                    }
                                    // Reached when lblDescription, rvOfflineWatching or the
                                    // toolbar is absent; leaving the block skips the empty-view
                                    // throw, so for example a missing rvOfflineWatching is
                                    // reported by name from the root below.
                                    return@checks
                                }
                                // tv_description becomes the reported id only after its lookup
                                // fails, the same order as web_view in kind 4.
                                emptyMissingId = R.id.tv_description
                            }
                            // The name is resolved through emptyView's resources, and throwing
                            // here keeps the outer throw from running for gaps inside the empty
                            // view.
                            val resourceName = emptyView.resources.getResourceName(emptyMissingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                    }
                }
                // Reached either when btn_clear or empty_view is missing, because the block then
                // ends without returning, or through return@checks.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            6 -> {
                val layoutInflater: LayoutInflater = (owner as PartnerDetailWebViewActivity).layoutInflater
                // Kinds 6 and 8 both inflate through PartnerDetailWebBinding.inflate, so their
                // activities share one binding type.
                PartnerDetailWebBinding.inflate(layoutInflater)
            }
            7 -> {
                val layoutInflater: LayoutInflater = (owner as PlayOfflineVideoActivity).layoutInflater
                val view = layoutInflater.inflate(R.layout.activity_play_video_offline, null, false)
                var missingId = R.id.cvPlayerLogo
                val cvPlayerLogo = ViewBindings.findChildViewById(view, R.id.cvPlayerLogo) as MaterialCardView?
                if (cvPlayerLogo != null) {
                    missingId = R.id.ivPlayerLogo
                    // ivPlayerLogo must exist but is not kept; the binding holds the root, the
                    // logo card, the player view and the toolbar binding.
                    if ((ViewBindings.findChildViewById(view, R.id.ivPlayerLogo) as AppCompatImageView?) != null) {
                        missingId = R.id.player_view
                        val playerView = ViewBindings.findChildViewById(view, R.id.player_view) as PlayerView?
                        if (playerView != null) {
                            missingId = R.id.tlb_play_offline
                            val toolbar: View? = ViewBindings.findChildViewById(view, R.id.tlb_play_offline)
                            if (toolbar != null) {
                                // As in kind 5, the toolbar goes through
                                // HomeSectionBinding.bindToolbarTitle, so both screens' toolbars
                                // use the same title binding type.
                                val toolbarBinding = HomeSectionBinding.bindToolbarTitle(toolbar)
                                return PlayerCardBinding(
                                    view as ConstraintLayout,
                                    cvPlayerLogo,
                                    playerView,
                                    toolbarBinding
                                )
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            8 -> {
                val layoutInflater: LayoutInflater = (owner as TopupWebViewActivity).layoutInflater
                // Same helper as kind 6 with a TopupWebViewActivity owner; the cast above is the
                // only difference between the two branches.
                PartnerDetailWebBinding.inflate(layoutInflater)
            }
            else -> {
                // Every kind not matched above lands here, so an owner that is not a
                // LoyaltyHistoryActivity throws ClassCastException.
                val layoutInflater: LayoutInflater = (owner as LoyaltyHistoryActivity).layoutInflater
                val view = layoutInflater.inflate(R.layout.activity_loyalty_history, null, false)
                var missingId = R.id.btnRedeemNow
                val btnRedeemNow = ViewBindings.findChildViewById(view, R.id.btnRedeemNow) as MaterialButton?
                if (btnRedeemNow != null) {
                    missingId = R.id.cvExpireSoon
                    val cvExpireSoon = ViewBindings.findChildViewById(view, R.id.cvExpireSoon) as MaterialCardView?
                    if (cvExpireSoon != null) {
                        missingId = R.id.ivBack
                        val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView?
                        if (ivBack != null) {
                            missingId = R.id.lblExpireSoon
                            // lblExpireSoon, and tvTitle below, are checked for presence only and
                            // do not appear in the binding.
                            if ((ViewBindings.findChildViewById(view, R.id.lblExpireSoon) as AppCompatTextView?) != null) {
                                missingId = R.id.rvHistoryCategory
                                val rvHistoryCategory = ViewBindings.findChildViewById(view, R.id.rvHistoryCategory) as RecyclerView?
                                if (rvHistoryCategory != null) {
                                    missingId = R.id.rvItem
                                    val rvItem = ViewBindings.findChildViewById(view, R.id.rvItem) as RecyclerView?
                                    if (rvItem != null) {
                                        missingId = R.id.tvTitle
                                        if ((ViewBindings.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?) != null) {
                                            missingId = R.id.vwHeader
                                            // vwHeader is taken as a plain View, so any view class
                                            // under that id passes the check.
                                            val vwHeader: View? = ViewBindings.findChildViewById(view, R.id.vwHeader)
                                            if (vwHeader != null) {
                                                // The binding keeps the root and six children: the
                                                // button, the expiry card, the back image, both
                                                // lists and the header view.
                                                return LoyaltyHistoryBinding(
                                                    view as ConstraintLayout,
                                                    btnRedeemNow,
                                                    cvExpireSoon,
                                                    ivBack,
                                                    rvHistoryCategory,
                                                    rvItem,
                                                    vwHeader
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Like every hand-checked branch, a missing view throws NullPointerException with
                // the id's resource name; nothing partial is returned.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
