/*
 * A DrawerLayout with only the XML-inflation constructor (context plus optional attributes) and
 * nothing of its own added.
 */
package com.lorrovia.yatha.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.drawerlayout.widget.DrawerLayout

class MyDrawerLayout : DrawerLayout {
    constructor(ctx: Context, set: AttributeSet?) : super(ctx, set) {}
}
