/*
 * Once the purchase bar's view has been laid out, this listener detaches itself and sets the
 * owning bottom sheet's content bottom padding to the bar's measured height. The integer mode
 * picks which sheet class the owner is cast to and which of its views gets the padding. The owner
 * must be the class that matches the mode, or the cast throws ClassCastException. Modes outside 0
 * to 5 fall through to the same handling as mode 0.
 */
package app.ui3

import android.view.ViewTreeObserver
import app.binding.BottomPurchaseBinding
import app.binding.PackageDetailBinding
import app.binding.SectionBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

 class BottomPaddingLayoutListener (private val viewHolder:BottomPurchaseBinding, private val owner: BottomSheetDialogFragment,
                                            private val mode:Int): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when(mode) {
            0-> {
                // Removing the listener first makes the padding run on a single layout pass only,
                // so later layout passes do not reapply it.
                viewHolder.root.viewTreeObserver.removeGlobalOnLayoutListener(this)
                // measuredHeight is read inside the layout callback, after measurement, so it
                // holds the bar's real height.
                val height = viewHolder.root.measuredHeight
                (owner as PackageDetailSheet).binding.apply {
                    ((this as? PackageDetailBinding)?.rootView ?: (this as SectionBinding).rootView).setPadding(0, 0, 0, height)
                }
            }
            1-> {
                viewHolder.root.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val height = viewHolder.root.measuredHeight
                (owner as SubscriptionReviewSheet).binding.apply {
                    root.setPadding(0, 0, 0, height)
                }
            }
            2-> {
                // Modes 1 to 5 repeat the same steps as mode 0 and differ only in the sheet class
                // and the target view.
                viewHolder.root.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val height = viewHolder.root.measuredHeight
                (owner as RewardDetailSheet).binding.apply {
                    contentLayout.setPadding(0, 0, 0, height)
                }
            }
            3-> {
                viewHolder.root.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val height = viewHolder.root.measuredHeight
                (owner as SubscriptionPlanSheet).binding.apply {
                    rootView.setPadding(0, 0, 0, height)
                }
            }
            4-> {
                viewHolder.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val height = viewHolder.root.measuredHeight
                (owner as OtpVerificationSheet).binding.apply {
                    contentLayout.setPadding(0, 0, 0, height)
                }
            }
            5-> {
                viewHolder.root.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val height = viewHolder.root.measuredHeight
                (owner as ReviewPaymentSheet).binding.apply {
                    contentLayout.setPadding(0, 0, 0, height)
                }
            }
            else-> {
                viewHolder.root.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val height = viewHolder.root.measuredHeight
                (owner as PackageDetailSheet).binding.apply {
                    ((this as? PackageDetailBinding)?.rootView ?: (this as SectionBinding).rootView).setPadding(0, 0, 0, height)
                }
            }
        }
    }
}
