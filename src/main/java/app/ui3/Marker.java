/*
 * Five callbacks: select, pick, open and error take a string; dismiss takes nothing.
 */
package app.ui3;

public interface Marker {
    void onSelect(String str);

    void onPick(String str);

    void onOpen(String title);

    void onDismiss();

    void onError(String e);
}
