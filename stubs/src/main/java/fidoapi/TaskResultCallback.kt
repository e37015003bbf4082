// Stand-in for a library internal (a passkey SDK's result callback) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package fidoapi

import android.app.PendingIntent
import android.os.Binder
import android.os.IBinder
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource

/** Completes [source] with the pending intent, or fails it with the status. */
class TaskResultCallback(private val source: TaskCompletionSource<Any?>) : com.google.android.gms.internal.fido.zzr {
    override fun zzb(status: Status, intent: PendingIntent?) {
        if (status.isSuccess) source.setResult(intent) else source.setException(ApiException(status))
    }

    override fun asBinder(): IBinder = Binder()
}
