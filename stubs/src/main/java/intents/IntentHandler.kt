// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 17;
// only the library's own code builds that case.
package intents

import android.content.Intent

fun interface IntentHandler {
    fun handle(intent: Intent)
}
