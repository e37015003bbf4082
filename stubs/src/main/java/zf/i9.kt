// Stand-in for a library's internal completion collector that the decompiler merged into app.callbacks2.MultiTaskLambda; only the library's own code builds that case.
package zf

class i9 {
    fun complete() {}
}
