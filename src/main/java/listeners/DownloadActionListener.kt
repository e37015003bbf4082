package listeners

/** What the user chose for a download: start it in SD or HD (by URL), or delete it. */
interface DownloadActionListener {
    fun onSdSelected(value: String)
    fun onHdSelected(value: String)
    fun onDeleteDownload()
}
