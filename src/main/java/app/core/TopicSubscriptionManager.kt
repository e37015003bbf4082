package app.core

import com.google.firebase.messaging.FirebaseMessaging
import app.dialog.LoadingDialog
import kotlin.jvm.internal.Ref

class TopicSubscriptionManager(datastoreHelper: DatastoreHelper) {

    val topics = java.util.ArrayList<String>()

    // ✅ Function to unsubscribe from all subscribed topics
    fun unsubscribeAll(callback: (() -> Unit)?) {
        if (topics.isNotEmpty()) {
            val completedCount = Ref.IntRef()
            val totalCount = topics.size

            topics.forEach { topic ->
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener(
                        TopicUnsubscribeListener(topic, completedCount, totalCount, callback)
                    )
            }
        } else callback?.invoke()
    }

    /**
     * Called after a new sign-in: the topics of the previous session are dropped, then
     * [callback] runs.
     */
    fun update(callback: (() -> Unit)?) = unsubscribeAll(callback)

}
