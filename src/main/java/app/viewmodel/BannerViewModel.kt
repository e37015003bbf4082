package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.flows.BannerServiceHolder
import com.lorrovia.yatha.network.request.SaveBannerRequest
import kotlinx.coroutines.launch

/**
 * Reports banner views and clicks (yatha-user/api/customer/saveBanner). The result is not shown
 * anywhere, so BannerResultCollector drops it.
 */
class BannerViewModel(
    val repository: BannerServiceHolder
) : ViewModel() {

    fun saveBanner(request: SaveBannerRequest) {
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 10))
    }
}
