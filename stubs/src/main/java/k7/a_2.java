// Stand-in for an image-picker library's image source enum (obfuscated k7.a_2), read by app.ui2.ProfilePhotoClickListener through j7.a_2; only the constants it uses.
package k7;

/** Where the picked image comes from. */
public enum a_2 {
    /** A new photo taken with a camera app. */
    CAMERA,
    /** An existing image chosen from the device. */
    GALLERY
}
