package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

public final class NullResultEmitter implements li.i_2 {
    /**
     * It holds no state, so this one shared instance serves every collector.
     */
    public static final NullResultEmitter INSTANCE = new NullResultEmitter();

    @Override
    public Object emit(Object res, oh.d_2 continuation) {
        NetworkResult result = (NetworkResult) res;
        // do not update
        return kotlin.Unit.INSTANCE;
    }
}
