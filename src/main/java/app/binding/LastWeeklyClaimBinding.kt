package app.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding

/** View binding of the included last-day tile of the weekly claim: a normal day or a mystery box. */
class LastWeeklyClaimBinding(
    val ivNormalWeekly: AppCompatImageView,
    private val rootView: LinearLayoutCompat,
    val mysteryBoxPoint: LinearLayoutCompat,
    val normal: LinearLayoutCompat,
    val tvDay: AppCompatTextView,
    val tvMysteryBoxPointDay: AppCompatTextView,
    val tvMysteryBoxPointPoint: AppCompatTextView,
    val tvWeeklyPoint: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): LinearLayoutCompat = rootView
}
