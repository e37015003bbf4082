package com.lorrovia.yatha.shorts.category

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.ui2.InjectingActivity

/**
 * Runs the member injection of an [InjectingActivity] as soon as its context is available, before
 * onCreate. The kind is the activity's injector id; inject() picks its branch from the index the
 * activity was built with, so the kind is kept only for reference.
 */
class CategoryInjectCallback(
    private val activity: InjectingActivity,
    val kind: Int
) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        activity.inject()
    }
}
