package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.LoginVO
import kf.b_2

/**
 * customerResponse may be null; isNormalFlowUser is required and never null.
 */
data class HELoginDTO(
    val customerResponse: LoginVO?,
    @b_2("isNormalFolwUser") val isNormalFlowUser: Boolean
)
