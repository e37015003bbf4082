package app.messaging

import app.ui3.OtpBottomSheet
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Receives the Firebase Cloud Messaging token of this install and hands it to the screen that
 * sends it with a request (the OTP sheets send it as the device token). kind says which screen
 * owner is; a failed task leaves the owner's token as it was.
 */
class FcmTokenListener(private val owner: Any, private val kind: Int) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        val token = task.result ?: return
        when (kind) {
            3 -> (owner as OtpBottomSheet).token = token
        }
    }
}
