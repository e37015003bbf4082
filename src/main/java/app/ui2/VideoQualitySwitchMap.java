/*
 * Maps each VideoQuality ordinal to a small case number for switch statements: SD to 1 and HD to
 * 2. Any other constant keeps 0.
 */
package app.ui2;

import app.download.VideoQuality;

/** Ordinal lookup table used when switching over {@link VideoQuality}. */
public abstract class VideoQualitySwitchMap {

    public static final int[] $SwitchMap$app$quality$VideoQuality;

    static {
        int[] map = new int[VideoQuality.values().length];
        // A constant that does not exist at run time throws NoSuchFieldError. Catching it leaves
        // that slot at 0 instead of failing class initialization.
        try {
            map[VideoQuality.SD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[VideoQuality.HD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$quality$VideoQuality = map;
    }
}
