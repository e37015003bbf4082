package listener

/** Receives the delete action of a list screen (ContinueToWatchListActivity). */
interface DeleteClickListener {
    fun onDeleteClick()
}
