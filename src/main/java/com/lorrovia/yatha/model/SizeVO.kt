/*
 * Mutable code and name, with streamingUrl and playbackToken defaulting to empty.
 */
package com.lorrovia.yatha.model

data class SizeVO(var code : Int, var name : String, var streamingUrl : String = "" , var playbackToken : String = "")
