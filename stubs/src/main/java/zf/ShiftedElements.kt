// Stand-in for a library's internal element tree (absolute and offset-shifted elements) that the decompiler merged into app.crash.CrashHandlerDelegate; only the library's own code builds that case.
package zf

interface Element

class AbsoluteElement : Element

class ShiftedElement(@JvmField val offset: Int, @JvmField val element: Element) : Element

interface OffsetSource {
    fun offset(): Int
}
