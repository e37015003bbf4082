// Stands in for ExoPlayer's MediaSourceEventListener (a supertype of DownloadCoordinator; no member is called through it).
package f9;

public interface d0_2 {
}
