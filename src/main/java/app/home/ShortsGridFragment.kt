/*
 * Shows a partner's shorts in a three-column grid that loads page by page, and opens
 * ShortsPartnerActivity when an item is tapped. onViewCreated sets up the RecyclerView, observes
 * the view model's LiveData and starts the first load. loadShorts launches PlanFetchCoroutine on
 * the view model's scope, and the reply comes back through that observer into onShortsLoaded. Both
 * methods share the paging state (pageNo, hasNextPage), the isRequesting guard and the shorts
 * list: loadShorts sets isRequesting and onShortsLoaded clears it, so only one request runs at a
 * time. Each reply also fills the partner header when the host is ShortProfileActivity.
 */
package app.home

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.ShortsWatchListHolderFactory
import app.callbacks2.HiltFragmentBase
import viewbinding.ViewBindingDelegate
import listeners.ShortItemListener
import app.shorts.PlanFetchCoroutine
import app.ui2.GridSpacingDecoration
import app.ui2.PagingScrollListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.ShortItem
import com.lorrovia.yatha.network.response.ShortsFeedItemResponse
import com.lorrovia.yatha.network.response.ShortsPartnerListResponse
import com.lorrovia.yatha.shorts.profile.ShortProfileActivity
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity

class ShortsGridFragment : HiltFragmentBase(2), ShortItemListener {

    /** The component this fragment injects from (HiltFragmentBase keeps it). */
    override fun generatedComponent(): Any = componentInstance()

    /**
     * -1 means no partner was supplied, and loadShorts then shows an error instead of requesting.
     */
    private var partnerId = -1

    /**
     * One-based number of the page to request next; a refresh resets it to 1 and onShortsLoaded
     * advances it after each reply.
     */
    private var pageNo = 1
    var hasNextPage = true
    var isRefreshing = false
    var isAppending = false
    /**
     * Set by loadShorts and cleared by onShortsLoaded; while it is true, any further loadShorts
     * call returns at once.
     */
    var isRequesting = false

    private val viewModel: RepositoryViewModel by viewModels()

    /** True while a page request is in flight; the profile screen skips a refresh then. */
    val isLoading: Boolean get() = isRequesting

    /** Reloads from the first page ([isRefresh] true) or appends the next page. */
    fun refresh(isRefresh: Boolean) = loadShorts(isRefresh)

    /**
     * Built once on first use, which is in onViewCreated, so every later refresh and append
     * updates this same adapter instance.
     */
    private val adapter by lazy(ShortsLazyProvider(this, 0))
    private val scrollListener = GridSpacingDecoration(this)
    private val attachListener = PagingScrollListener(this,11)

    val binding by ViewBindingDelegate(BindingInflater.INFLATER)

    /**
     * Holds every page loaded so far, in order; after each append the adapter receives a copy made
     * with toList.
     */
    val shorts = ArrayList<ShortItem>()

    /**
     * Tapping a cell opens ShortsPartnerActivity for this fragment's partner, positioned by the
     * tapped short's id.
     */
    override fun onShortClick(data: ShortItem) {
        val context = requireContext()
        val selectedPartnerId = partnerId
        val shortId = data.shortsId
        val intent = Intent(context, ShortsPartnerActivity::class.java)
        // ShortsPartnerActivity reads the partner under "episode_id" and the short under "profile_id".
        intent.putExtra("episode_id", selectedPartnerId)
        intent.putExtra("profile_id", shortId)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null arguments give -1, which loadShorts treats as an error; a Bundle without the key
        // yields getInt's default of 0 instead.
        partnerId = arguments?.getInt("partnerId") ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = binding.root
        return root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val rv = binding.recyclerView
        rv.layoutManager = GridLayoutManager(requireContext(), 3)

        // The lazy value is cast each time it is used, so a provider returning another type fails
        // here with ClassCastException.
        rv.adapter = adapter as ShortsWatchListHolderFactory
        rv.setHasFixedSize(true)

        val padding = rv.resources.getDimensionPixelSize(R.dimen.margin_3x)
        rv.setPadding(padding, padding, padding, padding)
        rv.setClipToPadding(padding == 0)
        rv.addItemDecoration(scrollListener)
        rv.addOnScrollListener(attachListener)

        // Observed with the view lifecycle, so emissions stop after the view is destroyed; every
        // emission, null included, goes to onShortsLoaded.
        viewModel.getPublicEvents().observe(viewLifecycleOwner) { onShortsLoaded(it) }

        // The first load is always a refresh, which resets the paging state.
        loadShorts(true)

    }

    fun loadShorts(isRefresh: Boolean) {

        // Drops the call while a request is in flight, so repeated scroll or refresh triggers
        // cannot start overlapping page loads.
        if (isRequesting) return

        // Checked before any paging state changes, so a missing partner leaves the list and page
        // number as they were.
        if (partnerId == -1) {
            showMessage(getString(R.string.desc_network_error))
            return
        }

        // A refresh empties both the local list and the adapter before requesting, so the grid
        // stays blank until page 1 arrives.
        if (isRefresh) {
            pageNo = 1
            hasNextPage = true
            isRefreshing = false
            isAppending = false
            shorts.clear()
            (adapter as ShortsWatchListHolderFactory).setItems(ArrayList<ShortItem>())
        }

        // After a refresh pageNo is now 1; for an append it is the value onShortsLoaded stored
        // after the previous reply.
        isAppending = !isRefresh
        isRequesting = true

        val value = viewModel
        val id = partnerId
        val page = pageNo
        // The result is not returned here; it arrives later through the LiveData observed in
        // onViewCreated, and the coroutine is cancelled only when the view model is cleared.
        value.viewModelScope.launch(block = PlanFetchCoroutine(value, id, page, null, 2))

    }

    /**
     * Hides the grid and shows the text in its place; used for both the error case and empty
     * results.
     */
    fun showMessage(msg: String) {
        binding.recyclerView.visibility = View.GONE
        binding.emptyText.text = msg
        binding.emptyText.visibility = View.VISIBLE
    }

    fun onShortsLoaded(response: ShortsPartnerListResponse?) {

        // The request flags are cleared first, even for a null response, so the next loadShorts
        // call is not blocked.
        binding.progressBar.visibility = View.GONE
        isRefreshing = false
        isAppending = false
        isRequesting = false

        val data = response?.data
        val detail = data?.partnerDetailResponse
        val parentActivity = getActivity()
        // Runs only when hosted by ShortProfileActivity; with a null response it still binds,
        // passing nulls.
        if (parentActivity is ShortProfileActivity) {
            parentActivity.bindPartnerHeader(
                detail?.name,
                null,
                detail?.totalMovieDisplayText,
                detail?.logo
            )
        }

        // Uses pageNo before it is advanced below, so only the reply to a first-page request
        // clears the list.
        if (pageNo == 1) shorts.clear()
        val fetchedItems = (data?.shortsList ?: emptyList<ShortsFeedItemResponse>())
            .map { item ->
                val id = item.shortsId ?: 0
                val shortsEpisodeId = item.shortsEpisodeId
                val title = item.title ?: ""
                val description = item.description ?: ""
                val thumbnail = item.thumbnail ?: ""
                val totalReactionCountText = item.totalReactionCountText ?: ""
                val totalViewCountDisplayText = item.totalViewCountDisplayText ?: ""
                val isAlreadyReaction = item.isAlreadyReaction ?: false
                val isAlreadySave = item.isAlreadySave ?: false
                val subscriptionType = item.subscriptionType ?: 0
                val subscriptionTypeDesc = item.subscriptionTypeDesc ?: ""
                val contentType = item.contentType ?: 0
                val contentTypeDesc = item.contentTypeDesc ?: ""
                val targetMovieId = item.targetMovieId
                val shortsType = item.shortsType ?: 0
                val shortsTypeDesc = item.shortsTypedesc ?: ""
                ShortItem(
                    id,
                    title,
                    description,
                    thumbnail,
                    totalReactionCountText,
                    totalViewCountDisplayText,
                    isAlreadyReaction,
                    isAlreadySave,
                    subscriptionType,
                    subscriptionTypeDesc,
                    contentType,
                    contentTypeDesc,
                    targetMovieId,
                    shortsType,
                    shortsTypeDesc,
                    shortsEpisodeId
                )
            }

        hasNextPage = data?.hasNextPage == true
        // With no next page, the server's nextPageNo is ignored. Example: pageNo 1, hasNextPage
        // true and nextPageNo 2 gives 2; hasNextPage false gives 1 + 1 = 2; hasNextPage true with
        // nextPageNo null also gives 2.
        val pageNo = data?.nextPageNo.let { if (!hasNextPage) null else it }
        this.pageNo = pageNo ?: (this.pageNo + 1)

        // An empty page after earlier pages leaves the grid as it is; the message appears only
        // when nothing has loaded at all.
        if (fetchedItems.isNotEmpty()) {
            shorts.addAll(fetchedItems)
            binding.emptyText.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            (adapter as ShortsWatchListHolderFactory).setItems(shorts.toList())
        } else if (shorts.isEmpty()) {
            // A null or blank server message falls back to the no-data string.
            showMessage(
                response?.emptyMessage?.takeUnless { it.isBlank() } ?: getString(R.string.desc_no_data_found)
            )
        }

    }

}
