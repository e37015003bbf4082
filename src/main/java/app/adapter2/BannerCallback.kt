/*
 * Forwards a package banner to the holder's pageCallback, and does nothing when that callback is
 * null. Every _invoke value takes the same path.
 */
package app.adapter2

import com.lorrovia.yatha.model.PackageBannerVO

class BannerCallback : (PackageBannerVO) -> Unit {
    val _invoke: Int
    val originator: PlayListViewHolder

    constructor(originator: PlayListViewHolder, _invoke: Int) {
        this._invoke = _invoke
        this.originator = originator
    }

    override fun invoke(payload: PackageBannerVO) {
        when (_invoke) {
            0 -> {
                // Read at call time, so a callback assigned after this object was built is still
                // used.
                val callback = this.originator.pageCallback
                if (callback != null) {
                    callback.invoke(payload)
                }
            }
            else -> {
                val callback = this.originator.pageCallback
                if (callback != null) {
                    callback.invoke(payload)
                }
            }
        }
    }
}
