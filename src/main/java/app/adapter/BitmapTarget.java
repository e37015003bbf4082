package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.BannerItemBinding;
import app.image.ImageTarget;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Load target for a banner item. It swaps the loading animation for the loaded bitmap.
 */
public final class BitmapTarget extends ImageTarget {

    public final BannerItemBinding binding;

    public BitmapTarget(BannerItemBinding binding) {
        super();
        this.binding = binding;
    }

    /**
     * Shows the loaded bitmap and hides the loading animation.
     */
    @Override
    public final void onResourceReady(Object resource) {
        // The load must deliver a Bitmap, or this cast throws.
        Bitmap bitmap = (Bitmap) resource;
        // In this binding, the recyclerView field holds the image view.
        AppCompatImageView imageView = (AppCompatImageView) binding.recyclerView;
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        ((LottieAnimationView) binding.root).setVisibility(View.GONE);
    }

    /**
     * Nothing is reset here, so the last bitmap stays shown.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
