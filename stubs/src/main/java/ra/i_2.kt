// Stand-in for a library internal under its obfuscated name (the dependency-injection library's
// saved-state holder read by app.ui2.InjectableActivity.onCreate); only the library's own code
// builds it.
package ra

class i_2 {
    /** The creation extras (or owner) the holder keeps until the activity is destroyed. */
    @JvmField var b: Any? = null
}
