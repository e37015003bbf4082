// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 15;
// only the library's own code builds that case.
package settings

/** Values by key. */
open class SettingStore {
    private val values = HashMap<String, Any?>()
    @Synchronized open fun put(key: String, value: Any?) { values[key] = value }
    @Synchronized open fun get(key: String): Any? = values[key]
}
