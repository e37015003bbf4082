package util

/** Marks the application class, the hook other parts of the app reach the running app through. */
interface AppHook
