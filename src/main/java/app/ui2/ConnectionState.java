/*
 * Three connection states, used as the state field of ConnectionStatus.
 */
package app.ui2;

public enum ConnectionState {
    WAITING,
    ONLINE_READY,
    TERMINAL_OFFLINE_FALLBACK,
}
