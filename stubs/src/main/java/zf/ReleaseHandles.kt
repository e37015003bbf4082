// Stand-in for library internals (a one-shot runnable holder, a pending call, a release handle kept in its owner's set, a release request) that the decompiler merged into app.ui.DispatchRunnable; only the libraries' own code builds those cases.
package zf

class h9(@JvmField var runnable: Runnable?)

class p9(@JvmField val block: Runnable) {
    companion object {
        @JvmStatic
        fun execute(call: p9) = call.block.run()
    }
}

fun interface k9 {
    fun onReleased(key: Any?)
}

class o9 {
    @JvmField val handles: MutableSet<e9> = LinkedHashSet()
}

class e9(@JvmField val owner: o9, @JvmField val key: Any?, @JvmField val callback: k9?) {
    @JvmField var released: Boolean = false
}

class q9 {
    fun complete(value: Any?) {}
}
