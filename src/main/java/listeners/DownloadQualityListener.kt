package listeners

import app.ui3.Navigator

/** The quality tapped in a download option sheet; [value] is that quality's download URL. */
interface DownloadQualityListener : Navigator {
    fun onSdClick(value: String)
    fun onHdClick(value: String)

    /** As the option sheet's Navigator: an SD pick is an SD tap. */
    override fun onSelect(url: String) = onSdClick(url)

    /** As the option sheet's Navigator: an HD pick is an HD tap. */
    override fun onPick(url: String) = onHdClick(url)
}
