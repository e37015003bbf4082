// Stands in for ExoPlayer's DrmSessionEventListener (a supertype of DownloadCoordinator; no member is called through it).
package h8;

public interface n_2 {
}
