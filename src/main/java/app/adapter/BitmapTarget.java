package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.BannerItemBinding;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Load target for a banner item. It swaps the loading animation for the loaded bitmap.
 */
public final class BitmapTarget extends CustomTarget<Bitmap> {

    public final BannerItemBinding binding;

    public BitmapTarget(BannerItemBinding binding) {
        super();
        this.binding = binding;
    }

    /**
     * Shows the loaded bitmap and hides the loading animation.
     */
    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        // In this binding, the ivBanner field holds the tour image view.
        AppCompatImageView imageView = (AppCompatImageView) binding.ivBanner;
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        ((LottieAnimationView) binding.rootView).setVisibility(View.GONE);
    }

    /**
     * Drops the bitmap from the image view, showing the placeholder instead.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
        ((AppCompatImageView) binding.ivBanner).setImageDrawable(placeholder);
    }
}
