/*
 * Serves as both a window-insets listener and a one-argument action, with each behaviour picked by
 * the kind fixed at construction. As an insets listener, kind 0 passes the top of the mask-647
 * insets and value to ViewUtils.applyPadding as separate arguments, while any other kind adds
 * value to that top first; both return the insets unchanged. As an action, kind 2 emits value to
 * an EventSink and every other kind stores it as a Registry status.
 */
package app.callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import zf.x9 as Action
import zf.b9 as ApiRepositoryCallBlock
import zf.v9 as EventSink
import zf.w9 as CallHolder
import zf.y9 as Registry
import app.util.ViewUtils

class InsetsListener : OnApplyWindowInsetsListener, Action {
    override fun onApplyWindowInsets(v: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            0 -> {
                val systemBar = insets.getInsets(647)
                ViewUtils.applyPadding(
                    systemBar.top,
                    value,
                    10,
                    v!!
                )
                insets
            }
            else -> {
                val systemBar = insets.getInsets(647)
                ViewUtils.applyPadding(
                    systemBar.top + value,
                    0,
                    14,
                    v!!
                )
                insets
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            2 -> {
                (p1 as EventSink)
                p1.emit(value)
            }
            else -> {
                // Any argument that is not a Registry fails with ClassCastException, including
                // kind 3 from the four-argument constructor.
                p1 as Registry
                // wasStatusOne is only ever set here, never cleared: value 1 sets it, and a later
                // instance with value 2 changes status but leaves the flag true.
                if (value == 1) {
                    p1.wasStatusOne = true
                }
                p1.status = value
            }
        }
    }

    val value: Int
    private val kind: Int

    /**
     * h, currentBlock and block are ignored; kind is fixed to 3, so invoke always takes the
     * Registry branch.
     */
    constructor(
        h: CallHolder,
        value: Int,
        currentBlock: ApiRepositoryCallBlock,
        block: ApiRepositoryCallBlock,
    ) {
        kind = 3
        this.value = value
    }

    constructor(value: Int, kind:Int) {
        this.kind = kind
        this.value = value
    }

}
