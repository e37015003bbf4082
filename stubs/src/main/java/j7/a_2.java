// Stand-in for an image-picker library's request builder (obfuscated j7.a_2), read by app.ui2.ProfilePhotoClickListener; only the members it calls.
package j7;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import kotlin.jvm.functions.Function1;

/**
 * Builds the intent that picks the profile photo; the caller sets the public fields and then calls
 * {@link #b}, whose callback starts the intent (MyProfileActivity's imagePickerLauncher, whose
 * handler reads the image uri from the result's data).
 *
 * <p>This stand-in hands out the system camera or content-picker intent. It keeps the crop and
 * size settings as given but does not apply them, and a camera app usually returns its photo
 * without a uri in the result's data.
 */
public final class a_2 {

    /** The image source; {@link k7.a_2#CAMERA} takes a photo, anything else picks an image. */
    public k7.a_2 a = k7.a_2.GALLERY;

    /** Whether the picked image should be cropped; only the camera path sets it. */
    public boolean c;

    /** Largest result width in pixels (0 = no limit). */
    public int d;

    /** Largest result height in pixels (0 = no limit). */
    public int e;

    /** Largest result size in bytes (0 = no limit). */
    public long f;

    /** The activity the picker is started from; this stand-in needs nothing from it. */
    public a_2(Activity activity) {
    }

    /** Builds the intent for source {@link #a} and passes it to {@code onResult}. */
    public void b(Function1<? super Intent, ?> onResult) {
        Intent intent;
        if (a == k7.a_2.CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        onResult.invoke(intent);
    }
}
