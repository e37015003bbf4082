/*
 * Routes one callback argument to one of several screens, chosen by the index fixed at
 * construction. The target is cast to the type that index expects, and p1 to the value that branch
 * uses. Branches 1, 5 and 6 react to NetworkResult states by toggling loading indicators and
 * passing parsed responses to the screen. Branches 2 to 4 close a detail view and pass an error
 * text to f_2.H. A target or argument of the wrong type for the chosen index fails with a
 * ClassCastException.
 */
package app.ui3

import android.view.View
import android.widget.Toast
import app.binding.PromoReviewPaymentBinding
import app.download3.DownloadTask
import app.home.ContentType
import app.home.ShortsGridFragment
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.PartnerAvailableContentTypeResponse
import com.lorrovia.yatha.network.response.ShortsPartnerListResponse
import com.lorrovia.yatha.network.response.SubscriptionPackageDetailResponse
import com.lorrovia.yatha.shorts.profile.ShortProfileActivity
import com.bumptech.glide.f_2

/** Single-argument callback whose behaviour is picked by [index]. */
class PromoTextWatcherSource(
    val target: Any,
    val index: Int,
) : (Any?) -> Any? {
    /**
     * Every branch returns Unit except the fallback branch, which returns a Boolean.
     */
    override operator fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            val binding = target as PromoReviewPaymentBinding
            val value = p1 as String
            // This only enables the button: an empty string leaves its state unchanged, so it is
            // never disabled here.
            if (value.isNotEmpty()) binding.dotCardOne.isEnabled = true
            Unit
        }
        1 -> {
            val sheet = target as ReviewPaymentSheet
            when (val result = p1 as NetworkResult<*>) {
                is NetworkResult.Success -> sheet.handleResponse(result.data as SubscriptionPackageDetailResponse?)
                is NetworkResult.NetworkError -> {
                    // An error that still carries a body is handled like a normal response; only
                    // an error without data closes the sheet.
                    if (result.data == null) {
                        // Any exception from dismissing is swallowed, so the error sheet and the
                        // sheet dismissal below still run.
                        try {
                            sheet.loadingDialog.dismiss()
                        } catch (_: Exception) {
                        }
                        sheet.showErrorSheet(result.message.toString())
                        sheet.dismiss()
                    } else {
                        sheet.handleResponse(result.data as SubscriptionPackageDetailResponse)
                    }
                }
                is NetworkResult.Loading -> {
                    try {
                        // The isAdded check keeps repeated Loading emissions from showing the same
                        // dialog fragment twice; exceptions from show are swallowed.
                        if (!sheet.loadingDialog.isAdded) sheet.loadingDialog.show(sheet.childFragmentManager, "loading")
                    } catch (_: Exception) {
                    }
                }
                else -> f_2.H(sheet.requireContext(), "Error")
            }
            Unit
        }
        2 -> {
            val sheet = target as DownloadOptionSheet2
            val value = p1 as String
            // The detail view is closed before reporting, and the text is prefixed, e.g. "timeout"
            // becomes "Error: timeout".
            DownloadOptionSheet2.dismissDetailFragment(sheet)
            f_2.H(sheet.requireContext(), "Error: $value")
            Unit
        }
        3 -> {
            val dialog = target as DownloadOptionDialog
            val value = p1 as String
            dialog.dismissSeriesDetail(dialog)
            f_2.H(dialog.requireContext(), "Error: $value")
            Unit
        }
        4 -> {
            val sheet = target as DownloadOptionSheet
            val value = p1 as String
            DownloadOptionSheet.dismissSeriesDetail(sheet)
            f_2.H(sheet.requireContext(), "Error: $value")
            Unit
        }
        5 -> {
            val act = target as ShortProfileActivity
            when (val result = p1 as NetworkResult<*>) {
                is NetworkResult.Loading -> if (result.isLoading == true) act.showLoading()
                is NetworkResult.Success -> {
                    // The spinner is hidden before parsing, so it goes away whether or not the
                    // response is usable.
                    act.hideLoading()
                    val resp = result.data as PartnerAvailableContentTypeResponse?
                    if (resp != null && resp.isResponseSuccess()) {
                        val d = resp.data
                        // The name falls back to the text already shown; subtitle and total are
                        // read back from their views and passed unchanged.
                        val name = d?.name ?: act.tvName.text?.toString()
                        val subtitle = act.tvSubtitle.text?.toString()
                        val totalVideos = act.tvTotalVideos.text?.toString()
                        act.bindPartnerHeader(name, subtitle, totalVideos, d?.logo)
                        val showShorts = d?.showShortTab == true
                        val showMovies = d?.showMoviesAndSeriesTab == true
                        // Both flags true gives two pages with true; one gives a single page with
                        // false; neither shows the empty state. Null data makes both flags false.
                        when {
                            showShorts && showMovies -> act.setupPager(
                                listOf(ContentType.SHORTS, ContentType.MOVIES_SERIES), true,
                            )
                            showShorts -> act.setupPager(listOf(ContentType.SHORTS), false)
                            showMovies -> act.setupPager(listOf(ContentType.MOVIES_SERIES), false)
                            else -> {
                                // Picks emptyMessage if it is non-blank, else message, else the
                                // no-data string; e.g. emptyMessage " " and message "None" yields
                                // "None".
                                val empty = resp.emptyMessage.takeUnless { it.isNullOrBlank() }
                                    ?: resp.message.takeUnless { it.isNullOrBlank() }
                                    ?: act.getString(R.string.desc_no_data_found)
                                // Clearing pageTypes and detaching any existing adapter keeps
                                // pages from an earlier load from staying bound while hidden.
                                act.pageTypes = emptyList()
                                if (act.pagerAdapter != null) act.viewPager.adapter = null
                                act.tabRoot.visibility = View.GONE
                                act.viewPager.visibility = View.GONE
                                act.tvEmpty.text = empty
                                act.tvEmpty.visibility = View.VISIBLE
                                act.anchorToTab(act.viewPager, false)
                                act.anchorToTab(act.tvEmpty, false)
                            }
                        }
                    } else {
                        // A null or unsuccessful response falls back to both pages with tabs, the
                        // same as the network error case below.
                        act.setupPager(listOf(ContentType.SHORTS, ContentType.MOVIES_SERIES), true)
                    }
                }
                is NetworkResult.NetworkError -> {
                    act.hideLoading()
                    act.setupPager(listOf(ContentType.SHORTS, ContentType.MOVIES_SERIES), true)
                }
            }
            Unit
        }
        6 -> {
            val fragment = target as ShortsGridFragment
            when (val result = p1 as NetworkResult<*>) {
                is NetworkResult.Loading -> {
                    // The bar shows only when Loading is true and the fragment is not appending; a
                    // null isAppending also keeps it hidden.
                    fragment.binding.pb.visibility = if (fragment.isAppending == false && result.isLoading == true) View.VISIBLE else View.GONE
                }
                is NetworkResult.Success -> {
                    fragment.onShortsLoaded(result.data as ShortsPartnerListResponse?)
                }
                is NetworkResult.NetworkError -> {
                    // The message falls back to the network error string when the result carries
                    // none.
                    val msg =
                        result.message ?: fragment.getString(R.string.desc_network_error)
                    val data = result.data as ShortsPartnerListResponse?
                    fragment.binding.pb.visibility = View.GONE
                    // All three request flags are cleared before any outcome is handled, so the
                    // fragment is not left marked as busy.
                    fragment.isRefreshing = false
                    fragment.isAppending = false
                    fragment.isRequesting = false
                    // A body is loaded as usual; with none, an empty list shows the message in
                    // place, otherwise existing items stay and a short Toast appears.
                    when {
                        data != null -> fragment.onShortsLoaded(data)
                        fragment.shorts.isEmpty() -> fragment.showMessage(msg)
                        else -> Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            Unit
        }
        // Indices 7 to 9 throw IllegalStateException whenever this class is invoked with them.
        7 -> error("Firebase's own lambda: runs only inside Firebase")
        8 -> error("kotlinx's own lambda: runs only inside kotlinx")
        9 -> error("kotlinx's own lambda: runs only inside kotlinx")
        else -> {
            // Any other index, including negatives and values above 9, returns true when both
            // tasks share a movieId.
            val a = target as DownloadTask
            val b = p1 as DownloadTask
            b.movieId == a.movieId
        }
    }
}
