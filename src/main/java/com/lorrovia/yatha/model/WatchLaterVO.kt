/*
 * Every constructor field except watchLaterOn is required because it has no default; watchLaterOn
 * starts empty and stays reassignable.
 */
package com.lorrovia.yatha.model

data class WatchLaterVO(val customerId:Int,
                        val id:Int,val listingImage:String,
                        val movieId:Int,
                        val movieName:String,
                        val saveOn:String,
                        var watchLaterOn:String="",
                        val movieType:Int)
