package callbacks

import app.ui3.Navigator

/**
 * Download choices of the movie detail screen: the quality picked in the option sheet
 * ([onSelect] SD, [onPick] HD; the value is the download URL), the quality confirmed, or
 * deleting the downloaded file. The option sheet holds it as its Navigator.
 */
interface DownloadQualityListener : Navigator {
    override fun onSelect(name: String)
    override fun onPick(name: String)
    fun onSdSelected(value: String)
    fun onHdSelected(value: String)
    fun onDeleteDownload()
}
