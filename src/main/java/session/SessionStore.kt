package session

/** Holds the app's session state for the application (AtomApp.sessionStore). */
class SessionStore
