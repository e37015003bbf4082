package app.adapter2

/**
 * The name PlayListViewHolder uses for the row click handler: action 2 of [ActionClickListener]
 * opens the view-more list of a sports playlist.
 */
typealias HolderClickListener = ActionClickListener
