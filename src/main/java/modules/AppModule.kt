package modules

import android.content.Context

/**
 * The application-wide module of the app component: it holds the application context that the
 * providers (Room, Chucker, DataStore, the downloader, Firebase Analytics) are built from.
 */
class AppModule(context: Context) {
    val context: Context = context.applicationContext ?: context
}
