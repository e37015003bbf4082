// Stand-in for library internals (a one-argument action, an event sink, a status registry and its call holder/block) that the decompiler merged into app.callbacks.InsetsListener; only the library's own code builds those cases.
package zf

interface x9 {
    fun invoke(p1: Any?)
}

interface v9 {
    fun emit(value: Int)
}

class y9 {
    @JvmField var wasStatusOne: Boolean = false
    @JvmField var status: Int = 0
}

class w9

interface b9
