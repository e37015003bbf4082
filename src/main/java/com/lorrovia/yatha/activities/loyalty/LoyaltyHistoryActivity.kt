/*
 * Shows a loyalty history screen with a strip of four fixed category tabs above a grouped history
 * list, and fills that list from groups built locally in the companion object, with no network
 * request. Both adapters receive the activity itself as their listener, since it implements both
 * listener interfaces. The binding, the grouped adapter and a lazily built flat adapter are
 * exposed for code outside the activity. The injected loading dialog is shown from initData and
 * dismissed from initViews, and the content card starts hidden.
 */
package com.lorrovia.yatha.activities.loyalty

import android.os.Bundle
import android.view.View
import com.lorrovia.yatha.model.LoyaltyHistoryCategoryVO
import com.lorrovia.yatha.model.LoyaltyHistoryListVO
import com.lorrovia.yatha.model.LoyaltyHistoryVO
import dagger.hilt.android.AndroidEntryPoint
import app.ui2.BaseActivity
import javax.inject.Inject
import app.adapter.LoyaltyCategoryHolderFactory
import app.adapter.LoyaltyHistoryListHolderFactory
import app.binding.ActivityLoyaltyHistoryBinding
import app.listener.LoyaltyListener
import app.dialog.LoadingDialog

@AndroidEntryPoint
class LoyaltyHistoryActivity : BaseActivity(), LoyaltyListener, app.listener.LoyaltyHistoryListener {

    /**
     * The shared loading dialog: initData shows it and initViews dismisses it, so both rely on
     * this same injected instance.
     */
    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * NONE skips synchronization, so the binding must only be touched on the main thread. The
     * first touch, in onCreate's setContentView, is what inflates it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLoyaltyHistoryBinding.inflate(layoutInflater) }
    /**
     * Each adapter is created on first use and gets the activity itself as its listener.
     */
    private val categoryAdapter by lazy { LoyaltyCategoryHolderFactory(this) }
    private val historyAdapter by lazy { LoyaltyHistoryListHolderFactory(this) }

    /** The flat list of the "Expire Soon" tab, swapped in by the category rows. */
    val historyItemAdapter: Lazy<adapters.HistoryItemAdapter> = lazy { adapters.HistoryItemAdapter(this) }

    /** The screen's views, for the category rows that switch the list. */
    fun historyBinding(): ActivityLoyaltyHistoryBinding = binding

    /** The grouped history list. */
    fun historyListAdapter(): LoyaltyHistoryListHolderFactory = historyAdapter

    override fun initViews() {
        // Any exception thrown while dismissing is discarded, so view setup carries on either way.
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.rvCategory.run {
            // Declaring a fixed size lets RecyclerView skip relaying out the list itself when its
            // items change.
            setHasFixedSize(true)
            adapter = categoryAdapter
        }

        // Four fixed categories in display order, each with id equal to type, from 1 to 4.
        categoryAdapter.setItems(ArrayList<LoyaltyHistoryCategoryVO>().apply {
            add(LoyaltyHistoryCategoryVO(id = 1, name = "Earned", type = 1))
            add(LoyaltyHistoryCategoryVO(id = 2, name = "Used", type = 2))
            add(LoyaltyHistoryCategoryVO(id = 3, name = "Expire Soon", type = 3))
            add(LoyaltyHistoryCategoryVO(id = 4, name = "Expired", type = 4))
        })

        binding.rvHistory.run {
            setHasFixedSize(true)
            adapter = historyAdapter
        }
        // The list is filled synchronously, in this same call, from the locally built groups.
        historyAdapter.setItems(getSampleHistory())

        binding.btnBack.setOnClickListener {
        }
        binding.ivkebab.setOnClickListener {
            showToast("Kebab submenu")
        }
        // The card is hidden at creation, and this activity sets no other visibility for it.
        binding.contentCard.visibility = View.GONE
    }

    override fun initData() {
        try {
            // The isAdded check skips showing the same fragment instance while it is already
            // attached, because adding it twice fails. Any other exception is discarded.
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        /** The locally built history groups the screen starts with. */
        fun sampleHistory(): ArrayList<LoyaltyHistoryListVO> = getSampleHistory()

        /**
         * Two groups with id 1 and 2, each holding one identical entry with id 1. Entry ids
         * are therefore unique only within a group.
         */
        private fun getSampleHistory(): ArrayList<LoyaltyHistoryListVO> {
            val historyItems = arrayListOf<LoyaltyHistoryListVO>().apply {
                add(
                    LoyaltyHistoryListVO(
                        id = 1,
                        dateStr = "25 Jan 2025",
                        historyList = arrayListOf<LoyaltyHistoryVO>().apply {
                            add(
                                LoyaltyHistoryVO(
                                    1,
                                    "+50 Star Points",
                                    "ZENTEL 500 MB DATA",
                                    "Daily Check",
                                    "10 Jan 2025",
                                    1
                                )
                            )
                        }
                    )
                )
                add(
                    LoyaltyHistoryListVO(
                        id = 2,
                        dateStr = "25 Jan 2025",
                        historyList = arrayListOf<LoyaltyHistoryVO>().apply {
                            add(
                                LoyaltyHistoryVO(
                                    1,
                                    "+50 Star Points",
                                    "ZENTEL 500 MB DATA",
                                    "Daily Check",
                                    "10 Jan 2025",
                                    1
                                )
                            )
                        }
                    )
                )
            }
            // The list has exactly two groups, in the order they were added.
            return historyItems
        }
    }
}
