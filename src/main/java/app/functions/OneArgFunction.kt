package app.functions

/**
 * A function of one argument (the shape of Kotlin's `(Any?) -> Any?`), implemented by the app's
 * result handlers, observers and binding inflaters.
 */
interface OneArgFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any?
}
