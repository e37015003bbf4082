package app.viewmodel;

/**
 * Has no members of its own and adds nothing beyond ViewModel.
 */
public final class StubViewModel extends androidx.lifecycle.ViewModel {
}
