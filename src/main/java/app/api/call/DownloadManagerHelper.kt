package app.api.call

/** The event [CounterSuspend] posts after a submit: the key's hash [id], the new [count] and the [key]. */
data class DownloadManagerHelper(val id: Int, val count: Int, val key: Any?)
