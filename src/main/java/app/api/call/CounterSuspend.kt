/*
 * Stores the next count in a caller-shared IntRef, submits the key, then optionally posts a
 * download notice.
 */
package app.api.call

import kotlin.jvm.internal.Ref

class CounterSuspend(
    private val intRef: Ref.IntRef,
    private val owner: ShortsRepository,
    private val key: Any?,
    private val notify: Boolean,
) {
    suspend fun invokeSuspend(value: SubmitFeedbackCoroutine) {
        intRef.element = owner.loginRepository().nextCount()
        value.submit(key)
        // A null key hashes to 0.
        if (notify) owner.downloadManager.post(DownloadManagerHelper(key.hashCode(), intRef.element, key))
    }
}
