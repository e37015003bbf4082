/*
 * Collects the download records for the id of user and the owner's seriesId, and passes each
 * emission to the owner's download views. Any stepIndex other than 0 reruns step 0 inside
 * repeatOnLifecycle(STARTED), so collection starts each time the owner reaches STARTED and is
 * cancelled when it drops below.
 */
package app.ui3

import app.api.call.DownloadProgressUpdater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.user

class DownloadVideoLambda(
    val owner: DownloadOptionDialog,
    val stepIndex: Int
) {
    suspend fun invoke() {
        when (stepIndex) {
            0 -> {
                val flow = owner.downloadVideoDao.getDownloadVideoByMovieIdWithFlow(
                    user.id.toInt(),
                    owner.seriesId
                )
                flow.collect(
                    { DownloadProgressUpdater.bindDownloadViews(owner)(it) }
                )
            }
            else -> {
                owner.repeatOnLifecycle(
                    Lifecycle.State.STARTED
                ) { DownloadVideoLambda(owner, 0).invoke() }
            }
        }
    }
}
