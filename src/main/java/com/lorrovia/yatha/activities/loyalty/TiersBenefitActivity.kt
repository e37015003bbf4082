/*
 * Runs the tiers-and-benefits screen, whose three lists, header text and T&C and FAQ links all
 * come from the single tiersData value of LoyaltyInitViewModel. On success, a coroutine on
 * Dispatchers.Default turns the response's rewards into BenefitPackage items and its reward tiers
 * into RewardTier items with ids starting at 1. It then switches to the main thread to fill the
 * adapters and take the header from the first tier. Error and empty results reset the lists, the
 * two tier fields and the header. The card click handlers read the link from whatever tiersData
 * currently holds, so they act only after a successful load.
 */
package com.lorrovia.yatha.activities.loyalty

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.lorrovia.yatha.model.BenefitPackage
import com.lorrovia.yatha.model.RewardTier
import dagger.hilt.android.AndroidEntryPoint
import app.util.gone
import app.util.visible
import app.ui2.InjectingActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.adapter.StarPointBenefitHolderFactory
import app.adapter.TierAdapter
import app.adapter.UserLevelHolderFactory
import app.binding.ActivityTiersBenefitBinding
import app.callback.UserLevelDelegate
import app.callbacks.StarPointBenefitListener
import app.viewmodel.LoyaltyInitViewModel
import app.viewmodel.collectTask
import app.dialog.LoadingDialog

@AndroidEntryPoint
class TiersBenefitActivity : InjectingActivity(17), UserLevelDelegate, StarPointBenefitListener {

    /**
     * Public, so code outside the activity can reach the package list adapter.
     */
    val packageAdapter by lazy { UserLevelHolderFactory(this) }

    val benefitAdapter by lazy { StarPointBenefitHolderFactory(this) }

    private val userLevelAdapter by lazy { TierAdapter(this) }

    private val viewModel by viewModels<LoyaltyInitViewModel>()

    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * After a success, this holds the first tier's name and tierDescription holds its
     * actionDescription. Both are null after an error or empty result.
     */
    var tierName: String? = null

    var tierDescription: String? = null

    /**
     * Assigned at the start of onCreate. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityTiersBenefitBinding

    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTiersBenefitBinding.inflate(layoutInflater)

        window.decorView.apply {
            // These flags let the layout extend behind the status bar, and together with the
            // transparent colour below, the content draws under it.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.statusBarColor = Color.TRANSPARENT
        setContentView(binding.root)

        binding.rvUserLevel.run {
            setHasFixedSize(true)
            adapter = packageAdapter
        }

        binding.rvBenefitPoint.run {
            setHasFixedSize(true)
            adapter = benefitAdapter
        }

        binding.rvAtomPackage.run {
            setHasFixedSize(true)
            adapter = userLevelAdapter
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.cvTC.setOnClickListener {
            panicbutton()
        }

        binding.cvFAQs.setOnClickListener {
            openFaq()
        }

        viewModel.tiersData.observe(this) {
            // Defined inside the observer, this resets all three lists, both tier fields and both
            // header texts to empty.
            fun clearAdapters() {
                packageAdapter.setItems(arrayListOf())
                benefitAdapter.setItems(arrayListOf())
                userLevelAdapter.setItems(arrayListOf())
                tierName = null
                tierDescription = null

                binding.tvUserLevel.text = null
                binding.tvUserLevelDesc.text = null
            }

            it.collectTask(showData = {
                lifecycleScope.launch(Dispatchers.Default) {
                    val rewardTiers = arrayListOf<RewardTier>()

                    // Rewards are mapped once, and this same list instance is passed to every
                    // RewardTier, so all tiers carry identical rewards.
                    val benefits = arrayListOf<BenefitPackage>()
                    it.rewards.map {
                        benefits.add(BenefitPackage(icon = it.icon, description = it.description, isFree = it.isFree))
                    }

                    // Ids are 1-based positions, so three tiers get ids 1, 2 and 3 in response
                    // order.
                    it.rewardTiers.forEachIndexed { index, item ->
                        rewardTiers.add(
                            RewardTier(
                                id = index.plus(1),
                                icon = item.icon,
                                description = item.description,
                                tierIcon = item.tierIcon,
                                actionLabel = item.actionLabel,
                                actionDescription = item.actionDescription,
                                rewards = benefits,
                                cost = item.cost,
                                tierName = item.tierName
                            )
                        )
                    }
                    // Mapping runs off the main thread, but adapters and views are only touched
                    // inside this main-thread block.
                    withContext(Dispatchers.Main) {

                        packageAdapter.setItems(it.packages)
                        benefitAdapter.setItems(it.benefits)
                        userLevelAdapter.setItems(rewardTiers)

                        // The header shows the first tier's actionLabel and actionDescription, not
                        // its tierName.
                        val userTier = it.rewardTiers.first()
                        tierName = userTier.tierName
                        tierDescription = userTier.actionDescription

                        binding.tvUserLevel.text = userTier.actionLabel
                        binding.tvUserLevelDesc.text = userTier.actionDescription
                    }
                }

            }, showError = {
                clearAdapters()
            }, showEmptyList = {
                clearAdapters()
            }, showLoading = {
                binding.vwOne.gone()
            }, hideLoading = {
                binding.vwOne.visible()
            })
        }
    }

    /** T&C card: open the page the tier-benefit answer links to (T&C first, else FAQ). */
    fun panicbutton() {
        // This does nothing unless the current value is a Success. An empty tcUrl falls back to
        // faqUrl, so tcUrl "" with faqUrl "x" opens "x", and if both are empty nothing opens.
        val page = (viewModel.tiersData.value as? com.lorrovia.yatha.network.base.NetworkResult.Success)?.data ?: return
        val link = page.tcUrl.ifEmpty { page.faqUrl }
        if (link.isNotEmpty()) startActivity(app.ui2.IntentFactory.webViewIntent(this, link, null))
    }

    /** FAQ card: open the FAQ page the tier-benefit answer links to. */
    private fun openFaq() {
        // Opens only faqUrl, with no fallback, and only after a successful load.
        val page = (viewModel.tiersData.value as? com.lorrovia.yatha.network.base.NetworkResult.Success)?.data ?: return
        val link = page.faqUrl
        if (link.isNotEmpty()) startActivity(app.ui2.IntentFactory.webViewIntent(this, link, null))
    }

    override fun initData() {
        try {
            // The dialog is shown only if not already attached, and any exception is discarded.
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
        }
    }
}
