/*
 * Builds one of several objects tied to a SearchActivity, picked by the integer index fixed at
 * construction. Index 0 inflates the search screen layout, looks up 42 child views by id in a
 * fixed order, binds the included section layouts, and returns a SearchBinding built from the
 * results. The first lookup that returns null ends the chain with a NullPointerException naming
 * that id. Every other index returns the activity's default view-model provider factory, its
 * view-model store or its default creation extras. Each invoke call does its work again, so index
 * 0 inflates a new view tree every time.
 */
package app.ui2

import android.view.View
import androidx.viewbinding.ViewBindings
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeSectionBinding
import app.binding.SearchBinding
import app.binding.SectionBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import kotlin.jvm.functions.Function0

/**
 * Implements Function0 so an instance can be passed wherever a no-argument function returning a
 * value is expected. activity supplies the inflater and the view-model objects, and index selects
 * which of them invoke produces. Both properties are read-only vals set once, so a given instance
 * always takes the same branch of invoke.
 */
class SearchViewFactory(
    val activity: SearchActivity, val index: Int
) : Function0<Any?> {
    /**
     * The return type narrows Function0's Any? to non-null Any. Each branch below either yields a
     * value or throws.
     */
    override operator fun invoke(): Any {
        // The index picks the branch. 0 builds the binding; 1, 4 and 7 return the factory; 2, 5
        // and 8 return the store. 3, 6 and any other value, including negatives and numbers above
        // 8, return the creation extras.
        return when (index) {
            0 -> {
                val layoutInflater = activity.layoutInflater
                // Inflates with a null parent and attachToRoot false, so the returned root is not
                // added to any parent here. That same view is the search root for every lookup
                // below and also the root handed to SearchBinding.
                val view = layoutInflater.inflate(R.layout.activity_search, null, false)
                // Id of the view being looked up; reported if it is missing
                var missingId = R.id.appBar
                // Every step follows one pattern: record the id in missingId, look it up, and go
                // one level deeper only if the result is non-null. Recording the id before the
                // lookup is what lets the final throw name the exact view that failed. The cast is
                // to a nullable type, so a null result passes through. A view of a different class
                // under this id raises ClassCastException rather than the missing-view error.
                val `appBar` = ViewBindings.findChildViewById(view, R.id.appBar) as AppBarLayout?
                if (`appBar` != null) {
                    // Reached only when appBar exists. From here missingId advances by one id per
                    // level, so its value at any moment is the last id tried.
                    missingId = R.id.btnClear
                    val btnClear = ViewBindings.findChildViewById(view, R.id.btnClear) as AppCompatImageView?
                    if (btnClear != null) {
                        // Worked example: suppose appBar and btnClear are found but this lookup
                        // returns null. missingId still holds R.id.btn_live_channel_view_all, no
                        // deeper level runs, and control falls through to the throw, whose message
                        // carries this id's resource name.
                        missingId = R.id.btn_live_channel_view_all
                        val btnLiveChannelViewAll =
                            ViewBindings.findChildViewById(view, R.id.btn_live_channel_view_all) as ImageView?
                        if (btnLiveChannelViewAll != null) {
                            missingId = R.id.btn_partner_view_all
                            val btnPartnerViewAll =
                                ViewBindings.findChildViewById(view, R.id.btn_partner_view_all) as ImageView?
                            if (btnPartnerViewAll != null) {
                                // The class named in each cast must match the widget declared in
                                // the layout. Changing a widget's class in the layout without
                                // updating the matching cast here makes that step throw
                                // ClassCastException.
                                missingId = R.id.clGenre
                                val clGenre = ViewBindings.findChildViewById(view, R.id.clGenre) as RelativeLayout?
                                if (clGenre != null) {
                                    // The order of these checks decides which id is reported when
                                    // several views are absent. Only the first absent one in this
                                    // chain is ever named; the order of views in the layout file
                                    // plays no part.
                                    missingId = R.id.cvCastAndDirector
                                    val cvCastAndDirector =
                                        ViewBindings.findChildViewById(view, R.id.cvCastAndDirector) as MaterialCardView?
                                    if (cvCastAndDirector != null) {
                                        missingId = R.id.cvGenre
                                        val cvGenre =
                                            ViewBindings.findChildViewById(view, R.id.cvGenre) as MaterialCardView?
                                        if (cvGenre != null) {
                                            missingId = R.id.cvLiveChannel
                                            val cvLiveChannel =
                                                ViewBindings.findChildViewById(view, R.id.cvLiveChannel) as MaterialCardView?
                                            if (cvLiveChannel != null) {
                                                missingId = R.id.cvPartners
                                                val cvPartners =
                                                    ViewBindings.findChildViewById(view, R.id.cvPartners) as MaterialCardView?
                                                if (cvPartners != null) {
                                                    missingId = R.id.cvSearch
                                                    val cvSearch =
                                                        ViewBindings.findChildViewById(view, R.id.cvSearch) as MaterialCardView?
                                                    if (cvSearch != null) {
                                                        missingId = R.id.etSearch
                                                        val etSearch = ViewBindings.findChildViewById(view, R.id.etSearch) as AppCompatEditText?
                                                        if (etSearch != null) {
                                                            // flb is cast to FlexboxLayout from the Flexbox
                                                            // library. Like every other id in the chain, it must
                                                            // be present for the build to continue.
                                                            missingId = R.id.flb
                                                            val flb = ViewBindings.findChildViewById(view, R.id.flb) as FlexboxLayout?
                                                            if (flb != null) {
                                                                missingId = R.id.ivShowResult
                                                                val ivShowResult = ViewBindings.findChildViewById(view, R.id.ivShowResult) as AppCompatImageView?
                                                                if (ivShowResult != null) {
                                                                    missingId = R.id.lblArtist
                                                                    val lblArtist = ViewBindings.findChildViewById(view, R.id.lblArtist) as AppCompatTextView?
                                                                    if (lblArtist != null) {
                                                                        missingId = R.id.lblBrowserByPartner
                                                                        val lblBrowserByPartner = ViewBindings.findChildViewById(view, R.id.lblBrowserByPartner) as AppCompatTextView?
                                                                        if (lblBrowserByPartner != null) {
                                                                            missingId = R.id.lblFilterBy
                                                                            val lblFilterBy = ViewBindings.findChildViewById(view, R.id.lblFilterBy) as AppCompatTextView?
                                                                            if (lblFilterBy != null) {
                                                                                missingId = R.id.lblLiveChannel
                                                                                val lblLiveChannel = ViewBindings.findChildViewById(view, R.id.lblLiveChannel) as AppCompatTextView?
                                                                                if (lblLiveChannel != null) {
                                                                                    missingId = R.id.lblResult
                                                                                    val lblResult = ViewBindings.findChildViewById(view, R.id.lblResult) as AppCompatTextView?
                                                                                    if (lblResult != null) {
                                                                                        missingId = R.id.lblShowResult
                                                                                        val lblShowResult = ViewBindings.findChildViewById(view, R.id.lblShowResult) as AppCompatTextView?
                                                                                        if (lblShowResult != null) {
                                                                                            // To add a required view, insert another
                                                                                            // record-then-look-up level somewhere in this chain
                                                                                            // and pass its result into SearchBinding. Where the
                                                                                            // level goes only affects which id is reported first
                                                                                            // when several views are absent.
                                                                                            missingId = R.id.lblShowResultDesc
                                                                                            val lblShowResultDesc = ViewBindings.findChildViewById(view, R.id.lblShowResultDesc) as AppCompatTextView?
                                                                                            if (lblShowResultDesc != null) {
                                                                                                missingId = R.id.lblTitle
                                                                                                val lblTitle = ViewBindings.findChildViewById(view, R.id.lblTitle) as AppCompatTextView?
                                                                                                if (lblTitle != null) {
                                                                                                    // lyKeyword here and lySearchResult further down are
                                                                                                    // both NestedScrollView lookups. Both are required
                                                                                                    // exactly like the plain widgets.
                                                                                                    missingId = R.id.lyKeyword
                                                                                                    val lyKeyword = ViewBindings.findChildViewById(view, R.id.lyKeyword) as NestedScrollView?
                                                                                                    if (lyKeyword != null) {
                                                                                                        missingId = R.id.lyLiveMatch
                                                                                                        // Included layouts are fetched as plain View with no
                                                                                                        // cast. The value is only handed to a section binder
                                                                                                        // below and is not stored as a widget.
                                                                                                        val lyLiveMatch = ViewBindings.findChildViewById<View>(view, R.id.lyLiveMatch)
                                                                                                        if (lyLiveMatch != null) {
                                                                                                            // The section binding is built right after its
                                                                                                            // include is found and before the next id is
                                                                                                            // recorded. If bindSection itself throws, that
                                                                                                            // exception propagates from here, not the missingId
                                                                                                            // message.
                                                                                                            val sectionLiveMatch = SectionBinding.bindSection(lyLiveMatch)
                                                                                                            missingId = R.id.lyMovies
                                                                                                            val lyMovies = ViewBindings.findChildViewById<View>(view, R.id.lyMovies)
                                                                                                            if (lyMovies != null) {
                                                                                                                val sectionMovies = SectionBinding.bindSection(lyMovies)
                                                                                                                missingId = R.id.lySearchResult
                                                                                                                val lySearchResult = ViewBindings.findChildViewById(view, R.id.lySearchResult) as NestedScrollView?
                                                                                                                if (lySearchResult != null) {
                                                                                                                    missingId = R.id.lySeries
                                                                                                                    val lySeries = ViewBindings.findChildViewById<View>(view, R.id.lySeries)
                                                                                                                    if (lySeries != null) {
                                                                                                                        // lyLiveMatch, lyMovies, lySeries and lySport all go
                                                                                                                        // through SectionBinding.bindSection. lyShorts below
                                                                                                                        // is the one include bound by a different class.
                                                                                                                        val sectionSeries = SectionBinding.bindSection(lySeries)
                                                                                                                        missingId = R.id.lyShorts
                                                                                                                        val lyShorts = ViewBindings.findChildViewById<View>(view, R.id.lyShorts)
                                                                                                                        if (lyShorts != null) {
                                                                                                                            // lyShorts is bound with HomeSectionBinding.bind,
                                                                                                                            // not SectionBinding.bindSection. The result is
                                                                                                                            // passed to SearchBinding in the slot after
                                                                                                                            // sectionSeries.
                                                                                                                            val homeSectionShorts = HomeSectionBinding.bind(lyShorts)
                                                                                                                            missingId = R.id.lySport
                                                                                                                            val lySport = ViewBindings.findChildViewById<View>(view, R.id.lySport)
                                                                                                                            if (lySport != null) {
                                                                                                                                val sectionSport = SectionBinding.bindSection(lySport)
                                                                                                                                missingId = R.id.pageGenre
                                                                                                                                // pageGenre is a SpringDotsIndicator from the
                                                                                                                                // dots-indicator library, and vpGenre further down
                                                                                                                                // is a WrapContentHeightViewPager. This method only
                                                                                                                                // looks both up and hands them to SearchBinding; it
                                                                                                                                // does not connect the indicator to the pager.
                                                                                                                                val pageGenre = ViewBindings.findChildViewById(view, R.id.pageGenre) as SpringDotsIndicator?
                                                                                                                                if (pageGenre != null) {
                                                                                                                                    // Six RecyclerView lookups run in a row, from
                                                                                                                                    // rvArtist to rvPartner. None of them gets an
                                                                                                                                    // adapter or a layout manager in this method.
                                                                                                                                    missingId = R.id.rvArtist
                                                                                                                                    val rvArtist = ViewBindings.findChildViewById(view, R.id.rvArtist) as RecyclerView?
                                                                                                                                    if (rvArtist != null) {
                                                                                                                                        missingId = R.id.rvFilterBy
                                                                                                                                        val rvFilterBy = ViewBindings.findChildViewById(view, R.id.rvFilterBy) as RecyclerView?
                                                                                                                                        if (rvFilterBy != null) {
                                                                                                                                            missingId = R.id.rvFilterByGenre
                                                                                                                                            val rvFilterByGenre = ViewBindings.findChildViewById(view, R.id.rvFilterByGenre) as RecyclerView?
                                                                                                                                            if (rvFilterByGenre != null) {
                                                                                                                                                missingId = R.id.rvKeyWord
                                                                                                                                                val rvKeyWord = ViewBindings.findChildViewById(view, R.id.rvKeyWord) as RecyclerView?
                                                                                                                                                if (rvKeyWord != null) {
                                                                                                                                                    missingId = R.id.rvLiveChannel
                                                                                                                                                    val rvLiveChannel = ViewBindings.findChildViewById(view, R.id.rvLiveChannel) as RecyclerView?
                                                                                                                                                    if (rvLiveChannel != null) {
                                                                                                                                                        missingId = R.id.rvPartner
                                                                                                                                                        val rvPartner = ViewBindings.findChildViewById(view, R.id.rvPartner) as RecyclerView?
                                                                                                                                                        if (rvPartner != null) {
                                                                                                                                                            // tlbClose and tlbTitle come just before toolbar in
                                                                                                                                                            // the chain. If all three were absent, the reported
                                                                                                                                                            // id would be tlbClose, the earliest of the three.
                                                                                                                                                            missingId = R.id.tlbClose
                                                                                                                                                            val tlbClose = ViewBindings.findChildViewById(view, R.id.tlbClose) as AppCompatImageView?
                                                                                                                                                            if (tlbClose != null) {
                                                                                                                                                                missingId = R.id.tlbTitle
                                                                                                                                                                val tlbTitle = ViewBindings.findChildViewById(view, R.id.tlbTitle) as AppCompatTextView?
                                                                                                                                                                if (tlbTitle != null) {
                                                                                                                                                                    missingId = R.id.toolbar
                                                                                                                                                                    // The cast targets the AppCompat Toolbar class, not
                                                                                                                                                                    // the platform android.widget.Toolbar. The layout's
                                                                                                                                                                    // toolbar element must be the AppCompat class for
                                                                                                                                                                    // this cast to succeed.
                                                                                                                                                                    val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
                                                                                                                                                                    if (toolbar != null) {
                                                                                                                                                                        missingId = R.id.tvResult
                                                                                                                                                                        val tvResult = ViewBindings.findChildViewById(view, R.id.tvResult) as AppCompatTextView?
                                                                                                                                                                        if (tvResult != null) {
                                                                                                                                                                            missingId = R.id.tvliveStatus
                                                                                                                                                                            // The id is referenced as R.id.tvliveStatus, exactly
                                                                                                                                                                            // as generated from the layout. Renaming the XML id
                                                                                                                                                                            // means changing both the recorded id and the lookup
                                                                                                                                                                            // on this line.
                                                                                                                                                                            val tvliveStatus = ViewBindings.findChildViewById(view, R.id.tvliveStatus) as AppCompatTextView?
                                                                                                                                                                            if (tvliveStatus != null) {
                                                                                                                                                                                missingId = R.id.vpGenre
                                                                                                                                                                                val vpGenre = ViewBindings.findChildViewById(view, R.id.vpGenre) as WrapContentHeightViewPager?
                                                                                                                                                                                if (vpGenre != null) {
                                                                                                                                                                                    missingId = R.id.vwFilterBy
                                                                                                                                                                                    // vwFilterBy is the last of the 42 lookups and needs
                                                                                                                                                                                    // no cast. Once it is found, no lookup in this chain
                                                                                                                                                                                    // can reach the throw any more.
                                                                                                                                                                                    val vwFilterBy = ViewBindings.findChildViewById<View>(view, R.id.vwFilterBy)
                                                                                                                                                                                    if (vwFilterBy != null) {
                                                                                                                                                                                        // The root is cast to ConstraintLayout, so the
                                                                                                                                                                                        // layout's top element must be a ConstraintLayout,
                                                                                                                                                                                        // or this cast throws even after every child was
                                                                                                                                                                                        // found. The arguments are positional and must
                                                                                                                                                                                        // follow SearchBinding's constructor order. Many
                                                                                                                                                                                        // share a type, such as the AppCompatTextView and
                                                                                                                                                                                        // RecyclerView values, so a reordering here would
                                                                                                                                                                                        // still compile but put widgets into the wrong
                                                                                                                                                                                        // fields.
                                                                                                                                                                                        return SearchBinding(view as ConstraintLayout, btnClear, cvCastAndDirector,
                                                                                                                                                                                            cvGenre, cvLiveChannel, cvPartners, etSearch, ivShowResult, lblShowResult,
                                                                                                                                                                                            lblShowResultDesc, lyKeyword, sectionLiveMatch, sectionMovies, lySearchResult, sectionSeries, homeSectionShorts,
                                                                                                                                                                                            sectionSport, pageGenre, rvArtist, rvFilterBy, rvFilterByGenre, rvKeyWord, rvLiveChannel, rvPartner, tlbClose, tvResult,
                                                                                                                                                                                            vpGenre, vwFilterBy)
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
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Every failed lookup falls through the closing braces to this line.
                // getResourceName turns the numeric id into Android's package:type/entry form, so
                // the message names the view instead of showing a raw number. Because it throws,
                // this branch has no value of its own and still fits the non-null return type.
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            // Index 1 returns the activity's default ViewModelProvider.Factory, read from the
            // activity on each call. Together with the store and the extras returned by other
            // indexes, these are the three inputs AndroidX uses to build a ViewModelProvider.
            1 -> activity.defaultViewModelProviderFactory
            // Index 2 returns the activity's ViewModelStore, where AndroidX keeps view models
            // scoped to this activity across configuration changes.
            2 -> activity.viewModelStore
            // Index 3 returns the activity's default CreationExtras, which AndroidX passes to a
            // factory when it creates a view model.
            3 -> activity.defaultViewModelCreationExtras
            // Indexes 4 to 6 repeat the factory, store and extras sequence of 1 to 3. So index 4
            // returns the same property as index 1.
            4 -> activity.defaultViewModelProviderFactory
            5 -> activity.viewModelStore
            6 -> activity.defaultViewModelCreationExtras
            // Index 7 gives the factory again, continuing the three-step repetition.
            7 -> activity.defaultViewModelProviderFactory
            // Index 8 gives the store, like 2 and 5. The index is never range-checked, so anything
            // not matched above, such as 9 or -1, reaches the else branch and gets the creation
            // extras.
            8 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
