package listeners

/** The quality tapped in a download option sheet; [value] is that quality's download URL. */
interface DownloadQualityListener {
    fun onSdClick(value: String)
    fun onHdClick(value: String)
}
