/*
 * Returns the same wrapped videos fragment every time it is invoked.
 */
package app.callbacks2

import com.lorrovia.yatha.fragment.VideosFragment

class VideosFragmentProvider(
    val fragment: VideosFragment,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = fragment
}
