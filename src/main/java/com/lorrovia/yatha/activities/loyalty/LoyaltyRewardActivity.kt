/*
 * Runs the loyalty reward screen, which has four lists: reward categories, point packages, reward
 * tiers and the reward packages of the selected tier. All of them are fed by
 * LoyaltyRewardViewModel through three LiveData streams. onCreate attaches the adapters, starts
 * the view model's initialize in a coroutine, and observes initData, rewardData and starPoints. A
 * successful initData resets every list, fills the packages and tiers, and asks the view model for
 * the packages of the selected tier, which then come back through rewardData. A tier selection
 * reported through onIndexChanged repeats that request. The loading dialog is shown from initData
 * and dismissed from initViews.
 */
package com.lorrovia.yatha.activities.loyalty

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.util.gone
import app.util.visible
import app.ui2.InjectingActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.adapter.LoyaltyPackageAdapter
import app.adapter.LoyaltyRewardPackageFactory
import app.adapter.RewardCategoryAdapter
import app.adapter.RewardPackageCategoryAdapter
import app.binding.ActivityLoyaltyRewardBinding
import app.listener.IndexListener
import app.listener.LoyaltyRewardListener
import app.viewmodel.LoyaltyRewardViewModel
import app.viewmodel.collectTask
import app.dialog.LoadingDialog

@AndroidEntryPoint
class LoyaltyRewardActivity : InjectingActivity(16), LoyaltyRewardListener, IndexListener {

    @Inject
    lateinit var mLoading: LoadingDialog

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLoyaltyRewardBinding.inflate(layoutInflater) }

    /**
     * viewModels ties the instance to this activity's ViewModelStore, so it survives configuration
     * changes and is shared by the observers below.
     */
    private val viewModel by viewModels<LoyaltyRewardViewModel>()

    private val rewardCategoryAdapter by lazy { RewardCategoryAdapter(this) }

    private val loyaltyPointsAdapter by lazy { LoyaltyPackageAdapter(this) }

    private val rewardTierAdapter by lazy { RewardPackageCategoryAdapter(this) }

    private val rewardPackageAdapter by lazy { LoyaltyRewardPackageFactory(this) }

    /** The screen's view model, for the type and category rows that reload it. */
    fun rewardViewModel(): LoyaltyRewardViewModel = viewModel

    /** Empties the tier strip (and its selection) before another reward type loads. */
    fun clearCategories() {
        // The selection is reset to 0 before emptying, so the next tier list starts at its first
        // entry. initData passes that index to updateRewardPackage.
        rewardTierAdapter.position = 0
        rewardTierAdapter.setItems(arrayListOf())
    }

    /** Empties the point packages and the reward list before another reward type loads. */
    fun clearRewards() {
        loyaltyPointsAdapter.setItems(arrayListOf())
        rewardPackageAdapter.setItems(arrayListOf())
    }

    private fun showHeaderViews() {
        binding.rvHotLoyalty.tvTitle.visible()
        binding.rvHotLoyalty.btnViewAll.visible()
        binding.rvHotLoyalty.rvItem.visible()
    }

    /**
     * Combines clearCategories and clearRewards. It runs before every successful initData fill, so
     * the previous data never mixes with the new data.
     */
    private fun clearAdapters() {
        rewardTierAdapter.position = 0
        loyaltyPointsAdapter.setItems(arrayListOf())
        rewardTierAdapter.setItems(arrayListOf())
        rewardPackageAdapter.setItems(arrayListOf())
    }

    /**
     * A tier selection reloads that tier's packages, and the result arrives through the rewardData
     * observer.
     */
    override fun onIndexChanged(index: Int) {
        viewModel.updateRewardPackage(index = index)
    }

    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs here and again on every initData emission, so the header is visible whatever state
        // came before.
        showHeaderViews()

        binding.rvCategory.run {
            setHasFixedSize(true)
            adapter = rewardCategoryAdapter
        }

        binding.rvHotLoyalty.rvItem.run {
            setHasFixedSize(true)
            adapter = loyaltyPointsAdapter
        }

        binding.rvRewardTier.run {
            setHasFixedSize(true)
            adapter = rewardTierAdapter
        }

        binding.rvRewardPackage.run {
            setHasFixedSize(true)
            adapter = rewardPackageAdapter
        }

        binding.btnBack.setOnClickListener {
            finish()
        }

        // initialize runs in lifecycleScope and is cancelled when the activity is destroyed. The
        // observers are registered after the launch, but LiveData still delivers its latest value
        // to a new observer.
        lifecycleScope.launch {
            viewModel.initialize()
        }

        viewModel.initData.observe(this) {
            showHeaderViews()
            it.collectTask(showData = {
                clearAdapters()
                lifecycleScope.launch {
                    // Null data leaves every list empty after clearAdapters. With no point
                    // packages, the tiers are not set and no package request is made either.
                    it?.let { loyaltyObj ->
                        if (loyaltyObj.loyaltyPackages.isNotEmpty()) {
                            // Packages are sorted by haveLoyaltyPoint from high to low, so values
                            // 10, 40 and 25 are shown as 40, 25 and 10.
                            val result = loyaltyObj.loyaltyPackages.sortedByDescending { it.haveLoyaltyPoint }
                            loyaltyPointsAdapter.setItems(result)
                            rewardTierAdapter.setItems(loyaltyObj.rewardPackageTiers)
                            // clearAdapters has just set position to 0, so each fresh load
                            // requests the packages of the first tier.
                            viewModel.updateRewardPackage(index = rewardTierAdapter.position)
                        }
                    }
                }
            }, showEmptyList = {
                binding.loyaltyProgramCard.gone()
            }, showError = {
                binding.loyaltyProgramCard.gone()
            }, showLoading = {
                binding.rvHotLoyalty.shimmer?.visible()
            }, hideLoading = {
                binding.rvHotLoyalty.shimmer?.gone()
            })
        }

        viewModel.rewardData.observe(this) {
            // An empty result clears the list so that a previous tier's packages don't linger. An
            // error leaves the current list unchanged.
            it.collectTask(showData = {
                rewardPackageAdapter.setItems(it)
            }, showEmptyList = {
                rewardPackageAdapter.setItems(arrayListOf())
            }, showError = {
            })
        }

        viewModel.starPoints.observe(this) {
            it.collectTask(showData = {
                if (it > 0) {
                    binding.ivBenefit.visible()
                } else
                    binding.ivBenefit.gone()
            }, showEmptyList = {
                binding.ivBenefit.gone()
            }, showError = {
                binding.ivBenefit.gone()
            })
        }
    }

    override fun initData() {
        try {
            // The same guard as the other loyalty screens: the dialog is shown only if not already
            // attached, and exceptions are discarded.
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
        }
    }
}
