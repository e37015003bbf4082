package com.lorrovia.yatha.eventbus;

import androidx.annotation.Keep;

/**
 * App goes into foreground mode
 * */
@Keep
public final class AppForegroundEvent {
}
