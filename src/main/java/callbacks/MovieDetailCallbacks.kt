package callbacks

import com.lorrovia.yatha.model.PackageBannerItemVO
import com.lorrovia.yatha.model.PackageDetailVO

/** Callbacks the movie detail screen receives from its dialogs, sheets and player controls. */
interface MovieDetailCallbacks {
    fun onPlaybackStateChange(playbackState: Int, playWhenReady: Boolean)
    fun onErrorDialogDismiss()
    fun onStop2()
    fun onPackageDetail(packageId: Int)
    fun onPurchase(data: PackageDetailVO)
    fun onPackageBannerClick(data: PackageBannerItemVO)
    fun onResendOtp(code: Int, phoneNumber: String)
}
