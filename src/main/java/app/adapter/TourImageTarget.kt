package app.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.binding.BannerItemBinding
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Receives the image of one app tour page: the loading animation ([BannerItemBinding.rootView] in
 * the tour binding) runs until the picture arrives or fails, and the picture goes into
 * [BannerItemBinding.ivBanner].
 */
class TourImageTarget(val binding: BannerItemBinding) : CustomTarget<Bitmap>() {

    private val image: ImageView get() = binding.ivBanner as ImageView
    private val loading: LottieAnimationView get() = binding.rootView as LottieAnimationView

    override fun onLoadStarted(placeholder: Drawable?) {
        image.setImageDrawable(placeholder)
        loading.visibility = View.VISIBLE
        loading.playAnimation()
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        stopLoading()
        image.setImageBitmap(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        stopLoading()
        image.setImageDrawable(errorDrawable)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        stopLoading()
        image.setImageDrawable(placeholder)
    }

    private fun stopLoading() {
        loading.cancelAnimation()
        loading.visibility = View.GONE
    }
}
