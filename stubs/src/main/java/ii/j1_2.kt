// Stand-in for a coroutines library internal under its obfuscated name (a cancellable job); only the library's own code builds the cases that use it.
package ii

interface j1_2 {
    fun cancel(cause: Any?)
}
