package app.listener

/** The name GridPagerAdapter uses for the listener of its genre chips. */
typealias GridItemClickListener = listeners.CategoryClickListener
