/*
 * Callback interface of three no-argument methods that callers invoke on an implementer.
 */
package app.listener;

public interface PageListener {
    void onLoad();
    void onStop2();
    void onRetry2();
}
