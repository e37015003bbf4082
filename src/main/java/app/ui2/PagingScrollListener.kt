/*
 * Decides, on each scroll callback, whether the screen hosting a list should fetch more items,
 * choosing one branch by an integer kind fixed at construction. Most branches read the first and
 * last visible and completely visible positions from the host's position helper and compare them
 * with the adapter's last index. Two grid branches instead watch downward scrolls and a refreshing
 * flag. On a match a branch usually advances a page counter kept on the host, then calls the
 * host's loader or view model, so the counter already holds the new page when the load runs.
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
    /**
     * RecyclerView also calls this after layout changes with dx and dy of 0, and the end-of-list
     * branches keep no in-flight flag here, so repeated calls while the list still ends on the
     * same item can request again until the host's more-data flag or item count changes; the cast
     * in each branch throws ClassCastException if the kind does not match the host.
     */
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                val a = host as com.lorrovia.yatha.activities.ClipListByArtistActivity
                val first = a.recyclerViewPositionHelper.findFirstCompletelyVisibleItemPosition()
                val visibleFirst = a.recyclerViewPositionHelper.findFirstVisibleItemPosition()
                // topVisible is false only when item 0 is both the first visible and the first
                // fully visible item, so nothing loads while the list sits at its top; e.g. 4
                // short items that all fit give first=0, visibleFirst=0 and lastComplete=3, and no
                // page is requested even though the end is on screen.
                val topVisible = !(first == 0 && visibleFirst == 0)
                val lastVisible = a.recyclerViewPositionHelper.findLastVisibleItemPosition()
                val lastComplete = a.recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()
                // Index of the last adapter item; an empty adapter gives -1, and the !! throws if
                // the list has no adapter set.
                val countOfLastItem = a.binding.recyclerView.adapter!!.itemCount - 1
                // Requires the last item to be both visible and fully visible, i.e. the list is
                // scrolled to its very end; e.g. with 20 items lastComplete and lastVisible must
                // both be 19.
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasNextPage) {
                    // This branch advances no page counter before calling the loader.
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
                val countOfLastItem = a.getBinding().list.adapter!!.itemCount - 1
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasMore) {
                    // Incremented before the request is built so it carries the next page, e.g.
                    // page 1 becomes 2.
                    a.page++
                    val vm = a.contentViewModel
                    // The request combines the activity's companion values contentId and genreId
                    // with the new page; the last two arguments are passed as -1.
                    val req = ViewAllContentRequest(com.lorrovia.yatha.activities.EditPersonalizedActivity.contentId, a.page, com.lorrovia.yatha.activities.EditPersonalizedActivity.genreId, -1, -1)
                    vm.getViewAllContent(req)
                }
            }
            2 -> {
                val a = host as com.lorrovia.yatha.activities.MovieListByArtistActivity
                val first = a.recyclerViewPositionHelper.findFirstCompletelyVisibleItemPosition()
                val visibleFirst = a.recyclerViewPositionHelper.findFirstVisibleItemPosition()
                val topVisible = !(first == 0 && visibleFirst == 0)
                val lastVisible = a.recyclerViewPositionHelper.findLastVisibleItemPosition()
                val lastComplete = a.recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()
                val countOfLastItem = a.binding.rvMovieList.adapter!!.itemCount - 1
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasMore) {
                    a.page++
                    a.loadMovies()
                }
            }
            3 -> {
                val a = host as com.lorrovia.yatha.activities.MyWatchListsActivity
                // Only downward scrolls on tab 4 count, and only while isRefreshing is false.
                if (dy > 0 && a.selectedTab == 4 && a.hasNextPage && !a.isRefreshing) {
                    // Any layout manager other than a GridLayoutManager makes the cast yield null,
                    // and the branch then does nothing.
                    val lm = rv.layoutManager as? GridLayoutManager
                    if (lm != null) {
                        val lastVisible = lm.findLastVisibleItemPosition()
                        val totalItems = rv.adapter?.itemCount ?: 0
                        // The zero check keeps an empty list from matching, since totalItems - 1
                        // would be -1; e.g. with 30 items the load starts once position 29 is at
                        // least partly visible.
                        if (totalItems != 0 && lastVisible >= totalItems - 1) {
                            // Set before the load so later scroll callbacks skip this branch; this
                            // listener never clears it.
                            a.isRefreshing = true
                            // The shorts page advances before loadShortsPage(reset = false) runs,
                            // so that call sees the next page.
                            a.shortsPage++
                            a.loadShortsPage(reset = false)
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
                    // Branches 4 to 8 bump the host's own counter and then call a loader that
                    // takes no argument, so the new page reaches it only through that host field.
                    a.pageNumber++
                    a.fetchNotifications()
                }
            }
            5 -> {
                val a = host as com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity
                // This kind reads positions from paginationHelper and the item count from rv
                // itself rather than from a binding; each !! throws if the helper is null.
                val first = a.paginationHelper!!.findFirstCompletelyVisibleItemPosition()
                val visibleFirst = a.paginationHelper!!.findFirstVisibleItemPosition()
                val topVisible = !(first == 0 && visibleFirst == 0)
                val lastVisible = a.paginationHelper!!.findLastVisibleItemPosition()
                val lastComplete = a.paginationHelper!!.findLastCompletelyVisibleItemPosition()
                val countOfLastItem = rv.adapter!!.itemCount - 1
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
                val countOfLastItem = a.getBinding().rvSearch.adapter!!.itemCount - 1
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
                val countOfLastItem = a.binding.rvViewMore.adapter!!.itemCount - 1
                if (lastComplete == countOfLastItem && lastVisible == countOfLastItem && topVisible &&
                    a.hasMoreData) {
                    a.page++
                    val vm = a.viewAllViewModel
                    // The request combines the new page with the activity's companion values
                    // viewAllType, viewAllName, viewAllId and viewAllTag.
                    val req = ViewAllContentRequest(com.lorrovia.yatha.activities.ViewMoreActivity.viewAllType, a.page, com.lorrovia.yatha.activities.ViewMoreActivity.viewAllName, com.lorrovia.yatha.activities.ViewMoreActivity.viewAllId, com.lorrovia.yatha.activities.ViewMoreActivity.viewAllTag)
                    vm.fetchViewAllContent(req)
                }
            }
            // Kind 10 does no paging: any scroll delivered to a listener built with it throws
            // IllegalStateException with this message.
            10 -> error("RecyclerView's own lambda: runs only in RecyclerView")
            else -> {
                // Any kind outside 0 to 10, negatives included, lands here and treats the host as
                // ShortsGridFragment.
                val a = host as ShortsGridFragment
                if (dy > 0 && a.hasNextPage && !a.isRefreshing) {
                    val lm = rv.layoutManager as? GridLayoutManager
                    if (lm != null) {
                        val lastVisible = lm.findLastVisibleItemPosition()
                        val totalItems = rv.adapter?.itemCount ?: 0
                        if (totalItems != 0 && lastVisible >= totalItems - 1) {
                            a.isRefreshing = true
                            // Unlike kind 3, no page counter changes here before
                            // loadShorts(isRefresh = false) is called.
                            a.loadShorts(isRefresh = false)
                        }
                    }
                }
            }
        }
    }
}
