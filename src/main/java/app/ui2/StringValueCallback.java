package app.ui2;

import android.webkit.ValueCallback;

/**
 * 전달받은 문자열 값을 사용하지 않는 콜백.
 */
public final class StringValueCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) {
        // no-op
    }
}
