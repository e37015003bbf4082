/*
 * Handles clicks for several list rows through one listener class, picking a branch by the integer
 * action code fixed at construction and casting its two untyped arguments to the types that branch
 * expects. The branches delete a recent entry through a view-model coroutine, open a view-more
 * screen for a playlist, fill in and forward a chosen subscription package, move the selected
 * subscription plan, or open a watch-later options sheet. Each branch reaches its screen through
 * the holder's delegate or fragment, so a primary/secondary pair that doesn't match the code
 * throws ClassCastException when clicked. No state is kept beyond the three constructor values.
 */
package app.adapter2

import android.view.View
import android.widget.ImageView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.RecentListActivity
import com.lorrovia.yatha.activities.SeriesListActivity
import com.lorrovia.yatha.fragment.SportsFragment
import com.lorrovia.yatha.fragment.VideosFragment
import com.lorrovia.yatha.model.PlayListVO
import com.lorrovia.yatha.model.RecentVO
import com.lorrovia.yatha.model.SubscriptionItemVO
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.lorrovia.yatha.model.SubscriptionTypeVO
import com.lorrovia.yatha.model.WatchLaterVO
import com.lorrovia.yatha.network.request.RecentDeleteRequest
import com.google.android.material.button.MaterialButton
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui2.MediaIntentHelper
import app.ui2.MyWatchListsClickListener2
import app.adapter.SubscriptionPlanHolderFactory
import app.ui3.SubscriptionPlanSheet
import types.VideoCategory
import app.listener.ItemClickListener
import app.viewmodel.NetworkRequestLambda
import com.google.android.material.bottomsheet.BottomSheetDialog

class ActionClickListener : View.OnClickListener {
    /**
     * Codes 0 to 5 each have their own branch in onClick; every other value falls through to the
     * watch-later sheet branch.
     */
    val action: Int
    /**
     * Expected type depends on action: CloseClickListener for 0, 1 and 5, PlayListViewHolder for
     * 2, SubscriptionItemVO for 3, MultiTypeViewHolder2 for 4, WatchListHolder otherwise.
     */
    val primary: Any
    val secondary: Any

    constructor(action: Int, primary: Any, secondary: Any) {
        this.action = action
        this.primary = primary
        this.secondary = secondary
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val holder = primary as CloseClickListener
                val recentVO = secondary as RecentVO
                val recentListActivity = holder.delegate as RecentListActivity
                // The chosen record is stored on the activity before the delete request is
                // launched, so the activity holds it while that request runs.
                recentListActivity.selectedRecent = recentVO
                val activityRecentListViewModel = recentListActivity.recentViewModel()
                val request = RecentDeleteRequest(recentVO.id)
                // The request runs in the view model's scope, so it is cancelled if that view
                // model is cleared; 6 is handed to NetworkRequestLambda as it stands.
                activityRecentListViewModel.viewModelScope.launch(block = NetworkRequestLambda(activityRecentListViewModel, request, 6))
            }
            1 -> {
                val holder = primary as CloseClickListener
                secondary as PlayListVO
                // Series list playlists have no click action
                holder.delegate as SeriesListActivity
            }
            2 -> {
                val holder = primary as PlayListViewHolder
                val playListVO = secondary as PlayListVO
                val fragment = holder.fragment as SportsFragment
                val context = fragment.requireContext()
                fragment.startActivity(MediaIntentHelper.createViewMoreIntent(context, 1, playListVO.playlistId, 3, -1, null))
            }
            3 -> {
                val subscriptionItemVO = primary as SubscriptionItemVO
                val holder = secondary as MultiTypeViewHolder2
                val subscriptionTypeVO = holder.payload as SubscriptionTypeVO
                // Name and logo are copied from the type bound to the holder into the item, so the
                // delegate receives the package already labelled.
                subscriptionItemVO.name = subscriptionTypeVO.name
                subscriptionItemVO.logo = subscriptionTypeVO.logo
                (holder.delegate as ItemClickListener).onPackageSelected(subscriptionItemVO)
            }
            4 -> {
                val holder = primary as MultiTypeViewHolder2
                val subscriptionPlanVO = secondary as SubscriptionPlanVO
                val planFactory = holder.payload as SubscriptionPlanHolderFactory
                // Only a tap on a row other than the current selection does anything. E.g.
                // selected 2: tapping row 2 is ignored; tapping row 4 sets selectedPosition to 4,
                // updates the sheet's plan and redraws the whole list so both rows refresh.
                if (planFactory.selectedPosition != holder.bindingAdapterPosition) {
                    planFactory.selectedPosition = holder.bindingAdapterPosition
                    val sheet = holder.delegate as SubscriptionPlanSheet
                    holder.bindingAdapterPosition
                    sheet.selectedPlan = subscriptionPlanVO
                    planFactory.notifyDataSetChanged()
                }
            }
            5 -> {
                val holder = primary as CloseClickListener
                val playListVO = secondary as PlayListVO
                val fragment = holder.delegate as VideosFragment
                // The fragment's category picks the number passed to the view-more intent: MOVIE
                // gives 1 and SERIES gives 2.
                val category = when (fragment.videoCategory) {
                    VideoCategory.MOVIE -> 1
                    VideoCategory.SERIES -> 2
                    VideoCategory.LIVE -> TODO()
                }
                if (playListVO.type == 1) {
                    val context = fragment.requireContext()
                    fragment.startActivity(MediaIntentHelper.createViewMoreIntent(context, 1, playListVO.playlistId, category, -1, null))
                } else {
                    val context = fragment.requireContext()
                    fragment.startActivity(MediaIntentHelper.createViewMoreIntent(context, 1, playListVO.playlistId, category, -1, null))
                }
            }
            else -> {
                val holder = primary as WatchListHolder
                val watchLaterVO = secondary as WatchLaterVO
                val g = holder.delegate as MyWatchListsActivity
                // Action type 2 and the selected record are set on the activity before the sheet
                // opens, so its buttons below act on this watch-later item.
                g.actionType = 2
                g.selectedWatchLater = watchLaterVO
                val dialog = BottomSheetDialog(g, R.style.BottomSheetDialog)
                val window = dialog.window
                // dialog.window may be null, hence the check; a transparent background lets the
                // inflated layout's own shape show.
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                }
                val inflate = g.getLayoutInflater().inflate(R.layout.bottom_sheet_continue_watching, null)
                val imvHideBottomSheet = inflate.findViewById<ImageView>(R.id.ivClose)!!
                val mbtnShareWithYourFriend = inflate.findViewById<MaterialButton>(R.id.btnShareFriend)!!
                val btnRemove = inflate.findViewById<MaterialButton>(R.id.btnRemove)!!
                // The shared continue-watching layout is relabelled so its remove button reads as
                // removal from watch later.
                btnRemove.text = g.getResources().getString(R.string.str_remove_from_watch_later)
                // All three buttons use MyWatchListsClickListener2 with the same activity and
                // dialog, told apart by code: 3 close, 4 share, 5 remove.
                imvHideBottomSheet.setOnClickListener(MyWatchListsClickListener2(g, dialog, 3))
                mbtnShareWithYourFriend.setOnClickListener(MyWatchListsClickListener2(g, dialog, 4))
                btnRemove.setOnClickListener(MyWatchListsClickListener2(g, dialog, 5))
                // Not cancelable, so the back button and outside taps don't close the sheet;
                // closing is left to its own controls.
                dialog.setCancelable(false)
                dialog.setContentView(inflate)
                dialog.show()
            }
        }
    }
}
