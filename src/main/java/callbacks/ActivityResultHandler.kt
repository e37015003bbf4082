package callbacks

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.bumptech.glide.Glide
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyProfileActivity
import java.io.ByteArrayOutputStream

/**
 * The profile photo came back from the camera or gallery: it is shown in the avatar and kept as a
 * Base64 JPEG for the next profile update. A cancelled pick changes nothing.
 */
class ActivityResultHandler(private val activity: MyProfileActivity, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val uri = result.data?.data
        if (result.resultCode != Activity.RESULT_OK || uri == null) {
            Toast.makeText(activity, "Task Cancelled", Toast.LENGTH_SHORT).show()
            return
        }
        Glide.with(activity.binding.ivProfile).load(uri)
            .placeholder(R.drawable.person).error(R.drawable.person)
            .circleCrop().into(activity.binding.ivProfile)
        val bitmap: Bitmap? = activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        if (bitmap != null) {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            activity.profileImagePath = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
        }
    }
}
