package com.lorrovia.yatha.network.request

/**
 * Holds a single displayed flag, which is true when built with no arguments.
 */
data class UpdateVpnDetectionRequest(val displayed: Boolean=true)
