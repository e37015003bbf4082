/*
 * Login response holding optional customer data and a flag whose JSON key, set by the annotation,
 * differs from the property name.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.LoginVO
import com.google.gson.annotations.SerializedName

data class HELoginDTO(
    val customerResponse: LoginVO?,
    @SerializedName("isNormalFolwUser") val isNormalFlowUser: Boolean
)
