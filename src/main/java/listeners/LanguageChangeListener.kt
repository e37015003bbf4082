package listeners

/** Told the language code the user picked for the app. */
interface LanguageChangeListener {
    fun onLanguageChanged(mValue: String)
}
