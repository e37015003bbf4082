package app.callback

/** The host of a portrait series grid built by ItemViewHolderFactory (SeriesListActivity). */
interface SeriesListCallback
