/*
 * Click callbacks, one per action, each given only the int position of the affected item, so
 * implementers must look the item up themselves.
 */
package app.shorts;

public interface PlaybackEventListener {
    void onPlayClicked(int position);

    void onLikeClicked(int position);

    void onShareClicked(int position);

    void onCommentClicked(int position);

    void onEpisodesClicked(int position);

    void onPartnerClicked(int position);

    void onWatchListClicked(int position);

    void onSubscribeClicked(int position);

    void onMuteClicked(int position);

    void onMoreClicked(int position);

    void onDetailsClicked(int position);

    void onBuyClicked(int position);
}
