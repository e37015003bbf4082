package listeners

/** The host of a sports/playlist section list (SportParentHolderFactory, PlayListViewHolder). */
interface ListDelegate
