package startup

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.FacebookInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Facebook SDK calls AtomApp.onCreate makes run here once the manifest's init provider has run. */
@RunWith(RobolectricTestRunner::class)
class FacebookStartTest {
    @Test
    fun sdkStartsFromTheManifestSettings() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        assertTrue(FacebookSdk.isInitialized())
        FacebookSdk.fullyInitialize()
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        AppEventsLogger.activateApp(app)
        FacebookSdk.setIsDebugEnabled(true)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(FacebookSdk.getAutoLogAppEventsEnabled())
        assertEquals(app.getString(com.lorrovia.yatha.R.string.facebook_app_id), FacebookSdk.getApplicationId())
    }
}
