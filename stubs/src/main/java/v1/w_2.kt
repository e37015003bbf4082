// Stand-in for a lifecycle library internal under its obfuscated name (a lifecycle registry: current state and add-observer); only the library's own code builds the cases that use it.
package v1

abstract class w_2 {
    @JvmField var d: p_2 = p_2.INITIALIZED
    abstract fun a(observer: Any?)
}
