package app.util

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.lorrovia.yatha.model.LoginVO

/**
 * Small shared-preferences and inflation helpers the screens and adapters call in place of the
 * framework calls. The trailing String argument of the getters is the label of the value being
 * fetched; it is only used in the error thrown when the framework returns null.
 */
object PreferencesHelper {

    // ---- opening preferences ----

    @JvmStatic
    fun getPreferences(context: Context?, name: String, mode: Int, label: String): SharedPreferences {
        return requireNotNull(context) { label }.getSharedPreferences(name, mode)
    }

    @JvmStatic
    fun getSharedPreferences(context: Context?, name: String, mode: Int, label: String): SharedPreferences =
        getPreferences(context, name, mode, label)

    @JvmStatic
    fun openPreferences(context: Context?, name: String, mode: Int, label: String): SharedPreferences =
        getPreferences(context, name, mode, label)

    @JvmStatic
    fun sharedPreferences(context: Context?, name: String, mode: Int, label: String): SharedPreferences =
        getPreferences(context, name, mode, label)

    @JvmStatic
    fun getEditor(context: Context?, name: String, mode: Int, label: String): SharedPreferences.Editor =
        getPreferences(context, name, mode, label).edit()

    @JvmStatic
    fun openEditor(context: Context?, name: String, mode: Int, label: String): SharedPreferences.Editor =
        getEditor(context, name, mode, label)

    // ---- storing the signed-in user ----

    /**
     * Writes [value] as JSON under [key] and reports whether the stored customer is a new user
     * (who still has to register). When [customer] is not a [LoginVO], the result is whether the
     * write was committed.
     */
    @JvmStatic
    fun saveUser(value: Any?, preferences: SharedPreferences, key: String, customer: Any?): Boolean =
        saveUser(value, preferences.edit(), key, customer)

    @JvmStatic
    fun saveUser(value: Any?, editor: SharedPreferences.Editor, key: String, customer: Any?): Boolean {
        val committed = editor.putString(key, Gson().toJson(value)).commit()
        return (customer as? LoginVO)?.newUser ?: committed
    }

    @JvmStatic
    fun saveObject(value: Any?, preferences: SharedPreferences, key: String, customer: Any?): Boolean =
        saveUser(value, preferences, key, customer)

    @JvmStatic
    fun storeUser(value: Any?, preferences: SharedPreferences, key: String, customer: Any?): Boolean =
        saveUser(value, preferences, key, customer)

    @JvmStatic
    fun putUser(value: Any?, preferences: SharedPreferences, key: String, customer: Any?): Boolean =
        saveUser(value, preferences, key, customer)

    @JvmStatic
    fun putObject(value: Any?, preferences: SharedPreferences, key: String, customer: Any?): Boolean =
        saveUser(value, preferences, key, customer)

    @JvmStatic
    fun saveValue(value: Any?, preferences: SharedPreferences, key: String, customer: Any?): Boolean =
        saveUser(value, preferences, key, customer)

    @JvmStatic
    fun saveNewUser(value: Any?, preferences: SharedPreferences, key: String, customer: Any?): Boolean =
        saveUser(value, preferences, key, customer)

    @JvmStatic
    fun isMsisdnFound(value: Any?, preferences: SharedPreferences, key: String, customer: Any?): Boolean =
        saveUser(value, preferences, key, customer)

    // ---- signed-in checks: the length of the stored user id, 0 for a guest ----

    @JvmStatic
    fun getUserId(): Int = com.bumptech.glide.user.id.length

    @JvmStatic
    fun getLoginCount(): Int = getUserId()

    @JvmStatic
    fun getLoginState(): Int = getUserId()

    @JvmStatic
    fun getSessionCount(): Int = getUserId()

    // ---- view inflation ----

    @JvmStatic
    fun inflate(context: ViewGroup, layoutId: Int, parent: ViewGroup?, attach: Boolean): View =
        LayoutInflater.from(context.context).inflate(layoutId, parent, attach)

    @JvmStatic
    fun inflate(context: ViewGroup, label: String, layoutId: Int, parent: ViewGroup?, attach: Boolean): View =
        inflate(context, layoutId, parent, attach)
}
