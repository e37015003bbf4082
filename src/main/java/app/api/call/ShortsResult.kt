package app.api.call

/** The outcome of [ShortsRepository.load]; a failed load is a [ShortsFailure]. */
open class ShortsResult
