package migration

import android.content.Context
import android.content.SharedPreferences

/**
 * What a SharedPreferences-to-DataStore migration needs once it is done: the preferences file
 * (opened lazily), the keys it moved (null means every key), and the context and file name used
 * to delete the file when nothing is left in it.
 */
class PrefsMigrationState(
    val sharedPrefs: Lazy<SharedPreferences>,
    val keySet: MutableSet<String>?,
    val context: Context?,
    val name: String?,
)
