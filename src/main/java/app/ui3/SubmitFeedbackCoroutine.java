package app.ui3;

/**
 * Entry point of the fragment component (app.di.ServiceModule) for ReviewPaymentSheet, cast in HiltFragmentSix.
 * It declares no members: the fragment's fields are filled from ServiceModule itself, so the cast
 * only checks that the fragment has a Hilt component.
 */
public interface SubmitFeedbackCoroutine {
}
