package app.ui2;

import com.lorrovia.yatha.activities.MusicActivity;

public final class MusicBackPressCallback extends androidx.activity.OnBackPressedCallback {

    public final MusicActivity activity;

    public final String homeUrl;

    public MusicBackPressCallback(MusicActivity musicActivity, String str) {
        super(true);
        this.activity = musicActivity;
        this.homeUrl = str;
    }

    // Goes back in the web view history, or reloads the start page when there is none.
    @Override
    public final void handleOnBackPressed() {
        int i = MusicActivity.DEFAULT_INT;
        MusicActivity musicActivity = this.activity;
        // Only when there is no back history is homeUrl loaded, so this callback never closes the
        // activity by itself.
        if (musicActivity.getBinding().webView.canGoBack()) {
            musicActivity.getBinding().webView.goBack();
        } else {
            musicActivity.getBinding().webView.loadUrl(this.homeUrl);
        }
    }
}
