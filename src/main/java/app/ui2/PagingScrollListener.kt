/*
 * Turns RecyclerView scroll events into next-page loads for eleven hosts, or into scrollbar
 * geometry for one more. Each branch casts host to the class its kind expects, so host and kind
 * must be paired correctly or the cast throws ClassCastException. The position-helper branches (0,
 * 1, 2 and 4 to 9) load once the last item is both visible and fully visible and item 0 is not
 * pinned at the top. The grid branches (3 and the default) load on a downward scroll reaching the
 * last position and set the host's isRefreshing flag to hold off repeats. Nine branches advance
 * the host's page counter before calling its loader or issuing a ViewAllContentRequest.
 */
package app.ui2

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.ShortsGridFragment
import com.lorrovia.yatha.network.request.ViewAllContentRequest
import kotlinx.coroutines.launch

/**
 * Scroll listener shared by several screens; [kind] selects the host. Most hosts load their next
 * page once the list has been scrolled to its end and more data is available; kind 10 updates a
 * fast scroller's scrollbars on every scroll.
 */
class PagingScrollListener(private val host: Any, private val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                val a = host as com.lorrovia.yatha.activities.ClipListByArtistActivity
                val first = a.recyclerViewPositionHelper.findFirstCompletelyVisibleItemPosition()
                val visibleFirst = a.recyclerViewPositionHelper.findFirstVisibleItemPosition()
                // topVisible is false only when item 0 is both first visible and first fully
                // visible; e.g. a list of 5 short rows that all fit on screen gives 0 and 0, so no
                // load starts even though the last row is shown.
                val topVisible = !(first == 0 && visibleFirst == 0)
                val lastVisible = a.recyclerViewPositionHelper.findLastVisibleItemPosition()
                val lastComplete = a.recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()
                // itemCount minus one is the last adapter position; adapter!! throws if the list
                // has no adapter attached.
                val countOfLastItem = a.binding.value.recyclerView.adapter!!.itemCount - 1
                // Both last-position checks must equal the final index, so a half-shown last row
                // (visible 19, fully visible 18 in a 20-item list) does not trigger a load.
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasNextPage) {
                    // This branch calls loadShorts without touching any page counter, unlike kinds
                    // 1, 2 and 4 to 9.
                    a.loadShorts()
                }
            }
            1 -> {
                val a = host as com.lorrovia.yatha.activities.EditPersonalizedActivity
                val first = a.recyclerViewPositionHelper.findFirstCompletelyVisibleItemPosition()
                val visibleFirst = a.recyclerViewPositionHelper.findFirstVisibleItemPosition()
                val topVisible = !(first == 0 && visibleFirst == 0)
                val lastVisible = a.recyclerViewPositionHelper.findLastVisibleItemPosition()
                val lastComplete = a.recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()
                val countOfLastItem = a.getBinding().recyclerView.adapter!!.itemCount - 1
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasMore) {
                    // The page is raised before the request is built, so the request carries the
                    // next page number.
                    a.page++
                    val vm = a.contentViewModel.value
                    // contentId and genreId come from the activity's companion; the two trailing
                    // -1 arguments are passed as given.
                    val req = ViewAllContentRequest(com.lorrovia.yatha.activities.EditPersonalizedActivity.contentId, a.page, com.lorrovia.yatha.activities.EditPersonalizedActivity.genreId, -1, -1)
                    // The request runs in the view model's scope, so it lives with the view model
                    // rather than with this listener.
                    vm.viewModelScope.launch {
                        val result = vm.repo.viewAllContent(req)
                        // A null result leaves _viewAllContent unchanged; a non-null one replaces
                        // its value with result.data.
                        if (result != null) {
                            vm._viewAllContent.value = result.data!!
                        }
                    }
                }
            }
            2 -> {
                val a = host as com.lorrovia.yatha.activities.MovieListByArtistActivity
                val first = a.recyclerViewPositionHelper.findFirstCompletelyVisibleItemPosition()
                val visibleFirst = a.recyclerViewPositionHelper.findFirstVisibleItemPosition()
                val topVisible = !(first == 0 && visibleFirst == 0)
                val lastVisible = a.recyclerViewPositionHelper.findLastVisibleItemPosition()
                val lastComplete = a.recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()
                val countOfLastItem = a.binding.value.recyclerView.adapter!!.itemCount - 1
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasMore) {
                    a.page++
                    a.loadMovies()
                }
            }
            3 -> {
                val a = host as com.lorrovia.yatha.activities.MyWatchListsActivity
                // Only downward scrolls (dy > 0) while tab 4 is selected count, and isRefreshing
                // blocks a new load until the host clears it.
                if (dy > 0 && a.selectedTab == 4 && a.hasNextPage && !a.isRefreshing) {
                    // The as? cast yields null for any layout manager other than
                    // GridLayoutManager, which skips paging.
                    val lm = rv.layoutManager as? GridLayoutManager
                    if (lm != null) {
                        val lastVisible = lm.findLastVisibleItemPosition()
                        val totalItems = rv.adapter?.itemCount ?: 0
                        // totalItems != 0 keeps an empty list from loading; with 20 items the load
                        // starts once position 19 or later is reported visible.
                        if (totalItems != 0 && lastVisible >= totalItems - 1) {
                            // Set before loading so the next scroll callbacks fail the
                            // isRefreshing check.
                            a.isRefreshing = true
                            // shortsPage is advanced here, while loadShortsPage only learns that
                            // this is not the first page.
                            a.shortsPage++
                            a.loadShortsPage(isFirstPage = false)
                        }
                    }
                }
            }
            4 -> {
                val a = host as com.lorrovia.yatha.activities.NotificationListActivity
                val first = a.recyclerViewPositionHelper.findFirstCompletelyVisibleItemPosition()
                val visibleFirst = a.recyclerViewPositionHelper.findFirstVisibleItemPosition()
                val topVisible = !(first == 0 && visibleFirst == 0)
                val lastVisible = a.recyclerViewPositionHelper.findLastVisibleItemPosition()
                val lastComplete = a.recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()
                val countOfLastItem = a.getBinding().rvNotification.adapter!!.itemCount - 1
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasMoreNotifications) {
                    a.pageNumber++
                    a.fetchNotifications()
                }
            }
            5 -> {
                val a = host as com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity
                val first = a.recyclerViewPositionHelper.findFirstCompletelyVisibleItemPosition()
                val visibleFirst = a.recyclerViewPositionHelper.findFirstVisibleItemPosition()
                val topVisible = !(first == 0 && visibleFirst == 0)
                val lastVisible = a.recyclerViewPositionHelper.findLastVisibleItemPosition()
                val lastComplete = a.recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()
                // The binding's recyclerView is cast to RecyclerView before its adapter is read;
                // kind 7 does the same.
                val countOfLastItem = (a.getBinding().recyclerView as RecyclerView).adapter!!.itemCount - 1
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasMorePages) {
                    a.pageNumber++
                    a.loadPurchaseHistory()
                }
            }
            6 -> {
                val a = host as com.lorrovia.yatha.activities.RelatedMoreActivity
                val first = a.recyclerViewPositionHelper.findFirstCompletelyVisibleItemPosition()
                val visibleFirst = a.recyclerViewPositionHelper.findFirstVisibleItemPosition()
                val topVisible = !(first == 0 && visibleFirst == 0)
                val lastVisible = a.recyclerViewPositionHelper.findLastVisibleItemPosition()
                val lastComplete = a.recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()
                val countOfLastItem = a.binding.recyclerView.adapter!!.itemCount - 1
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasMoreItems) {
                    a.page++
                    a.loadRelatedItems()
                }
            }
            7 -> {
                val a = host as com.lorrovia.yatha.activities.SearchByCategoryActivity
                val first = a.recyclerViewPositionHelper.findFirstCompletelyVisibleItemPosition()
                val visibleFirst = a.recyclerViewPositionHelper.findFirstVisibleItemPosition()
                val topVisible = !(first == 0 && visibleFirst == 0)
                val lastVisible = a.recyclerViewPositionHelper.findLastVisibleItemPosition()
                val lastComplete = a.recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()
                val countOfLastItem = (a.getBinding().recyclerView as RecyclerView).adapter!!.itemCount - 1
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasMore) {
                    a.page++
                    a.loadNextPage()
                }
            }
            8 -> {
                val a = host as com.lorrovia.yatha.activities.SubscriptionHistoryActivity
                val first = a.recyclerViewPositionHelper.findFirstCompletelyVisibleItemPosition()
                val visibleFirst = a.recyclerViewPositionHelper.findFirstVisibleItemPosition()
                val topVisible = !(first == 0 && visibleFirst == 0)
                val lastVisible = a.recyclerViewPositionHelper.findLastVisibleItemPosition()
                val lastComplete = a.recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()
                val countOfLastItem = a.getBinding().recyclerView.adapter!!.itemCount - 1
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasMoreData) {
                    a.pageNumber++
                    a.loadSubscriptionHistory()
                }
            }
            9 -> {
                val a = host as com.lorrovia.yatha.activities.ViewMoreActivity
                val first = a.recyclerViewPositionHelper.findFirstCompletelyVisibleItemPosition()
                val visibleFirst = a.recyclerViewPositionHelper.findFirstVisibleItemPosition()
                val topVisible = !(first == 0 && visibleFirst == 0)
                val lastVisible = a.recyclerViewPositionHelper.findLastVisibleItemPosition()
                val lastComplete = a.recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()
                val countOfLastItem = a.binding.value.recyclerView.adapter!!.itemCount - 1
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasMoreData) {
                    a.page++
                    val vm = a.viewAllViewModel.value
                    // All request fields except the page come from ViewMoreActivity's companion
                    // values, so they must be set before scrolling starts.
                    val req = ViewAllContentRequest(com.lorrovia.yatha.activities.ViewMoreActivity.viewAllType, a.page, com.lorrovia.yatha.activities.ViewMoreActivity.viewAllName, com.lorrovia.yatha.activities.ViewMoreActivity.viewAllId, com.lorrovia.yatha.activities.ViewMoreActivity.viewAllTag)
                    vm.viewModelScope.launch {
                        val result = vm.repo.viewAllContent(req)
                        if (result != null) {
                            vm._viewAllContent!!.value = result.data!!
                        }
                    }
                }
            }
            10 -> {
                // Works out which scrollbars are needed and where their thumbs sit, then
                // hides them (state 0) or shows them (state 1).
                val a = host as n2.i_2
                // Offsets are read from rv, the view that scrolled, while the ranges below are
                // read from a.s.
                val hOffset = rv.computeHorizontalScrollOffset()
                val vOffset = rv.computeVerticalScrollOffset()
                val threshold = a.a
                val vExtent = a.s.computeVerticalScrollRange()
                val vH = a.r
                // a.t is true when the vertical range is larger than a.r and a.r is at least a.a;
                // e.g. range 4000, a.r 1000, a.a 200 gives true.
                a.t = vExtent - vH > 0 && vH >= threshold
                val hExtent = a.s.computeHorizontalScrollRange()
                val hW = a.q
                // Same test on the horizontal axis with a.q as the size.
                a.u = hExtent - hW > 0 && hW >= threshold
                if (!(a.t || a.u)) {
                    // a.i(0) is called only when a.v is not already 0.
                    if (a.v != 0) a.i(0)
                } else {
                    if (a.t) {
                        // Example: a.r 1000, vertical offset 500, range 4000 gives (500 + 500) *
                        // 1000 / 4000 = 250.
                        a.l = ((vH.toFloat() / 2.0f + vOffset.toFloat()) * vH.toFloat() / vExtent.toFloat()).toInt()
                        // Integer division; with the same numbers 1000 * 1000 / 4000 = 250, and
                        // minOf caps the result at a.r.
                        a.k = minOf(vH, (vH * vH) / vExtent)
                    }
                    if (a.u) {
                        // Horizontal counterpart of the vertical formula, using a.q and the
                        // horizontal offset and range.
                        a.o = ((hW.toFloat() / 2.0f + hOffset.toFloat()) * hW.toFloat() / hExtent.toFloat()).toInt()
                        a.n = minOf(hW, (hW * hW) / hExtent)
                    }
                    // a.i(1) runs only while a.v is 0 or 1; any other value of a.v is left as it
                    // is.
                    if (a.v == 0 || a.v == 1) a.i(1)
                }
            }
            else -> {
                // Every kind not matched above, including negatives, is taken to be a
                // ShortsGridFragment.
                val a = host as ShortsGridFragment
                if (dy > 0 && a.hasNextPage && !a.isRefreshing) {
                    val lm = rv.layoutManager as? GridLayoutManager
                    if (lm != null) {
                        val lastVisible = lm.findLastVisibleItemPosition()
                        val totalItems = rv.adapter?.itemCount ?: 0
                        if (totalItems != 0 && lastVisible >= totalItems - 1) {
                            a.isRefreshing = true
                            // No page counter is advanced here; loadShorts is told only that this
                            // is not the first page.
                            a.loadShorts(isFirstPage = false)
                        }
                    }
                }
            }
        }
    }
}
