package app.viewmodel;

/**
 * Declares no members, so all behaviour comes from ViewModel.
 */
public final class PlaceholderViewModel extends androidx.lifecycle.ViewModel {
}
