/*
 * Holds one live channel's listing, stream and subscription data, with an embedded LiveProgramVO
 * for the program currently airing. Its hand-written equals and hashCode cover all thirteen
 * constructor properties, so two instances are equal only when every property matches, nested
 * program included.
 */
package com.lorrovia.yatha.model

data class LiveChannelVO(
    val description: String = "",
    val id: Int,
    val imagePath: String = "",
    val name: String = "",
    val sequenceNo: Int = -1,
    val status: Int = -1,
    val statusDesc: String = "",
    val streamingUrl: String = "",
    var upcomingProgramTitle: String = "",
    var bannerImagePath: String? = "",
    var liveProgram: LiveProgramVO,
    var subscriptionType: Int=1,
    val subscriptionTypeDesc: String? = "Free"

) {
    /**
     * Checks identity first, then type, then each property in declaration order, returning false
     * at the first mismatch; liveProgram is compared through LiveProgramVO's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveChannelVO) return false

        if (description != other.description) return false
        if (id != other.id) return false
        if (imagePath != other.imagePath) return false
        if (name != other.name) return false
        if (sequenceNo != other.sequenceNo) return false
        if (status != other.status) return false
        if (statusDesc != other.statusDesc) return false
        if (streamingUrl != other.streamingUrl) return false
        if (upcomingProgramTitle != other.upcomingProgramTitle) return false
        if (bannerImagePath != other.bannerImagePath) return false
        if (liveProgram != other.liveProgram) return false
        if (subscriptionType != other.subscriptionType) return false
        if (subscriptionTypeDesc != other.subscriptionTypeDesc) return false

        return true
    }

    /**
     * Folds each property in as 31 * result + value, adding Int properties as-is and counting a
     * null nullable string as 0. The four var properties feed the hash, so changing one after
     * storing the object in a hash-based set or map leaves it in the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = description.hashCode()
        result = 31 * result + id
        result = 31 * result + imagePath.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + sequenceNo
        result = 31 * result + status
        result = 31 * result + statusDesc.hashCode()
        result = 31 * result + streamingUrl.hashCode()
        result = 31 * result + upcomingProgramTitle.hashCode()
        result = 31 * result + (bannerImagePath?.hashCode() ?: 0)
        result = 31 * result + liveProgram.hashCode()
        result = 31 * result + subscriptionType
        result = 31 * result + (subscriptionTypeDesc?.hashCode() ?: 0)
        return result
    }
}
