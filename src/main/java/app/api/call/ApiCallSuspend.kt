/*
 * Dispatches to one of eighteen operations by caseIndex, casting the untyped source to the type
 * that case expects, so pairing a caseIndex with the wrong source fails with a ClassCastException.
 * Most cases call one endpoint on the source's apiService. Case 0 edits SharedPreferences instead,
 * case 1 runs a suspend function passed as source, and cases 5 and 10 read app preferences to
 * build their request.
 */
package app.api.call

import com.lorrovia.yatha.network.request.CheckVersionUpgradeStatusRequest
import com.lorrovia.yatha.network.request.UserSpendTimeRequest
import com.bumptech.glide.appContext
import app.network.flows.ApiRepository2
import app.network.flows.ApiRepository3
import app.network.flows.ApiServiceHolder2
import app.network.flows.CdnTokenRepository
import app.network.flows.ConfigRepository2
import app.network.flows.DualApiRepository
import app.network.flows.EmptyRequestRepository
import app.network.flows.HomeRepository
import app.network.flows.PreloadRepository
import app.network.flows.RedeemRepository
import app.network.flows.RewardRepository
import app.network.flows.SearchRepository
import app.network.flows.TireBenefitRepository
import app.network.flows.TownshipRepository
import app.network.flows.VersionRepository
import app.shorts2.ShortsRepositoryImpl
import migration.PrefsMigrationState
import java.io.IOException
import retrofit2.Response

// Runs one of several suspend calls, chosen by caseIndex, against the given source.
class ApiCallSuspend(
    private val source: Any,
    private val caseIndex: Int,
) : suspend () -> Response<Any> {
    /** Lets an instance be passed as safeApiCall's apiCall; the API cases return a Response. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Response<Any> = invokeSuspend() as Response<Any>

    /**
     * The result is whatever the chosen call returns; case 0 yields Unit.
     */
    suspend fun invokeSuspend(): Any? = when (caseIndex) {
        0 -> {
            // Removes the migrated keys and deletes the preferences file once it is empty.
            val state = source as PrefsMigrationState
            val editor = state.sharedPrefs.value.edit()
            val keySet = state.keySet
            // A null keySet removes every key, not only migrated ones.
            if (keySet == null) {
                editor.clear()
            } else {
                for (key in keySet) {
                    editor.remove(key)
                }
            }
            // commit writes synchronously and reports failure, which becomes an exception here, so
            // the file is never deleted after a failed write.
            if (!editor.commit()) {
                throw IOException("Unable to delete migrated keys from SharedPreferences.")
            }
            // The file is deleted only when no keys remain, so keys outside keySet keep it; a null
            // context or name skips deletion without error.
            if (state.sharedPrefs.value.all.isEmpty()) {
                val context = state.context
                if (context != null) {
                    val name = state.name
                    if (name != null) {
                        context.deleteSharedPreferences(name)
                    }
                }
            }
            // Clearing runs only after a successful commit, so a failed commit leaves keySet
            // intact.
            keySet?.clear()
            Unit
        }
        // The source itself is the suspend function, and its result is returned unchanged.
        1 -> (source as suspend () -> Any?).invoke()
        2 -> (source as PreloadRepository).apiService.getAppIcon()
        3 -> (source as ApiServiceHolder2).apiService.getAppTour()
        4 -> (source as TownshipRepository).apiService.getAreaList()
        5 -> {
            val api = (source as VersionRepository).apiService
            // A missing key or null value gives an empty string, which selects 2, as does any code
            // other than en.
            val localeCode = appContext!!
                .getSharedPreferences("@Tom!@#Y@Th@", 0)
                .getString("language_change", "")
                .orEmpty()
            val response = CheckVersionUpgradeStatusRequest(
                "1",
                "1.9.1",
                if (localeCode == "en") 1 else 2,
            )
            api.checkVersionUpgradeStatus(response)
        }
        6 -> (source as RedeemRepository).apiService.home()
        7 -> (source as HomeRepository).apiService.lastWatchList()
        8 -> (source as EmptyRequestRepository).apiService.getLiveChannelNew()
        9 -> (source as DualApiRepository).apiService.continueLogin()
        10 -> {
            val api = (source as ApiRepository2).apiService
            val sharedPrefs = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
            // With no stored id, -1 is sent as the spend time id.
            val spendTimeId = sharedPrefs.getLong("spend_time_id", -1L)
            val response = UserSpendTimeRequest(spendTimeId)
            api.logoutV2(response)
        }
        11 -> (source as RewardRepository).apiService.getNotificationCategory()
        // Cases 12 and 16 call the same-named endpoint through different repository types.
        12 -> (source as ApiRepository3).apiService.extendCdnToken()
        13 -> (source as TireBenefitRepository).apiService.getPreferenceList()
        14 -> (source as ConfigRepository2).apiService.getReferralHistoryList()
        15 -> (source as SearchRepository).apiService.clearRecentSearch()
        // Any caseIndex above 16 or below 0 falls to the else branch, which expects a
        // ShortsRepositoryImpl.
        16 -> (source as CdnTokenRepository).apiService.extendCdnToken()
        else -> (source as ShortsRepositoryImpl).apiService.checkPremiumIp()
    }
}
