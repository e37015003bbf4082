package com.lorrovia.yatha.eventbus;

import androidx.annotation.Keep;

/**
 * App goes into background mode
 * */
@Keep
public final class AppBackgroundEvent {
}
