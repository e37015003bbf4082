package app.ui2

/**
 * Process-wide display flags the screens read through [BaseActivity.cacheManager].
 * isSFModesEnable turns on the preload reply's alternate titles (MovieListActivity); it is off
 * until a screen enables it.
 */
class CacheManager private constructor() {
	@Volatile
	var isSFModesEnable: Boolean = false

	companion object {
		@JvmStatic
		val instance: CacheManager by lazy { CacheManager() }
	}
}
