package app.navigation

import android.content.Context
import android.content.Intent

/**
 * Intent for the home screen (MainActivity), opened when a screen is left after
 * picture-in-picture. The class is named by string so this helper does not depend on MainActivity.
 */
fun createIntent(context: Context): Intent =
    Intent().setClassName(context, "com.lorrovia.yatha.activities.MainActivity")
