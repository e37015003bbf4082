/*
 * Handles two asynchronous results for the registration screen. For an image pick that is not OK,
 * it shows a toast, using the intent's error text when the code is 64. For an OK pick, it loads
 * the URI into the profile view with Glide, then reads it again as a bitmap to JPEG-compress and
 * Base64-encode it. For a token task, success stores the result string in the activity's
 * loadingTag and logs it, while failure only logs an error.
 */
package app.auth.handlers

import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.logInfo
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.bumptech.glide.Glide
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.auth.RegisterActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import java.io.ByteArrayOutputStream
import java.io.InputStream

class RegisterCallbacks(private val activity: RegisterActivity) : ActivityResultCallback<ActivityResult>, OnCompleteListener<String> {
    override fun onActivityResult(result: ActivityResult) {
        var isInitialLaunch: Boolean = RegisterActivity.isInitialLaunch
        val code: Int = result.resultCode
        val data: Intent? = result.data
        // -1 is Activity.RESULT_OK
        if (code != -1) {
            if (code != 64) {
                Toast.makeText(activity, "Task Cancelled", Toast.LENGTH_SHORT).show()
                return
            }
            Toast.makeText(activity, data?.getStringExtra("extra.error") ?: "Unknown Error!", Toast.LENGTH_SHORT).show()
            return
        } else {
            // The !! throws if an OK result carries no intent or no URI.
            val uri: Uri = data?.data!!
            Glide.with(activity.binding.rootView).load(uri)
                .placeholder(R.drawable.person).error(R.drawable.person)
                .circleCrop().into(activity.binding.ivProfile)

            // Glide loads the image asynchronously. This separate stream read decodes the same
            // image synchronously, and a null decode skips the compression and encoding.
            var inputStream: InputStream? = activity.getContentResolver()?.openInputStream(uri)
            val yourSelectedImage: Bitmap? = BitmapFactory.decodeStream(inputStream)
            inputStream?.close()
            val baos = ByteArrayOutputStream()
            yourSelectedImage?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            if (yourSelectedImage != null) {
                val profileImg = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
            }
            return
        }
    }

    override fun onComplete(task: Task<String>) {
        var isInitialLaunch: Boolean = RegisterActivity.isInitialLaunch
        if (!task.isSuccessful) {
            "Firebase Token is not get.".logErrorWithTag("APP_TAG")
            return
        }
        // task.result is read only after the success check, because reading it on a failed task
        // throws.
        activity.loadingTag = task.result.toString()
        logInfo("FCM TOKEN " + activity.loadingTag)
        return
    }
}
