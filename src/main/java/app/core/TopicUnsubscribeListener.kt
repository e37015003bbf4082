/*
 * Counts one finished topic-unsubscribe task in a counter shared with its sibling listeners. When
 * the count reaches the total, it invokes the callback, so with 3 topics the callback runs on the
 * third completion.
 */
package app.core

import com.bumptech.glide.logInfoWithTag
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref

class TopicUnsubscribeListener(
    private val topic: String,
    private val completedCount: Ref.IntRef,
    private val totalCount: Int,
    private val callback: (() -> Unit)?
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        "UnSubscribe $topic ${task.isSuccessful}".logInfoWithTag("Base Fragment")
        // Failed tasks are counted too, so a failure never keeps the callback from running.
        completedCount.element++
        if (completedCount.element == totalCount) {
            callback?.invoke()
        }
    }
}
