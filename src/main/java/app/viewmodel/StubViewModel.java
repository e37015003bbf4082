/*
 * Member-less final subclass of v1.BaseViewModel; everything it has comes from the base class.
 */
package app.viewmodel;

public final class StubViewModel extends v1.BaseViewModel {
}
