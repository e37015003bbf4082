/*
 * Shows a bottom sheet that lists a series' episodes grouped into page segments, with segment tabs
 * above an episode list and an optional unlock banner. onCreate picks the starting segment and its
 * episodes, onViewCreated connects both RecyclerView adapters and fills the header and banner, and
 * onStart sizes the sheet. selectedSegment and episodes are shared by tab switching and
 * refreshEmptyState. binding is usable only between onCreateView and onDestroyView. Taps reach the
 * host through onUnlockClick and onSegmentChange.
 */
package app.shorts.episodesheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.BottomSheetShortEpisodesBinding
import app.shorts2.ShortEpisodesSheetData
import app.shorts2.ShortEpisodesSheetItem
import app.shorts2.ShortEpisodesSheetSegment
import app.shorts2.ShortVideoItem
import app.shorts2.ShortVideoSubscriptionPackage

import com.lorrovia.yatha.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ShortEpisodesSheet(
    private val sheetData: ShortEpisodesSheetData,
    private val initialSegment: Int,
    private val initialEpisodeId: Int?,
    val onUnlockClick: (Pair<ShortVideoItem, ShortVideoSubscriptionPackage>) -> Unit,
    val onSegmentChange: (Int?) -> Unit
) : BottomSheetDialogFragment() {

    private var _binding: BottomSheetShortEpisodesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    val binding get() = _binding!!

    lateinit var tabAdapter: TabAdapter

    lateinit var episodeAdapter: EpisodeSheetAdapter

    var segments: List<ShortEpisodesSheetSegment> = sheetData.segments
    var episodes: List<ShortEpisodesSheetItem> = emptyList()
    var selectedSegment: Int = initialSegment

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first candidate that is not null wins. With segments paged 1, 2 and 3, an
        // initialSegment of 5 and a selectedPageNo of 2, the result is 2. With no segments, all
        // three candidates are null.
        val resolvedSegment = sequenceOf(
            initialSegment.takeIf { seg -> segments.any { it.pageNo == seg } },
            sheetData.selectedPageNo?.takeIf { page -> segments.any { it.pageNo == page } },
            segments.firstOrNull()?.pageNo
        ).firstOrNull { it != null }

        // Falls back to page 1 only when there are no segments, so episodes then stays empty.
        selectedSegment = resolvedSegment ?: 1
        episodes = segments.firstOrNull { it.pageNo == selectedSegment }?.items.orEmpty()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_short_episodes, container, false)
        _binding = BottomSheetShortEpisodesBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        // The adapters hold SheetCallbacks built with this fragment, so they are detached before
        // the binding is dropped.
        binding.episodeTabs.adapter = null
        binding.episodeList.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // If the dialog is not a BottomSheetDialog or has no sheet container, the sheet keeps its
        // default size and behavior.
        val dialog = this@ShortEpisodesSheet.dialog as? BottomSheetDialog ?: return
        val bottomSheet = dialog
            .findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        bottomSheet.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // For example, a 2000 px tall screen gives a 1700 px sheet. Because peekHeight is set to
        // the same value, the collapsed and expanded states show the same height.
        val sheetHeight = (resources.displayMetrics.heightPixels * 0.85f).toInt()
        val params = bottomSheet.layoutParams
        params.height = sheetHeight
        bottomSheet.layoutParams = params

        dialog.behavior.apply {
            isDraggable = true
            state = BottomSheetBehavior.STATE_EXPANDED
            peekHeight = sheetHeight
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeIcon.setOnClickListener { dismiss() }

        // --- Tabs setup ---
        tabAdapter = TabAdapter(SheetCallbacks(1, this))
        binding.episodeTabs.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = tabAdapter
        }
        // The tab list is rebuilt from segments each time the view is created, so it stays correct
        // after the view is recreated.
        tabAdapter.segments.clear()
        tabAdapter.segments.addAll(segments)
        tabAdapter.selectedIndex = selectedSegment
        tabAdapter.notifyDataSetChanged()

        // --- Episodes setup ---
        episodeAdapter = EpisodeSheetAdapter(initialEpisodeId, SheetCallbacks(0, this))
        binding.episodeList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = episodeAdapter
        }
        episodeAdapter.setItems(episodes)

        refreshEmptyState()

        // --- Header ---
        binding.titleText.text = sheetData.title ?: ""
        binding.episodeCountText.text = sheetData.totalEpisodeDisplayText ?: ""
        binding.viewCountText.text = sheetData.totalViewCountDisplayText?.takeIf { it.isNotBlank() }
            ?: getString(R.string.shorts_episode_sheet_unknown_views)

        // --- Unlock banner ---
        val unlock = sheetData.flattenItems()
            .map { it.item }
            .firstOrNull { item ->
                val isPremium = item.subscriptionType == 2 ||
                        item.subscriptionTypeDesc?.contains("Premium", ignoreCase = true) == true
                isPremium && !item.isSubscribed
            }
            ?.let { item ->
                val package0 = item.subscriptionTypeResponse?.subscriptionPackages
                    ?.firstOrNull { it.isDefault == true }
                    ?: item.subscriptionTypeResponse?.subscriptionPackages?.firstOrNull()
                package0?.let { item to it }
            }

        // The card is hidden first so that the early return leaves it hidden. The return skips
        // only the banner text and its click listener.
        binding.cardView.visibility = View.GONE
        if (unlock == null) return
        binding.cardView.visibility = View.VISIBLE

        binding.unlockLabel.text = getString(
            R.string.shorts_episode_sheet_unlock_all,
            sheetData.totalEpisodeDisplayText ?: ""
        )

        // The price falls back in order: the item's display text, then the chosen package's
        // description, then the first package's description, then an empty string.
        binding.unlockPrice.text =
            unlock.first.shortsSellingPriceDisplayText?.takeIf { it.isNotBlank() }
                ?: unlock.second.sellingPriceDesc.takeIf { !it.isNullOrBlank() }
                        ?: unlock.first.subscriptionTypeResponse
                    ?.subscriptionPackages?.firstOrNull()?.sellingPriceDesc.orEmpty()

        binding.cardView.setOnClickListener { onUnlockClick(unlock) }
    }

    /**
     * An episode row was tapped: the host gets the episode with its default plan, or with an
     * empty plan when the episode has none (a free episode).
     */
    fun onEpisodeClick(sheetItem: app.shorts2.ShortEpisodesSheetItem) {
        val packages = sheetItem.item.subscriptionTypeResponse?.subscriptionPackages.orEmpty()
        // Only an isDefault that is exactly true counts, so a null flag is treated as not default.
        val plan = packages.firstOrNull { it.isDefault == true } ?: packages.firstOrNull()
            ?: ShortVideoSubscriptionPackage()
        onUnlockClick(sheetItem.item to plan)
    }

    private fun onTabSelected(position: Int, segment: ShortEpisodesSheetSegment) {
        // A tap from a row with no adapter position is ignored, leaving state unchanged.
        if (position == RecyclerView.NO_POSITION) return
        selectedSegment = segment.pageNo
        episodes = segment.items
        tabAdapter.selectedIndex = segment.pageNo
        tabAdapter.notifyDataSetChanged()
        // The tab is scrolled into view by its adapter position, not by its page number.
        binding.episodeTabs.scrollToPosition(position)
        episodeAdapter.setItems(episodes)
        refreshEmptyState()
        // The host is told the new page number after the list and empty state are already updated.
        onSegmentChange(segment.pageNo)
    }

    fun refreshEmptyState() {
        // Both views are toggled from the same check, so exactly one of the empty text and the
        // episode list is visible.
        binding.emptyText.visibility = if (episodes.isEmpty()) View.VISIBLE else View.GONE
        binding.episodeList.visibility = if (episodes.isEmpty()) View.GONE else View.VISIBLE
    }
}
