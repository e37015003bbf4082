package app.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members; everything it has comes from ViewModel.
 */
public final class ResultViewModel extends ViewModel {
}
