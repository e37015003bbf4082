/*
 * Single-method callback through which a caller hands over an int mode value.
 */
package app.listener;

public interface ModeListener {
    void setMode(int mode);
}
