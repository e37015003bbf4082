/*
 * Final subclass of v1.BaseViewModel that declares no fields or methods of its own.
 */
package app.viewmodel;

public final class PlaceholderViewModel extends v1.BaseViewModel {
}
