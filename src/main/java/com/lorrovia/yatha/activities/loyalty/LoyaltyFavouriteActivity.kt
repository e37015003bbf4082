/*
 * Lists the user's favourite rewards and sends favourite-edit and redeem requests. PagesViewModel
 * supplies the list, which is copied into favourites and shown either by the adapter or by an
 * empty view. PagesViewModel also takes index changes and emits events. LoyaltyViewModel sends the
 * redeem for selectedReward, and its edit result closes the screen. Row taps end in
 * onIndexChanged, while the reward button and the confirmation dialog end in onRedeemSelected.
 */
package com.lorrovia.yatha.activities.loyalty

import app.ui2.InjectingActivity
import app.adapter.LoyaltyFavouriteAdapter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.ui2.BaseActivity
import callback.DismissCallback
import com.lorrovia.yatha.databinding.ActivityLoyaltyFavouriteBinding
import com.lorrovia.yatha.model.loyalty.BaseRewardVO
import com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.LoadingDialog
import kotlinx.coroutines.launch
import listener.FavouriteRedeemListener
import app.listener.IndexListener
import app.util.hide
import app.util.show
import app.viewmodel.LoyaltyViewModel
import app.viewmodel.PagesViewModel
import javax.inject.Inject

@AndroidEntryPoint
class LoyaltyFavouriteActivity : InjectingActivity(15), IndexListener, FavouriteRedeemListener,
    DismissCallback, app.listener.LoyaltyPackageDelegate {

    /**
     * Set in onCreate before anything reads it.
     */
    lateinit var binding: ActivityLoyaltyFavouriteBinding

    lateinit var mAdapter: LoyaltyFavouriteAdapter

    /**
     * While this is null, onRedeemSelected sends no request.
     */
    var selectedReward: BaseRewardVO? = null

    @Inject
    lateinit var mLoading: LoadingDialog

    private val promoViewModel: PagesViewModel by viewModels()
    private val loyaltyViewModel: LoyaltyViewModel by viewModels()

    /**
     * The screen's own copy of the last received list, replaced whole on each update. The adapter
     * and updateEmptyState both read it.
     */
    val favourites = mutableListOf<BaseRewardVO>()

    /**
     * Sends the index as a favourite edit, launched in the view model's scope.
     */
    override fun onIndexChanged(position: Int) {
        val request = EditFavouriteRedeemRequest(position.toString())
        promoViewModel.viewModelScope.launch {
            promoViewModel.editFavourite(request)
        }
    }

    /** A favourite row was tapped: its reward's detail is asked for, as a changed index is. */
    override fun onPackageClick(rewardId: Int) = onIndexChanged(rewardId)

    /** The confirmation dialog was accepted: the selected reward becomes the one to redeem. */
    override fun onConfirm() = onRedeemSelected()

    /**
     * Sends the selected reward's id as a string. The observer on editFavouriteReceiver then
     * finishes the activity.
     */
    override fun onRedeemSelected() {
        val reward = selectedReward
        if (reward != null) {
            val request = EditFavouriteRedeemRequest(reward.id.toString())
            loyaltyViewModel.viewModelScope.launch {
                loyaltyViewModel.editFavouriteRedeem(request)
            }
        }
    }

    /**
     * Errors from dismissing the dialog are ignored.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoyaltyFavouriteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mAdapter = LoyaltyFavouriteAdapter(this, this)

        binding.rvFavourite.run {
            setHasFixedSize(true)
            adapter = mAdapter
        }

        with(binding) {
            ivBack.setOnClickListener {
                finish()
            }

            btnReward.setOnClickListener {
                onRedeemSelected()
            }
        }

        // Clearing and refilling keeps the same favourites instance. The empty state is updated
        // before the adapter gets the items.
        promoViewModel.favouriteListReceiver.observe(this) {
            favourites.clear()
            favourites.addAll(it)
            updateEmptyState()
            mAdapter.setItems(favourites)
        }

        // Any value on this stream closes the screen.
        loyaltyViewModel.editFavouriteReceiver.observe(this) {
            finish()
        }

        promoViewModel.events.observe(this) { app.loyalty.ui.FavouriteRedeemCallback(0, this)(it) }

        // A status change redraws every row.
        promoViewModel.selectedFavouriteStatusReceiver.observe(this) {
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows the loading dialog only when it is not already added. Errors are ignored.
     */
    override fun initData() {
        try {
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * An empty list shows lyEmpty in place of the list, and a non-empty one shows the list again.
     */
    fun updateEmptyState() {
        if (favourites.isEmpty()) {
            binding.rvFavourite.hide()
            binding.lyEmpty.show()
            return
        }
        binding.rvFavourite.show()
        binding.lyEmpty.hide()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
