/*
 * Single-method callback that receives an int index from its caller.
 */
package app.listener;

public interface IndexListener {
    void onIndexChanged(int index);
}
