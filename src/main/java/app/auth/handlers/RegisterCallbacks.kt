package app.auth.handlers

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Base64
import android.widget.Toast

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.auth.RegisterActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import java.io.ByteArrayOutputStream
import java.io.InputStream

class RegisterCallbacks(private val activity: RegisterActivity) : h.b_2<h.a_2>, OnCompleteListener<String> {
    override fun b(result: h.a_2) {
        var isInitialLaunch: Boolean = RegisterActivity.isInitialLaunch
        val code: Int = result.a
        val data: Intent? = result.b
        // -1 is Activity.RESULT_OK
        if (code != -1) {
            // Any non-OK code other than 64 is treated as a user cancel. Code 64 instead shows the
            // "extra.error" text from the result, or "Unknown Error!" when the intent or extra is
            // absent.
            if (code != 64) {
                Toast.makeText(activity, "Task Cancelled", Toast.LENGTH_SHORT).show()
                return
            }
            Toast.makeText(activity, data?.getStringExtra("extra.error") ?: "Unknown Error!", Toast.LENGTH_SHORT).show()
            return
        } else {
            // An OK result must carry a URI; a null intent or null data throws here.
            val uri: Uri = data?.data!!
            val requestManager = com.bumptech.glide.b_2.d(activity.binding.rootView)

            val drawableRequest = com.bumptech.glide.m<Drawable>(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
            val uriRequest = drawableRequest.D(uri)
            // android.resource URIs go through drawableRequest.y, while every other scheme uses
            // the URI request as it is.
            val request = (if ("android.resource" == uri.scheme) drawableRequest.y(uriRequest) else uriRequest)
                .k(R.drawable.person).f(R.drawable.person)
            request.t(com.bumptech.glide.load.resource.bitmap.j6Placeholder.c, j6.j_2()).B(activity.binding.ivProfile)

            var inputStream: InputStream? = activity.getContentResolver()?.openInputStream(uri)
            // Null when the stream is null or is not a decodable image; in that case no Base64
            // string is produced.
            val yourSelectedImage: Bitmap? = BitmapFactory.decodeStream(inputStream)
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
        // On failure loadingTag keeps its previous value.
        if (!task.isSuccessful) {
            com.bumptech.glide.e_2.q("Firebase Token is not get.", "APP_TAG")
            return
        }
        activity.loadingTag = task.result.toString()
        com.bumptech.glide.e_2.t("FCM TOKEN " + activity.loadingTag)
        return
    }
}
