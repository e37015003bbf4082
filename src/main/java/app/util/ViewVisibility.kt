package app.util

import android.view.View

/** Visibility shorthands the screens call on their views (the same as [ViewUtils]' helpers). */
fun View.show() { visibility = View.VISIBLE }

fun View.visible() { visibility = View.VISIBLE }

fun View.hide() { visibility = View.GONE }

fun View.gone() { visibility = View.GONE }

fun View.invisible() { visibility = View.INVISIBLE }
