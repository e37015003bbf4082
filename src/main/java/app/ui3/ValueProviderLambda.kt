/*
 * Supplies a value chosen by index: either capturedVar itself, or the result of invoking
 * capturedVar as another provider, so providers can be chained until one returns its captured
 * object. Each branch casts, so a capturedVar of the wrong type throws ClassCastException when
 * invoked.
 */
package app.ui3

import app.callbacks2.MultiTaskLambda
import app.dialog.ConfirmationSubscribeDialog
import app.dialog.PromotionDialog
import app.home.FragmentProvider
import app.home.ShortsGridFragment
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class ValueProviderLambda(val index: Int, val capturedVar: Any) : Function0<Any?> {
    override fun invoke(): Any {
        // Even indexes, the else branch, and 11 and 13 invoke a nested provider and cast its
        // result to ViewModelStoreOwner. Indexes 1, 3, 5, 7, 9, 15, 17 and 19 return capturedVar itself.
        return when (index) {
            0 -> (capturedVar as MultiTaskLambda).invoke() as ViewModelStoreOwner
            1 -> capturedVar as ViewModelStoreOwner
            // Example: ValueProviderLambda(2, ValueProviderLambda(1, fragment)).invoke() runs the
            // inner lambda, which returns fragment, and then casts it to ViewModelStoreOwner.
            2 -> (capturedVar as ValueProviderLambda).invoke() as ViewModelStoreOwner
            3 -> capturedVar as ViewModelStoreOwner
            4 -> (capturedVar as ValueProviderLambda).invoke() as ViewModelStoreOwner
            5 -> capturedVar as ViewModelStoreOwner
            6 -> (capturedVar as ValueProviderLambda).invoke() as ViewModelStoreOwner
            // Branches 7, 9, 15, 17 and 19 cast to a concrete dialog or fragment type instead of
            // ViewModelStoreOwner, so any other owner type fails in these branches.
            7 -> capturedVar as DownloadOptionDialog
            8 -> (capturedVar as ValueProviderLambda).invoke() as ViewModelStoreOwner
            9 -> capturedVar as DownloadOptionSheet
            10 -> (capturedVar as ValueProviderLambda).invoke() as ViewModelStoreOwner
            11 -> (capturedVar as FragmentProvider).invoke() as ViewModelStoreOwner
            12 -> (capturedVar as FragmentProvider).invoke() as ViewModelStoreOwner
            13 -> (capturedVar as FragmentProvider).invoke() as ViewModelStoreOwner
            14 -> (capturedVar as FragmentProvider).invoke() as ViewModelStoreOwner
            15 -> capturedVar as ShortsGridFragment
            16 -> (capturedVar as ValueProviderLambda).invoke() as ViewModelStoreOwner
            17 -> capturedVar as ConfirmationSubscribeDialog
            18 -> (capturedVar as ValueProviderLambda).invoke() as ViewModelStoreOwner
            19 -> capturedVar as PromotionDialog
            else -> (capturedVar as ValueProviderLambda).invoke() as ViewModelStoreOwner
        }
    }
}
