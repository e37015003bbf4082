package app.adapter

/** The name GridPagerAdapter uses for the adapter of one page of genre chips. */
typealias GridItemAdapter = GenreListHolderFactory
