package app.adapter2

/**
 * The name the row click handlers (ActionClickListener actions 0, 1 and 5, SearchClickListener)
 * use for the browse-list holder whose [MultiTypeViewHolder4.delegate] is the hosting screen.
 */
typealias CloseClickListener = MultiTypeViewHolder4
