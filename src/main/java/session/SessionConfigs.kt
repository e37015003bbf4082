/*
 * Serializable holder for session settings; every field is nullable, so any may be absent.
 */
package session

import kotlinx.serialization.Serializable

@Serializable
data class SessionConfigs(
    val sessionsEnabled: Boolean?,

    val sessionSamplingRate: Double?,

    val sessionTimeoutSeconds: Int?,
    val cacheDurationSeconds: Int?,
    val cacheUpdatedTimeSeconds: Long?
)
