package app.adapter

/**
 * The name the browse screens use for the genre pager: pages of genre chips whose taps go to a
 * CategoryClickListener.
 */
typealias CategoryPagerAdapter = GridPagerAdapter
