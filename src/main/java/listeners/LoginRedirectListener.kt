package listeners

/** A screen that can send a guest to login from its content. */
interface LoginRedirectListener
