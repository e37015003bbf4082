package app.callbacks2

import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import androidx.activity.result.contract.ActivityResultContracts
import app.dialog.PromotionDialog
import app.enums.PopupStatus
import app.viewmodel.RepositoryViewModel
import app.support.u1_2
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.fragment.SportsFragment
import com.lorrovia.yatha.fragment.VideosFragment
import com.lorrovia.yatha.model.PopupVO
import com.lorrovia.yatha.network.request.SavePopupRequest
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runs one deferred action chosen by kind. The three constructors differ only in argument order;
 * the first always sets kind 1.
 */
class PopupDispatchRunnable : Runnable {
    val kind: Int
    val payload: Any?
    val index: Int
    val target: Any?

    constructor(payload: PopupVO, index: Int, target: SportsFragment) {
        kind = 1
        this.payload = payload
        this.index = index
        this.target = target
    }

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
                // An index no longer inside popupList skips both showing and saving. Negative
                // values are not checked.
                if (idx >= t.popupList.size) return
                val dialog = PromotionDialog(item, idx, t)
                // The time suffix gives each shown dialog its own tag, so earlier instances are
                // not matched by tag.
                dialog.show(t.childFragmentManager, "promotion " + System.currentTimeMillis())
                // The DISPLAY status is saved for the entry at idx in popupList, which may be a
                // different object from item.
                val popup = t.popupList[idx] as PopupVO
                val data = PopupStatus.DISPLAY.value
                t.popupViewModel.savePopup(
                    SavePopupRequest(popup.id, data)
                )
            }
            // Unlike kinds 0 and 2, there is no bounds check and no DISPLAY status is saved.
            1 -> {
                val item = payload as PopupVO
                val idx = index
                val t = target as SportsFragment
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
            3 -> {
                val b = target as o3.f_2
                val fs = payload as Pair<*, *>
                val si = (b.b as u1_2).i as c8.f_2
                si.r(fs.first as Int?, fs.second as f9.z_2?, index)
            }
            4 -> {
                val jobs = target as CopyOnWriteArraySet<ea.n_2>
                val cause = payload as ea.l
                val itemIndex = index
                // Iteration runs over a snapshot of the CopyOnWriteArraySet, so jobs added or
                // removed meanwhile are not seen. Jobs with d set are skipped, and -1 means no
                // index is passed to job.b.d.
                for (job in jobs) {
                    if (job.d) continue
                    if (itemIndex != -1) job.b.d(itemIndex)
                    job.c = true
                    cause.invoke(job.a)
                }
            }
            5 -> {
                val t: h.i_2 = target as f.n_2
                val result = (payload as i.a_2).a
                // The key is looked up by index; with no key for that index, the result is
                // dropped.
                val requestKey = t.a[index] as String?
                if (requestKey != null) {
                    val entry = t.e[requestKey] as h.f_2?
                    if (entry?.a == null) {
                        t.g.remove(requestKey)
                        t.f[requestKey] = result
                    } else {
                        val callback = entry.a
                        if (t.d.remove(requestKey)) {
                            callback.b(result)
                        }
                    }
                }
            }
            6 -> {
                val t: h.i_2 = target as f.n_2
                val exception = payload as IntentSender.SendIntentException
                // The send failure is not rethrown; it goes through t.a as a result intent
                // carrying the exception under EXTRA_SEND_INTENT_EXCEPTION.
                t.a(
                    index, 0,
                    Intent().setAction(ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST)
                        .putExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_SEND_INTENT_EXCEPTION, exception)
                )
            }
            7 -> {
                val fs = target as h8.m
                val mi = payload as h8.n_2
                mi.r(fs.a, fs.b, index)
            }
            else -> {
                (target as l2.a_2).a.M(index, payload)
            }
        }
    }
}
