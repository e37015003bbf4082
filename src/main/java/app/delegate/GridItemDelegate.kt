package app.delegate

import listeners.MovieItemListener

/**
 * The host of the home and partner grids (GridItemHolderFactory, MovieHolderFactory, BannerAdapter,
 * LatestEpisodesHolderFactory, HomeSeriesAdapter): the same item callbacks as MovieItemListener.
 */
typealias GridItemDelegate = MovieItemListener
