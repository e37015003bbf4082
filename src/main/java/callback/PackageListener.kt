package callback

import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PackageDetailVO
import com.lorrovia.yatha.model.PartnerVO

/**
 * A content page with package purchase: taps on its rows (popular, latest, last watch,
 * partners, the package menu) and the package sheet's purchase and cancel buttons.
 */
interface PackageListener {
    fun onPopularMovieClick(data: MovieVO)
    fun onPopularSeriesClick(data: MovieVO)
    fun onLatestMovieClick(data: MovieVO)
    fun onLatestSeriesEpisodeClick(data: MovieVO)
    fun onLastWatchClick(data: LastWatchContentVO)
    fun onPartnerClick(data: PartnerVO)
    fun onAdsBannerClick(data: AdsBannerVO)
    fun onPackageMenuClick()
    fun onMovieClick(data: MovieVO)
    fun onPurchase(data: PackageDetailVO)
    fun onPurchaseCancel(data: PackageDetailVO)
}
