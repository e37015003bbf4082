package app.home

import kotlin.jvm.internal.Lambda
import app.functions.ZeroArgFunction

/**
 * Every kind returns the same [fragment], so [kind] never changes the result.
 */
class FragmentProvider(
    private val fragment: HomeFragment2,
    private val kind: Int
) : Lambda<Any?>(0), ZeroArgFunction {

    override fun invoke(): Any? = when (kind) {
        0 -> fragment
        1 -> fragment
        2 -> fragment
        else -> fragment
    }
}
