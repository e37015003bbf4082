package listeners

/** The partner search screen's category list host: shows and hides its loading indicator. */
interface PartnerCallbacks {
    fun showLoading()
    fun hideLoading()
}
