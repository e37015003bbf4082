/*
 * Wraps one of several posted actions in a Runnable, with the action chosen by an integer kind set
 * at construction. Kinds 0 and 2 show a promotion dialog on a home or videos fragment and then
 * record that popup as displayed through the fragment's popup view model. Kind 1 only shows the
 * dialog on a sports fragment, and every other kind throws IllegalStateException when run.
 */
package app.callbacks2

import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import androidx.activity.result.contract.ActivityResultContracts
import app.dialog.PromotionDialog
import app.enums.PopupStatus
import app.home.RepositoryViewModel
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.fragment.SportsFragment
import com.lorrovia.yatha.fragment.VideosFragment
import com.lorrovia.yatha.model.PopupVO
import com.lorrovia.yatha.network.request.SavePopupRequest
import java.util.concurrent.CopyOnWriteArraySet

class PopupDispatchRunnable : Runnable {
    val kind: Int
    val payload: Any?
    val index: Int
    val target: Any?

    constructor(payload: PopupVO, index: Int, target: SportsFragment) {
        // This constructor always yields kind 1, the sports-fragment branch.
        kind = 1
        this.payload = payload
        this.index = index
        this.target = target
    }

    /**
     * The two general constructors differ only in whether index or payload comes second, so
     * callers must match that order.
     */
    constructor(target: Any?, index: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.index = index
        this.payload = payload
    }

    constructor(target: Any?, payload: Any?, index: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.index = index
    }

    override fun run() {
        when (kind) {
            0 -> {
                val t = target as HomeFragment
                val item = payload as PopupVO
                val idx = index
                // When idx is past the end of the fragment's popup list, neither the dialog nor
                // the save happens.
                if (idx >= t.popupList.size) return
                val dialog = PromotionDialog(item, idx, t)
                // The tag includes the current time in milliseconds, so each dialog shown gets its
                // own tag.
                dialog.show(t.childFragmentManager, "promotion " + System.currentTimeMillis())
                // The id that is saved comes from the list entry at idx, not from payload.
                val popup = t.popupList[idx] as PopupVO
                val data = PopupStatus.DISPLAY.value
                t.popupViewModel.savePopup(
                    SavePopupRequest(popup.id, data)
                )
            }
            1 -> {
                val item = payload as PopupVO
                val idx = index
                val t = target as SportsFragment
                // This branch has no bounds check and records no display status.
                val dialog = PromotionDialog(item, idx, t)
                dialog.show(t.childFragmentManager, "promotion " + System.currentTimeMillis())
            }
            2 -> {
                val t = target as VideosFragment
                val item = payload as PopupVO
                val idx = index
                if (idx >= t.popupList.size) return
                val dialog = PromotionDialog(item, idx, t)
                dialog.show(t.childFragmentManager, "promotion " + System.currentTimeMillis())
                val popup = t.popupList[idx] as PopupVO
                val data = PopupStatus.DISPLAY.value
                t.popupViewModel.savePopup(
                    SavePopupRequest(popup.id, data)
                )
            }
            // These kinds are not handled here; running any of them throws IllegalStateException.
            3 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            4 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            5 -> error("AndroidX's own lambda: runs only inside AndroidX")
            6 -> error("AndroidX's own lambda: runs only inside AndroidX")
            7 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            else -> error("a library's own lambda: runs only inside it")
        }
    }
}
