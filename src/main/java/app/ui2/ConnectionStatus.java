/*
 * A mutable holder of connection flags and a ConnectionState, with public fields and no behaviour.
 */
package app.ui2;

public final class ConnectionStatus {
    public boolean connected;
    public boolean ready;
    public ConnectionState state;
    public boolean retrying;
    public boolean active;
    public boolean paused;
    public boolean failed;
}
