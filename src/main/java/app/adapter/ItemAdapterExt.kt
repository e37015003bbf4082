package app.adapter

/**
 * Removes the first row equal to [item], as the list screens do once the server has confirmed a
 * delete. An item no longer in the list is ignored.
 */
fun ItemAdapter.removeItem(item: Any?) {
    val position = items.indexOf(item)
    if (position >= 0) removeItem(position)
}
