package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.lorrovia.yatha.network.base.NetworkResult;

/**
 * Holds the two results of a download-options request pair that SetValueLambda delivers with
 * setValue: state (selector 0) and options (any other selector). Both start empty; observers see
 * each new NetworkResult on the main thread.
 */
public final class DownloadOptionHolder {
    public final MutableLiveData<NetworkResult<?>> state = new MutableLiveData<>();
    public final MutableLiveData<NetworkResult<?>> options = new MutableLiveData<>();
}
