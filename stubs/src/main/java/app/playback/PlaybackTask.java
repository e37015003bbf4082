// Stand-in for an analytics SDK's (Measurement's) internal delayed task that the decompiled dispatcher
// app.ui2.DelayedTask takes for its kind 2; only the library's own code builds that case.
package app.playback;

public final class PlaybackTask {
}
