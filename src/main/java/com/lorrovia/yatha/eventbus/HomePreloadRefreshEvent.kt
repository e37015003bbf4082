/*
 * Event carrying an optional source label; @Keep keeps it intact when the code is shrunk.
 */
package com.lorrovia.yatha.eventbus

import androidx.annotation.Keep

@Keep
class HomePreloadRefreshEvent(val source: String = "")
