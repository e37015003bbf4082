// Stand-in for the Firebase app's component container (FirebaseApp.getInstance() / get(Class)):
// it holds the crash-report component only, made from the context ComponentInitProvider registers.
package id

import android.content.Context
import crashreport.CrashReportingComponent

/** The default component container; [d] returns it once [ComponentInitProvider] has registered the app. */
class h_2 private constructor(private val context: Context) {
    private val components = HashMap<Class<*>, Any>()

    /** The component registered for [type], made on first use; null when the container has none. */
    fun b(type: Class<*>): Any? = synchronized(components) {
        components[type] ?: create(type)?.also { components[type] = it }
    }

    private fun create(type: Class<*>): Any? = when (type) {
        CrashReportingComponent::class.java -> CrashReportingComponent(context)
        else -> null
    }

    companion object {
        @Volatile
        private var instance: h_2? = null

        /** Registers the application; later calls keep the first container. */
        @JvmStatic
        fun a(context: Context): h_2 = synchronized(this) {
            instance ?: h_2(context.applicationContext ?: context).also { instance = it }
        }

        /**
         * The default container. Where ComponentInitProvider has not run (a host that installs no
         * providers), the process's application registers it.
         */
        @JvmStatic
        fun d(): h_2 = instance ?: currentApplication()?.let { a(it) }
            ?: throw IllegalStateException("Default component container is not initialized in this process. Make sure ComponentInitProvider runs first.")

        private fun currentApplication(): Context? = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        } catch (e: ReflectiveOperationException) {
            null
        }
    }
}
