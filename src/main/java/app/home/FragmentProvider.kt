/*
 * Returns the same PartnerDetailFragment on every invoke, whatever kind it was built with.
 */
package app.home

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

class FragmentProvider(
    private val fragment: PartnerDetailFragment,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> fragment
        1 -> fragment
        2 -> fragment
        else -> fragment
    }
}
