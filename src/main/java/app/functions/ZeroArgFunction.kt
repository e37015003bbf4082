package app.functions

/**
 * A function of no arguments (the shape of Kotlin's `() -> Any?`), implemented by the app's
 * suppliers and providers; extending the Kotlin function type lets an instance go wherever a
 * lambda of that shape is expected.
 */
interface ZeroArgFunction : () -> Any? {
    override fun invoke(): Any?
}
