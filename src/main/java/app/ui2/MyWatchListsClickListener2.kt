/*
 * Handles the buttons of a bottom sheet opened on a watch-list item, covering three lists: last
 * watched, watch later and favourites. Each list has three modes in the order cancel, share,
 * remove: 0 to 2 for last watched, 3 to 5 for watch later, and 6 and above for favourites. Cancel
 * clears the activity's selected item, share sends that item's id to the share view model, and
 * remove opens a confirmation dialog. Every mode dismisses the sheet at the end.
 */
package app.ui2

import android.view.View
import app.dialog.ConfirmationDialog
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.network.request.MovieShareRequest
import com.google.android.material.bottomsheet.BottomSheetDialog

class MyWatchListsClickListener2(
    private val activity: MyWatchListsActivity,
    private val sheet: BottomSheetDialog,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // Cancel clears the selection as well as closing the sheet, so the item is not left
            // set for a later action.
            0 -> {
                activity.selectedLastWatch = null
                sheet.dismiss()
            }
            1 -> {
                val vo = activity.selectedLastWatch
                // With no selected item, share sends nothing but still closes the sheet.
                if (vo != null) {
                    val value = activity.shareViewModel
                    val id = vo.id
                    value.shareMovie(MovieShareRequest(id))
                }
                sheet.dismiss()
            }
            2 -> {
                val string = activity.getString(R.string.str_confirmation)
                val string1 = activity.getString(R.string.str_confirmation_desc_for_last_watch)
                val vo = activity.selectedLastWatch
                // Only the last-watched prompt includes the item's name, placed between two string
                // resources. The selection is not cleared here, unlike in cancel.
                val message = string1 + vo?.name +
                    activity.getString(R.string.str_confirmation_desc_for_last_watch_2)
                ConfirmationDialog(string, message, activity, true)
                    .show(activity.supportFragmentManager, "last-watch-delete")
                sheet.dismiss()
            }
            3 -> {
                activity.selectedWatchLater = null
                sheet.dismiss()
            }
            4 -> {
                val vo = activity.selectedWatchLater
                if (vo != null) {
                    val value = activity.shareViewModel
                    // Watch-later items are shared by movieId, while last-watched and favourite
                    // items use their id field.
                    val movieId = vo.movieId
                    value.shareMovie(MovieShareRequest(movieId))
                }
                sheet.dismiss()
            }
            5 -> {
                val string = activity.getString(R.string.str_confirmation)
                val string1 = activity.getString(R.string.str_confirmation_desc_for_watch_later)
                ConfirmationDialog(string, string1, activity, true)
                    .show(activity.supportFragmentManager, "watch_later_remove")
                sheet.dismiss()
            }
            6 -> {
                activity.selectedFavourite = null
                sheet.dismiss()
            }
            7 -> {
                val vo = activity.selectedFavourite
                if (vo != null) {
                    val value = activity.shareViewModel
                    val id = vo.id
                    value.shareMovie(MovieShareRequest(id))
                }
                sheet.dismiss()
            }
            else -> {
                val string = activity.getString(R.string.str_confirmation)
                val string1 = activity.getString(R.string.str_confirmation_desc_for_favourite)
                ConfirmationDialog(string, string1, activity, true)
                    .show(activity.supportFragmentManager, "favourite_remove")
                sheet.dismiss()
            }
        }
    }
}
