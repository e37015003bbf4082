/*
 * Event with a mutable, nullable description; @Keep preserves it through code shrinking.
 */
package com.lorrovia.yatha.eventbus

import androidx.annotation.Keep

@Keep
class LogoutEvent(var desc: String? = "")
