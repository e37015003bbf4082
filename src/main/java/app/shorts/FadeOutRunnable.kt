/*
 * Fades an ImageView out and then removes it from layout, as two steps split across kinds. An even
 * kind from 0 to 12 starts the animation and hands the hiding step to a new instance built with
 * the next kind, which the animator runs when the animation ends. Any other kind hides the view at
 * once with no animation. This code never restores alpha or scale, so a view hidden this way stays
 * transparent and shrunk until other code resets it.
 */
package app.shorts

import android.view.View
import android.widget.ImageView

// Even kinds fade the view out, then run the following odd kind to hide it.
class FadeOutRunnable(
    val view: ImageView,
    val kind: Int
) : Runnable {

    /**
     * Dispatches on kind with no state between calls, so one instance can be posted or run more
     * than once with the same result.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Animates alpha to 0 and both scales to 0.8 over 200 ms, then runs a fresh
                // instance with kind 1. If the animation is cancelled, the view keeps whatever
                // alpha and scale it had reached.
                view.animate()
                    .alpha(0f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(200L)
                    .withEndAction(FadeOutRunnable(view, 1))
                    .start()

                return
            }

            1 -> {
                // GONE frees the view's layout space, which INVISIBLE would not.
                view.visibility = View.GONE
                return
            }

            2 -> {
                view.animate()
                    .alpha(0f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(200L)
                    .withEndAction(FadeOutRunnable(view, 3))
                    .start()

                return
            }

            3 -> {
                view.visibility = View.GONE
                return
            }

            4 -> {
                view.animate()
                    .alpha(0f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(200L)
                    .withEndAction(FadeOutRunnable(view, 5))
                    .start()

                return
            }

            5 -> {
                view.visibility = View.GONE
                return
            }

            6 -> {
                view.animate()
                    .alpha(0f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(200L)
                    .withEndAction(FadeOutRunnable(view, 7))
                    .start()

                return
            }

            7 -> {
                view.visibility = View.GONE
                return
            }

            8 -> {
                view.animate()
                    .alpha(0f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(200L)
                    .withEndAction(FadeOutRunnable(view, 9))
                    .start()

                return
            }

            9 -> {
                view.visibility = View.GONE
                return
            }

            10 -> {
                view.animate()
                    .alpha(0f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(200L)
                    .withEndAction(FadeOutRunnable(view, 11))
                    .start()

                return
            }

            11 -> {
                view.visibility = View.GONE
                return
            }

            // Chains to kind 13, which has no case of its own and falls into else.
            12 -> {
                view.animate()
                    .alpha(0f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(200L)
                    .withEndAction(FadeOutRunnable(view, 13))
                    .start()

                return
            }

            else -> {
                // Covers 13 and every value outside 0 to 12, including negatives, and hides the
                // view without animating.
                view.visibility = View.GONE
                return
            }
        }
    }
}
