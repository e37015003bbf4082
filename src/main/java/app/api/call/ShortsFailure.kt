package app.api.call

/** A failed shorts load: the [error] thrown and the status [code] read after it. */
class ShortsFailure(val error: Throwable, val code: Int) : ShortsResult()
