/*
 * Declares the app's HTTP API as a Retrofit interface. Each method binds one POST path, resolved
 * against the base URL of the Retrofit instance that creates it, to an optional JSON body type and
 * a parsed response type. Every method ends with a Kotlin Continuation parameter and returns
 * Object, so Retrofit treats each one as a suspend function, and callers run them from coroutines.
 * Results come back wrapped in retrofit2.Response, so a non-2xx status arrives as a Response whose
 * body() is null, while transport or conversion failures are thrown from the suspended call. Many
 * request and response classes are shared across endpoints, so changing one of them changes the
 * payload sent or parsed by every method that uses it.
 */
package com.lorrovia.yatha.network;

import com.lorrovia.yatha.network.request.BalanceRequest;
import com.lorrovia.yatha.network.request.CategoryListRequest;
import com.lorrovia.yatha.network.request.CheckVersionUpgradeStatusRequest;
import com.lorrovia.yatha.network.request.ConcurrentLoginRequest;
import com.lorrovia.yatha.network.request.ContentRequest;
import com.lorrovia.yatha.network.request.DeleteLastWatchRequest;
import com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest;
import com.lorrovia.yatha.network.request.EmptyRequest;
import com.lorrovia.yatha.network.request.FavouriteListRequest;
import com.lorrovia.yatha.network.request.FavouriteRequest;
import com.lorrovia.yatha.network.request.GoogleLoginRequest;
import com.lorrovia.yatha.network.request.LastWatchRequest;
import com.lorrovia.yatha.network.request.LiveChannelDetailRequest;
import com.lorrovia.yatha.network.request.LiveChannelLastWatchRequest;
import com.lorrovia.yatha.network.request.LiveChannelWatchRequest;
import com.lorrovia.yatha.network.request.LoginOTPRequest;
import com.lorrovia.yatha.network.request.MovieDetailRequest;
import com.lorrovia.yatha.network.request.MovieShareRequest;
import com.lorrovia.yatha.network.request.NotificationDetailRequest;
import com.lorrovia.yatha.network.request.NotificationRequest;
import com.lorrovia.yatha.network.request.OTPVerifyRequest;
import com.lorrovia.yatha.network.request.OneTimePurchaseAgainRequest;
import com.lorrovia.yatha.network.request.OneTimePurchaseRequest;
import com.lorrovia.yatha.network.request.PackageDetailRequest;
import com.lorrovia.yatha.network.request.PackageListByCategoryIDRequest;
import com.lorrovia.yatha.network.request.PackagePurchaseHistoryRequest;
import com.lorrovia.yatha.network.request.PackagePurchaseRequest;
import com.lorrovia.yatha.network.request.PartnerAvailableContentTypeRequest;
import com.lorrovia.yatha.network.request.PartnerDetailRequest;
import com.lorrovia.yatha.network.request.PartnerSearchRequest;
import com.lorrovia.yatha.network.request.PlayListDetailRequest;
import com.lorrovia.yatha.network.request.PlayWatchRequest;
import com.lorrovia.yatha.network.request.PreferenceSaveRequest;
import com.lorrovia.yatha.network.request.ProfileRequest;
import com.lorrovia.yatha.network.request.RecentDeleteRequest;
import com.lorrovia.yatha.network.request.ReferralCodeVerifyRequest;
import com.lorrovia.yatha.network.request.RegisterRequest;
import com.lorrovia.yatha.network.request.RelatedMoreRequest;
import com.lorrovia.yatha.network.request.RemoveWatchLaterRequest;
import com.lorrovia.yatha.network.request.RequestOTP;
import com.lorrovia.yatha.network.request.ResendOTPRequest;
import com.lorrovia.yatha.network.request.SaveBannerRequest;
import com.lorrovia.yatha.network.request.SaveDownloadRequest;
import com.lorrovia.yatha.network.request.SaveNotificationRequest;
import com.lorrovia.yatha.network.request.SavePopupRequest;
import com.lorrovia.yatha.network.request.SaveSearchHistoryRequest;
import com.lorrovia.yatha.network.request.SaveSpendTimeRequest;
import com.lorrovia.yatha.network.request.SaveWatchLaterRequest;
import com.lorrovia.yatha.network.request.SearchPreloadRequest;
import com.lorrovia.yatha.network.request.SearchRequest;
import com.lorrovia.yatha.network.request.SeriesDetailRequest;
import com.lorrovia.yatha.network.request.SeriesPlayRequest;
import com.lorrovia.yatha.network.request.ShortEpisodesRequest;
import com.lorrovia.yatha.network.request.ShortsByCategoryRequest;
import com.lorrovia.yatha.network.request.ShortsDetailsByCategoryRequest;
import com.lorrovia.yatha.network.request.ShortsDetailsByPartnerRequest;
import com.lorrovia.yatha.network.request.ShortsFeedRequest;
import com.lorrovia.yatha.network.request.ShortsListByPartnerRequest;
import com.lorrovia.yatha.network.request.ShortsReactionRequest;
import com.lorrovia.yatha.network.request.ShortsSaveWatchHistoryRequest;
import com.lorrovia.yatha.network.request.ShortsSearchPlayerFeedRequest;
import com.lorrovia.yatha.network.request.ShortsShareRequest;
import com.lorrovia.yatha.network.request.ShortsWatchLaterDetailsRequest;
import com.lorrovia.yatha.network.request.ShortsWatchLaterRequest;
import com.lorrovia.yatha.network.request.SplashRequest;
import com.lorrovia.yatha.network.request.SportDetailRequest;
import com.lorrovia.yatha.network.request.SubscriptionHistoryRequest;
import com.lorrovia.yatha.network.request.SubscriptionListByCategoryIDRequest;
import com.lorrovia.yatha.network.request.SubscriptionPackageDetailRequest;
import com.lorrovia.yatha.network.request.SubscriptionPackagePurchaseRequest;
import com.lorrovia.yatha.network.request.TownshipRequest;
import com.lorrovia.yatha.network.request.UnSubscribePackageRequest;
import com.lorrovia.yatha.network.request.UpdateDownloadRequest;
import com.lorrovia.yatha.network.request.UpdatePhoneRequest;
import com.lorrovia.yatha.network.request.UpdateTokenRequest;
import com.lorrovia.yatha.network.request.UpdateVpnDetectionRequest;
import com.lorrovia.yatha.network.request.UserSpendTimeRequest;
import com.lorrovia.yatha.network.request.ValidateChangePhoneRequest;
import com.lorrovia.yatha.network.request.ValidateDownloadRequest;
import com.lorrovia.yatha.network.request.ValidatePhoneRequest;
import com.lorrovia.yatha.network.request.VerifyOTPRequest;
import com.lorrovia.yatha.network.request.VersionReminderRequest;
import com.lorrovia.yatha.network.request.ViewAllContentRequest;
import com.lorrovia.yatha.network.request.WatchLaterListRequest;
import com.lorrovia.yatha.network.request.loyalty.LoyaltyDailyCheckInRequest;
import com.lorrovia.yatha.network.request.loyalty.LoyaltyRewardRequest;
import com.lorrovia.yatha.network.request.loyalty.LoyaltyWeeklyCheckInRequest;
import com.lorrovia.yatha.network.request.offlinedownload.ReDownloadRequest;
import com.lorrovia.yatha.network.request.promo.PromoCodeValidRequest;
import com.lorrovia.yatha.network.request.promo.PromoUnsubscribeRequest;
import com.lorrovia.yatha.network.response.AppIconResponse;
import com.lorrovia.yatha.network.response.AppTourResponse;
import com.lorrovia.yatha.network.response.AreaResponse;
import com.lorrovia.yatha.network.response.CategoryListResponse;
import com.lorrovia.yatha.network.response.CheckVersionUpgradeStatusResponse;
import com.lorrovia.yatha.network.response.ConCurrentLoginResponse;
import com.lorrovia.yatha.network.response.ContentResponse;
import com.lorrovia.yatha.network.response.ContinueLoginResponse;
import com.lorrovia.yatha.network.response.DateFilterResponse;
import com.lorrovia.yatha.network.response.FavouriteListResponse;
import com.lorrovia.yatha.network.response.GetBalanceResponse;
import com.lorrovia.yatha.network.response.GoogleLoginResponse;
import com.lorrovia.yatha.network.response.HELoginResponse;
import com.lorrovia.yatha.network.response.HomeResponse;
import com.lorrovia.yatha.network.response.LastWatchAllResponse;
import com.lorrovia.yatha.network.response.LastWatchResponse;
import com.lorrovia.yatha.network.response.LiveChannelDetailResponse;
import com.lorrovia.yatha.network.response.LiveChannelNewResponse;
import com.lorrovia.yatha.network.response.LiveChannelWatchResponse;
import com.lorrovia.yatha.network.response.LiveTVListResponse;
import com.lorrovia.yatha.network.response.LoginResponse;
import com.lorrovia.yatha.network.response.MovieDetailResponse;
import com.lorrovia.yatha.network.response.MoviePlayResponse;
import com.lorrovia.yatha.network.response.MovieShareResponse;
import com.lorrovia.yatha.network.response.MyProfileResponse;
import com.lorrovia.yatha.network.response.NotificationCategoryResponse;
import com.lorrovia.yatha.network.response.NotificationDetailResponse;
import com.lorrovia.yatha.network.response.NotificationResponse;
import com.lorrovia.yatha.network.response.OneTimePurchaseAgain;
import com.lorrovia.yatha.network.response.PackageDetailResponse;
import com.lorrovia.yatha.network.response.PackageListByCategoryIDResponse;
import com.lorrovia.yatha.network.response.PackagePreloadResponse;
import com.lorrovia.yatha.network.response.PackagePurchaseHistoryResponse;
import com.lorrovia.yatha.network.response.PackagePurchaseResponse;
import com.lorrovia.yatha.network.response.PartnerAvailableContentTypeResponse;
import com.lorrovia.yatha.network.response.PartnerDetailResponse;
import com.lorrovia.yatha.network.response.PartnerListResponse;
import com.lorrovia.yatha.network.response.PartnerPreloadResponse;
import com.lorrovia.yatha.network.response.PartnerSearchResponse;
import com.lorrovia.yatha.network.response.PlayListDetailResponse;
import com.lorrovia.yatha.network.response.PreferenceListResponse;
import com.lorrovia.yatha.network.response.PromoValidResponse;
import com.lorrovia.yatha.network.response.RecentListResponse;
import com.lorrovia.yatha.network.response.ReferralHistoryResponse;
import com.lorrovia.yatha.network.response.RegisterOTPValidateResponse;
import com.lorrovia.yatha.network.response.RelatedMoreResponse;
import com.lorrovia.yatha.network.response.ResendOTPResponse;
import com.lorrovia.yatha.network.response.SearchKeywordResponse;
import com.lorrovia.yatha.network.response.SearchResponse;
import com.lorrovia.yatha.network.response.SeriesDetailResponse;
import com.lorrovia.yatha.network.response.ShareAppResponse;
import com.lorrovia.yatha.network.response.ShareResponse;
import com.lorrovia.yatha.network.response.ShortsByCategoryResponse;
import com.lorrovia.yatha.network.response.ShortsCheckPremiumIpResponse;
import com.lorrovia.yatha.network.response.ShortsFeedResponse;
import com.lorrovia.yatha.network.response.ShortsPartnerListResponse;
import com.lorrovia.yatha.network.response.ShortsReactionResponse;
import com.lorrovia.yatha.network.response.ShortsWatchHistoryResponse;
import com.lorrovia.yatha.network.response.ShortsWatchLaterListResponse;
import com.lorrovia.yatha.network.response.SpecialOfferResponse;
import com.lorrovia.yatha.network.response.SpendTimeResponse;
import com.lorrovia.yatha.network.response.SplashResponse;
import com.lorrovia.yatha.network.response.SportDetailResponse;
import com.lorrovia.yatha.network.response.SubscriptionHistoryResponse;
import com.lorrovia.yatha.network.response.SubscriptionListByCategoryIDResponse;
import com.lorrovia.yatha.network.response.SubscriptionPackageDetailResponse;
import com.lorrovia.yatha.network.response.SubscriptionPackagePreloadResponse;
import com.lorrovia.yatha.network.response.SuccessResponse;
import com.lorrovia.yatha.network.response.SupportResponse;
import com.lorrovia.yatha.network.response.TownshipResponse;
import com.lorrovia.yatha.network.response.ValidateChangePhoneResponse;
import com.lorrovia.yatha.network.response.ValidatePhoneResponse;
import com.lorrovia.yatha.network.response.ViewAllContentResponse;
import com.lorrovia.yatha.network.response.WatchLaterListResponse;
import com.lorrovia.yatha.network.response.WatchLaterResponse;
import com.lorrovia.yatha.network.response.cdn.CDNTokenResponse;
import com.lorrovia.yatha.network.response.download.redownload.ReDownloadResponse;
import com.lorrovia.yatha.network.response.download.save_download.SaveDownloadResponse;
import com.lorrovia.yatha.network.response.download.update_download.UpdateDownloadResponse;
import com.lorrovia.yatha.network.response.loyalty.FavouriteRedeemListResponse;
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse;
import com.lorrovia.yatha.network.response.loyalty.LoyaltyHomeResponse;
import com.lorrovia.yatha.network.response.loyalty.LoyaltyRewardListingResponse;
import com.lorrovia.yatha.network.response.loyalty.LoyaltyRewardPreloadResponse;
import com.lorrovia.yatha.network.response.loyalty.RedeemDetailResponse;
import com.lorrovia.yatha.network.response.loyalty.WeeklyClaimResponse;
import com.lorrovia.yatha.network.response.tirebenefit.TireBenefitResponse;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIService {

    /**
     * Sends the same UserSpendTimeRequest type as logoutV2, so any field added to that class for
     * one call is also serialized for the other.
     */
    @POST("yatha-user/api/customer/he-login")
    Object doHeLogin(@Body UserSpendTimeRequest request,
                     Continuation<? super Response<HELoginResponse>> continuation);

    /**
     * The result is only a SuccessResponse, so the caller learns the outcome from its fields and
     * the HTTP status alone.
     */
    @POST("yatha-user/api/customer/logout-v2")
    Object logoutV2(@Body UserSpendTimeRequest request,
                    Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Returns a dedicated ValidatePhoneResponse, unlike the OTP request below it, which returns
     * only a SuccessResponse.
     */
    @POST("yatha-user/api/auth/validate-phone-before-login")
    Object validatePhone(@Body ValidatePhoneRequest request,
                         Continuation<? super Response<ValidatePhoneResponse>> continuation);

    /**
     * Asks for a login OTP and parses the reply only as a SuccessResponse. The code is checked by
     * loginOTPVerify, not by otpVerify, which uses a different path and request type.
     */
    @POST("yatha-user/api/auth/login/otpRequest")
    Object loginOTPRequest(@Body LoginOTPRequest request,
                           Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * OTPVerifyRequest is also the body of registerOTPVerify, but that call hits otp/validate-otp
     * and parses a RegisterOTPValidateResponse, so the same object shape yields different results
     * depending on the method chosen.
     */
    @POST("yatha-user/api/auth/login/otpVerify")
    Object loginOTPVerify(@Body OTPVerifyRequest request,
                          Continuation<? super Response<LoginResponse>> continuation);

    /**
     * Lives under otp/ with camel-case names, next to the hyphenated otp/request-otp used by
     * resendOTP. The two paths take different request types and must not be swapped.
     */
    @POST("yatha-user/api/otp/requestOTP")
    Object otpRequest(@Body RequestOTP requestOTP,
                      Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Takes a VerifyOTPRequest, a different body type from the OTPVerifyRequest used by the login
     * and register verification calls.
     */
    @POST("yatha-user/api/otp/verifyOTP")
    Object otpVerify(@Body VerifyOTPRequest verifyOTPRequest,
                     Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Commits a phone number change. validateChangePhone, which uses a separate request type,
     * returns the richer ValidateChangePhoneResponse, while this call returns only a
     * SuccessResponse.
     */
    @POST("yatha-user/api/customer/updatePhoneNumber")
    Object updateNewPhone(@Body UpdatePhoneRequest updatePhoneRequest,
                          Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Checks a candidate number for the phone-change flow and parses a
     * ValidateChangePhoneResponse, not the ValidatePhoneResponse used before login.
     */
    @POST("yatha-user/api/customer/validateNewPhoneForPhoneNoChange")
    Object validateChangePhone(@Body ValidateChangePhoneRequest validateChangePhoneRequest,
                               Continuation<? super Response<ValidateChangePhoneResponse>> continuation);

    /**
     * Returns LoginResponse, the same type as loginOTPVerify, so a completed registration and an
     * OTP login can go through the same result handling.
     */
    @POST("yatha-user/api/customer/register")
    Object register(@Body RegisterRequest request,
                    Continuation<? super Response<LoginResponse>> continuation);

    /**
     * Sends the same RegisterRequest type as register but to validateRegister, and parses only a
     * SuccessResponse.
     */
    @POST("yatha-user/api/customer/validateRegister")
    Object registerValidate(@Body RegisterRequest request,
                            Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Reuses OTPVerifyRequest from the login flow, but the reply is parsed as
     * RegisterOTPValidateResponse.
     */
    @POST("yatha-user/api/otp/validate-otp")
    Object registerOTPVerify(@Body OTPVerifyRequest request,
                             Continuation<? super Response<RegisterOTPValidateResponse>> continuation);

    /**
     * The token travels as an HTTP header named idToken rather than in the body. If idToken is
     * null, Retrofit omits that header instead of sending an empty one.
     */
    @POST("yatha-user/api/auth/login-with-google")
    Object googleLogin(@Header("idToken") String idToken,
                       @Body GoogleLoginRequest request,
                       Continuation<? super Response<GoogleLoginResponse>> continuation);

    /**
     * Unlike otpRequest, this path returns a ResendOTPResponse, and its ResendOTPRequest body
     * differs from RequestOTP.
     */
    @POST("yatha-user/api/otp/request-otp")
    Object resendOTP(@Body ResendOTPRequest request,
                     Continuation<? super Response<ResendOTPResponse>> continuation);

    /**
     * Sends an UpdateTokenRequest to the device-token path and parses a SuccessResponse.
     */
    @POST("yatha-user/api/customer/updateDeviceToken")
    Object updateToken(@Body UpdateTokenRequest request,
                       Continuation<? super Response<SuccessResponse>> continuation);

    @POST("yatha-content/api/movie/getLastWatch")
    Object lastWatchList(Continuation<? super Response<LastWatchAllResponse>> continuation);

    /**
     * Home data comes from the yatha-sport service and is sent with no request body, like the
     * other parameterless methods here.
     */
    @POST("yatha-sport/api/home/getHomeData")
    Object home(Continuation<? super Response<HomeResponse>> continuation);

    /**
     * getShare and getShareApp take no body and parse different response types from sibling paths
     * under share/.
     */
    @POST("yatha-user/api/share/getShareReferralCode")
    Object getShare(Continuation<? super Response<ShareResponse>> continuation);

    /**
     * Fetches a ShareAppResponse from the share/getShareApp path with an empty POST body.
     */
    @POST("yatha-user/api/share/getShareApp")
    Object getShareApp(Continuation<? super Response<ShareAppResponse>> continuation);

    /**
     * Unlike the two share calls above, this one needs a MovieShareRequest body and parses its own
     * MovieShareResponse.
     */
    @POST("yatha-user/api/share/getShareMovie")
    Object movieShare(@Body MovieShareRequest request,
                      Continuation<? super Response<MovieShareResponse>> continuation);

    /**
     * Sends a SplashRequest to the yatha-common splash path and parses a SplashResponse.
     */
    @POST("yatha-common/api/splashScreen/get")
    Object getSplash(@Body SplashRequest request,
                     Continuation<? super Response<SplashResponse>> continuation);


    /**
     * Takes no body and parses an AppTourResponse from the yatha-common appTour list path.
     */
    @POST("yatha-common/api/appTour/list")
    Object getAppTour(Continuation<? super Response<AppTourResponse>> continuation);


    /**
     * The path is region/list, but the result is parsed as AreaResponse. TownshipRequest in the
     * next method takes the place of the body this call lacks.
     */
    @POST("yatha-common/api/region/list")
    Object getAreaList(Continuation<? super Response<AreaResponse>> continuation);


    /**
     * Unlike the region list, this call needs a TownshipRequest body, so townships are fetched per
     * request, not as one unconditional list.
     */
    @POST("yatha-common/api/township/list")
    Object getTownshipList(@Body TownshipRequest request,
                           Continuation<? super Response<TownshipResponse>> continuation);


    /**
     * Takes no body and parses a SupportResponse from the yatha-common support list path.
     */
    @POST("yatha-common/api/getSupportList")
    Object getSupport(Continuation<? super Response<SupportResponse>> continuation);


    /**
     * Content lists and sport detail both come from the yatha-sport service rather than
     * yatha-content.
     */
    @POST("yatha-sport/api/content/getContentList")
    Object getContentList(@Body ContentRequest request,
                          Continuation<? super Response<ContentResponse>> continuation);

    /**
     * Sends a SportDetailRequest to sport/detail and parses a SportDetailResponse.
     */
    @POST("yatha-sport/api/sport/detail")
    Object sportDetail(@Body SportDetailRequest request,
                       Continuation<? super Response<SportDetailResponse>> continuation);

    /**
     * The list call takes no body. The matching save call sends a PreferenceSaveRequest and
     * returns only a SuccessResponse.
     */
    @POST("yatha-sport/api/preference/list")
    Object getPreferenceList(Continuation<? super Response<PreferenceListResponse>> continuation);

    /**
     * Stores the user's preferences on the yatha-sport service and parses only a SuccessResponse.
     */
    @POST("yatha-sport/api/preference/save")
    Object preferenceSave(@Body PreferenceSaveRequest request,
                          Continuation<? super Response<SuccessResponse>> continuation);


    /**
     * The notification list, category list and detail all sit under yatha-common. Only the
     * category list takes no body.
     */
    @POST("yatha-common/api/notification/list")
    Object getNotificationList(@Body NotificationRequest request,
                               Continuation<? super Response<NotificationResponse>> continuation);

    /**
     * Takes no body and parses a NotificationCategoryResponse.
     */
    @POST("yatha-common/api/notiCategory/list")
    Object getNotificationCategory(Continuation<? super Response<NotificationCategoryResponse>> continuation);

    /**
     * Sends a NotificationDetailRequest and parses a NotificationDetailResponse from the
     * yatha-common detail path.
     */
    @POST("yatha-common/api/notification/detail")
    Object getNotificationDetail(@Body NotificationDetailRequest request,
                                 Continuation<? super Response<NotificationDetailResponse>> continuation);


    /**
     * The profile is read here with an empty body and written by editMyProfile, which sends a
     * ProfileRequest to a different path.
     */
    @POST("yatha-user/api/customer/profile")
    Object getMyProfile(Continuation<? super Response<MyProfileResponse>> continuation);

    /**
     * moviePlay sends this same MovieDetailRequest type, so one built request can serve both the
     * detail and the play call.
     */
    @POST("yatha-content/api/movie/detail")
    Object movieDetail(@Body MovieDetailRequest request,
                       Continuation<? super Response<MovieDetailResponse>> continuation);


    /**
     * Series detail is parsed into its own SeriesDetailResponse, while series playback below
     * shares MoviePlayResponse with movies.
     */
    @POST("yatha-content/api/series/detail")
    Object seriesDetail(@Body SeriesDetailRequest request,
                        Continuation<? super Response<SeriesDetailResponse>> continuation);

    /**
     * The path has no service segment, so Retrofit appends movie/play directly to the base URL.
     */
    @POST("movie/play")
    Object moviePlay(@Body MovieDetailRequest request,
                     Continuation<? super Response<MoviePlayResponse>> continuation);

    /**
     * Parses the same MoviePlayResponse as moviePlay, so playback handling can treat a movie
     * result and a series result alike, though the request bodies differ.
     */
    @POST("series/play")
    Object seriesPlay(@Body SeriesPlayRequest request,
                      Continuation<? super Response<MoviePlayResponse>> continuation);


    /**
     * Sends a PartnerAvailableContentTypeRequest to the yatha-live partner path and parses a
     * PartnerAvailableContentTypeResponse.
     */
    @POST("yatha-live/api/partner/partnerAvailableContentType")
    Object getPartnerAvailableContentType(@Body PartnerAvailableContentTypeRequest request,
                                          Continuation<? super Response<PartnerAvailableContentTypeResponse>> continuation);

    /**
     * Response<ResponseBody> skips the converter and hands back the raw OkHttp body, which the
     * caller should read or close to release the connection.
     */
    @POST("yatha-user/api/customer/saveNotification")
    Object saveNotification(@Body SaveNotificationRequest request,
                            Continuation<? super Response<ResponseBody>> continuation);

    /**
     * Uses SaveSpendTimeRequest, a different type from the UserSpendTimeRequest sent by doHeLogin
     * and logoutV2, and parses a SpendTimeResponse.
     */
    @POST("yatha-user/api/customer/saveSpendTime")
    Object spendTime(@Body SaveSpendTimeRequest request,
                     Continuation<? super Response<SpendTimeResponse>> continuation);

    /**
     * getPartnerList and partnerPreload send no body. partnerSearch sends a PartnerSearchRequest,
     * and all three parse distinct response types.
     */
    @POST("yatha-live/api/partner/list")
    Object getPartnerList(Continuation<? super Response<PartnerListResponse>> continuation);

    /**
     * Takes no body and parses a PartnerPreloadResponse from the yatha-live preload path.
     */
    @POST("yatha-live/api/partner/preload")
    Object partnerPreload(Continuation<? super Response<PartnerPreloadResponse>> continuation);

    /**
     * Sends a PartnerSearchRequest to the yatha-live search path and parses a
     * PartnerSearchResponse.
     */
    @POST("yatha-live/api/partner/search")
    Object partnerSearch(@Body PartnerSearchRequest request,
                         Continuation<? super Response<PartnerSearchResponse>> continuation);

    /**
     * The search/preload path is parsed as SearchKeywordResponse, and it takes a
     * SearchPreloadRequest body.
     */
    @POST("yatha-content/api/search/preload")
    Object getSearchKeyword(@Body SearchPreloadRequest request,
                            Continuation<? super Response<SearchKeywordResponse>> continuation);

    /**
     * Takes no body and parses a RecentListResponse from search/recentList.
     */
    @POST("yatha-content/api/search/recentList")
    Object getRecentList(Continuation<? super Response<RecentListResponse>> continuation);

    /**
     * Sends a SearchRequest to search/movie-list and parses a SearchResponse.
     */
    @POST("yatha-content/api/search/movie-list")
    Object searchList(@Body SearchRequest request,
                      Continuation<? super Response<SearchResponse>> continuation);

    /**
     * Sends a RelatedMoreRequest to the related-movie path and parses a RelatedMoreResponse.
     */
    @POST("yatha-content/api/movie/getRelatedMovieList")
    Object getRelatedMore(@Body RelatedMoreRequest request,
                          Continuation<? super Response<RelatedMoreResponse>> continuation);


    /**
     * Add and remove both send a FavouriteRequest and differ only in the path, so the same object
     * can undo an add.
     */
    @POST("yatha-user/api/favourite/movie/add")
    Object getFavouriteAdd(@Body FavouriteRequest request,
                           Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Takes a FavouriteListRequest, not the FavouriteRequest used by add and remove, and parses a
     * FavouriteListResponse.
     */
    @POST("yatha-user/api/favourite/movie/list")
    Object getFavouriteList(@Body FavouriteListRequest request,
                            Continuation<? super Response<FavouriteListResponse>> continuation);

    /**
     * Sends a FavouriteRequest to the remove path and parses only a SuccessResponse.
     */
    @POST("yatha-user/api/favourite/movie/remove")
    Object getFavouriteRemove(@Body FavouriteRequest request,
                              Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Deletes one recent search term described by RecentDeleteRequest. The two methods after it
     * clear through a different path.
     */
    @POST("yatha-content/api/search/deleteRecent")
    Object recentDelete(@Body RecentDeleteRequest request,
                        Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Hits the same path as clearRecentSearch. This variant sends an EmptyRequest run through the
     * converter, while the other sends a zero-length body.
     */
    @POST("yatha-content/api/search/deleteRecentSearch")
    Object recentAllDelete(@Body EmptyRequest request,
                        Continuation<? super Response<SuccessResponse>> continuation);

    @POST("yatha-content/api/search/deleteRecentSearch")
    Object clearRecentSearch(Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Sends a DeleteLastWatchRequest to the yatha-user path and parses only a SuccessResponse.
     */
    @POST("yatha-user/api/customer/deleteLastWatch")
    Object deleteLastWatch(@Body DeleteLastWatchRequest request,
                           Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Saving returns a WatchLaterResponse, while removing returns only a SuccessResponse.
     */
    @POST("yatha-user/api/customer/watchLater")
    Object watchLaterSave(@Body SaveWatchLaterRequest request,
                          Continuation<? super Response<WatchLaterResponse>> continuation);

    /**
     * Sends a RemoveWatchLaterRequest to deleteWatchLater and parses a SuccessResponse.
     */
    @POST("yatha-user/api/customer/deleteWatchLater")
    Object watchLaterRemove(@Body RemoveWatchLaterRequest request,
                            Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * WatchLaterListRequest is also the body for getShortsWatchLaterList and getFavoriteRedeem, so
     * its fields reach three different list endpoints.
     */
    @POST("yatha-user/api/customer/watchLaterList")
    Object getWatchLaterList(@Body WatchLaterListRequest request,
                             Continuation<? super Response<WatchLaterListResponse>> continuation);

    /**
     * Sends a SaveSearchHistoryRequest to the yatha-content search service and parses a
     * SuccessResponse.
     */
    @POST("yatha-content/api/search/saveSearchHistory")
    Object saveSearchHistory(@Body SaveSearchHistoryRequest request,
                             Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Despite the verify wording, this posts to saveCustomerReferralCode, and the result is only a
     * SuccessResponse.
     */
    @POST("yatha-user/api/customer/saveCustomerReferralCode")
    Object referralCodeVerify(@Body ReferralCodeVerifyRequest request,
                              Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Sends a ViewAllContentRequest to movie/viewMoreContent and parses a ViewAllContentResponse.
     */
    @POST("yatha-content/api/movie/viewMoreContent")
    Object getViewAllContent(@Body ViewAllContentRequest request,
                             Continuation<? super Response<ViewAllContentResponse>> continuation);


    /**
     * Sends a PlayWatchRequest to movie/watch and parses only a SuccessResponse.
     */
    @POST("yatha-content/api/movie/watch")
    Object playWatch(@Body PlayWatchRequest request,
                     Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Live channel detail, watch and last-watch calls all sit under yatha-live/api/liveChannel.
     * Only the watch call parses a dedicated response.
     */
    @POST("yatha-live/api/liveChannel/detail")
    Object liveChannelDetail(@Body LiveChannelDetailRequest request,
                             Continuation<? super Response<LiveChannelDetailResponse>> continuation);

    /**
     * Sends a LiveChannelWatchRequest and parses a LiveChannelWatchResponse.
     */
    @POST("yatha-live/api/liveChannel/liveChannelWatch")
    Object liveChannelWatch(@Body LiveChannelWatchRequest request,
                            Continuation<? super Response<LiveChannelWatchResponse>> continuation);

    /**
     * Sends a LiveChannelLastWatchRequest and parses only a SuccessResponse.
     */
    @POST("yatha-live/api/liveChannel/liveChannelLastWatch")
    Object liveChannelLastWatch(@Body LiveChannelLastWatchRequest request,
                                Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * This path has no service segment, so it resolves directly under the base URL. It sends an
     * EmptyRequest body, unlike getLiveChannelNew, which sends none.
     */
    @POST("liveChannel/list")
    Object getLiveTVList(@Body EmptyRequest request,
                         Continuation<? super Response<LiveTVListResponse>> continuation);

    /**
     * Writes the profile fields held in ProfileRequest. The current values are read back through
     * getMyProfile.
     */
    @POST("yatha-user/api/customer/updateProfile")
    Object editMyProfile(@Body ProfileRequest request,
                         Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Sends a PlayListDetailRequest to the yatha-content playlist path and parses a
     * PlayListDetailResponse.
     */
    @POST("yatha-content/api/playlist/detail")
    Object playListDetail(@Body PlayListDetailRequest request,
                          Continuation<? super Response<PlayListDetailResponse>> continuation);

    /**
     * Takes no body. The concurrent variant below sends a ConcurrentLoginRequest and parses a
     * different response type.
     */
    @POST("yatha-user/api/auth/continueLogin")
    Object continueLogin(Continuation<? super Response<ContinueLoginResponse>> continuation);

    /**
     * Sends a ConcurrentLoginRequest to continueConcurrentLogin and parses a
     * ConCurrentLoginResponse.
     */
    @POST("yatha-user/api/auth/continueConcurrentLogin")
    Object conCurrentLogin(@Body ConcurrentLoginRequest request,
                          Continuation<? super Response<ConCurrentLoginResponse>> continuation);


    /**
     * Records the last-watched position through yatha-user. The list is read back from
     * yatha-content by lastWatchList.
     */
    @POST("yatha-user/api/customer/lastWatch")
    Object setLastWatch(@Body LastWatchRequest request,
                        Continuation<? super Response<LastWatchResponse>> continuation);

    /**
     * Has its own yatha-version-upgrade service segment, so it resolves to a different service
     * prefix from the other calls.
     */
    @POST("yatha-version-upgrade/api/checkVersionUpgradeStatus")
    Object checkVersionUpgradeStatus(@Body CheckVersionUpgradeStatusRequest request,
                                     Continuation<? super Response<CheckVersionUpgradeStatusResponse>> continuation);

    /**
     * The path is a bare saveVersionReminder, so Retrofit appends it directly to the base URL.
     */
    @POST("saveVersionReminder")
    Object versionReminder(@Body VersionReminderRequest request,
                           Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Sends a SavePopupRequest to the yatha-user path and parses a SuccessResponse.
     */
    @POST("yatha-user/api/customer/savePopup")
    Object savePopup(@Body SavePopupRequest request,
                     Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Category lists for live streams come from yatha-live and need a CategoryListRequest body.
     */
    @POST("yatha-live/api/liveStream/categoryList")
    Object getCategoryList(@Body CategoryListRequest request,
                           Continuation<? super Response<CategoryListResponse>> continuation);

    /**
     * Sends a PartnerDetailRequest and parses a PartnerDetailResponse from the yatha-live partner
     * detail path.
     */
    @POST("yatha-live/api/partner/detail")
    Object getPartnerDetail(@Body PartnerDetailRequest request,
                            Continuation<? super Response<PartnerDetailResponse>> continuation);

    /**
     * Sends a SaveBannerRequest to the yatha-user path and parses only a SuccessResponse.
     */
    @POST("yatha-user/api/customer/saveBanner")
    Object saveBanner(@Body SaveBannerRequest request,
                      Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Download validation returns only a SuccessResponse. The save, update and re-download calls
     * that follow each parse their own response type.
     */
    @POST("yatha-content/api/movie/validateDownload")
    Object validateDownload(@Body ValidateDownloadRequest request,
                            Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Sends a SaveDownloadRequest to the offline-download save path and parses a
     * SaveDownloadResponse.
     */
    @POST("yatha-content/api/offlineDownload/saveDownload")
    Object saveDownload(@Body SaveDownloadRequest request,
                        Continuation<? super Response<SaveDownloadResponse>> continuation);

    /**
     * Besides the JSON body, three caller-supplied strings go out verbatim as the req-atm-sign,
     * req-atm-init and req-atm-body headers. Retrofit drops any header whose value is null, and
     * parameter order does not matter to it except that the Continuation must stay last.
     */
    @POST("yatha-content/api/offlineDownload/updateOfflineDownload")
    Object updateDownload(@Body UpdateDownloadRequest request,
                          @Header("req-atm-sign") String requestSignature,
                          @Header("req-atm-init") String requestInitialization,
                          @Header("req-atm-body") String body,
                          Continuation<? super Response<UpdateDownloadResponse>> continuation);

    /**
     * Sends a ReDownloadRequest to the reDownload path and parses a ReDownloadResponse.
     */
    @POST("yatha-content/api/offlineDownload/reDownload")
    Object reDownload(@Body ReDownloadRequest request,
                          Continuation<? super Response<ReDownloadResponse>> continuation);


    /**
     * Served from the search path of yatha-content, not the shorts path used by most other shorts
     * calls.
     */
    @POST("yatha-content/api/search/shortsByCategory")
    Object getShortsByCategory(@Body ShortsByCategoryRequest request,
                         Continuation<? super Response<ShortsByCategoryResponse>> continuation);

    /**
     * Sends a ShortsListByPartnerRequest and parses a ShortsPartnerListResponse.
     */
    @POST("yatha-content/api/shorts/listByPartnerId")
    Object getShortsListByPartnerId(@Body ShortsListByPartnerRequest request,
                                    Continuation<? super Response<ShortsPartnerListResponse>> continuation);

    /**
     * Takes no body, and the yatha-user tierBenefit list is parsed into TireBenefitResponse.
     */
    @POST("yatha-user/api/tierBenefit/list")
    Object getTireBenefit(Continuation<? super Response<TireBenefitResponse>> continuation);

    /**
     * Sends a ShortsSaveWatchHistoryRequest and parses a ShortsWatchHistoryResponse.
     */
    @POST("yatha-content/api/shorts/saveWatchHistory")
    Object saveShortsWatchHistory(@Body ShortsSaveWatchHistoryRequest request,
                            Continuation<? super Response<ShortsWatchHistoryResponse>> continuation);

    /**
     * Parses ShortsFeedResponse, the same type as the feed, the search player feed and the
     * category details, so the same player code can consume all four.
     */
    @POST("yatha-content/api/shorts/detailsByPartnerId")
    Object getShortsDetailsByPartnerId(@Body ShortsDetailsByPartnerRequest request,
                                       Continuation<? super Response<ShortsFeedResponse>> continuation);

    /**
     * One path handles managing watch-later for shorts, and the change is described only by the
     * request body.
     */
    @POST("yatha-content/api/shorts/watchLater")
    Object manageShortsWatchLater(@Body ShortsWatchLaterRequest request,
                                 Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Sends a ShortsReactionRequest and parses a ShortsReactionResponse.
     */
    @POST("yatha-content/api/shorts/reaction")
    Object reactToShorts(@Body ShortsReactionRequest request,
                         Continuation<? super Response<ShortsReactionResponse>> continuation);

    /**
     * Sends a ShortsShareRequest to shorts/share and parses only a SuccessResponse.
     */
    @POST("yatha-content/api/shorts/share")
    Object shareShorts(@Body ShortsShareRequest request,
                         Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Posts with an empty body to packageHistoryPreload and parses the reply as a
     * DateFilterResponse.
     */
    @POST("yatha-user/api/package/packageHistoryPreload")
    Object getDateFilter(Continuation<? super Response<DateFilterResponse>> continuation);

    /**
     * Served from the atom path under yatha-user, as is getSpecialOffer, and needs a
     * BalanceRequest body.
     */
    @POST("yatha-user/api/atom/getBalance")
    Object getBalance(@Body BalanceRequest balanceRequest,
                      Continuation<? super Response<GetBalanceResponse>> continuation);

    /**
     * Takes no body and parses a PackagePreloadResponse.
     */
    @POST("yatha-user/api/package/preload")
    Object packagePreload(Continuation<? super Response<PackagePreloadResponse>> continuation);

    /**
     * Sends a PackageDetailRequest to getPackageDetail and parses a PackageDetailResponse.
     */
    @POST("yatha-user/api/package/getPackageDetail")
    Object packageDetail(@Body PackageDetailRequest request,
                         Continuation<? super Response<PackageDetailResponse>> continuation);

    /**
     * Sends a PackagePurchaseHistoryRequest to packageHistory and parses a
     * PackagePurchaseHistoryResponse.
     */
    @POST("yatha-user/api/package/packageHistory")
    Object packagePurchaseHistory(@Body PackagePurchaseHistoryRequest request,
                                  Continuation<? super Response<PackagePurchaseHistoryResponse>> continuation);

    /**
     * The path spells subscriptionPackagepreload with a lowercase p, and Retrofit sends it exactly
     * as written.
     */
    @POST("yatha-user/api/package/subscriptionPackagepreload")
    Object subscriptionPackagePreload(Continuation<? super Response<SubscriptionPackagePreloadResponse>> continuation);

    /**
     * Sends a SubscriptionListByCategoryIDRequest and parses a
     * SubscriptionListByCategoryIDResponse.
     */
    @POST("yatha-user/api/package/getSubscriptionPackageByCategoryId")
    Object getSubscriptionListByCategoryID(@Body SubscriptionListByCategoryIDRequest request,
                                           Continuation<? super Response<SubscriptionListByCategoryIDResponse>> continuation);

    /**
     * Sends a SubscriptionPackageDetailRequest and parses a SubscriptionPackageDetailResponse.
     */
    @POST("yatha-user/api/package/getSubscriptionPackageDetail")
    Object getSubscriptionPackageDetail(@Body SubscriptionPackageDetailRequest request,
                                           Continuation<? super Response<SubscriptionPackageDetailResponse>> continuation);

    /**
     * The subscription purchase returns only a SuccessResponse, while packagePurchase returns a
     * PackagePurchaseResponse.
     */
    @POST("yatha-user/api/package/purchase_subscription_package")
    Object subscriptionPackagePurchase(@Body SubscriptionPackagePurchaseRequest request,
                                       Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Sends a PackageListByCategoryIDRequest to getPackageByCategoryId and parses a
     * PackageListByCategoryIDResponse.
     */
    @POST("yatha-user/api/package/getPackageByCategoryId")
    Object packageListByCategoryID(@Body PackageListByCategoryIDRequest request,
                                           Continuation<? super Response<PackageListByCategoryIDResponse>> continuation);

    /**
     * Takes no body and parses a LiveChannelNewResponse from the yatha-live getListing path.
     */
    @POST("yatha-live/api/liveChannel/getListing")
    Object getLiveChannelNew(Continuation<? super Response<LiveChannelNewResponse>> continuation);

//    Promo Code
    @POST("yatha-user/api/promocode/unsubscribe/")
    Object promoUnsubscribe(@Body PromoUnsubscribeRequest promoUnsubscribeRequest,
                    Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Validate and subscribe both send a PromoCodeValidRequest. Only validation parses a
     * PromoValidResponse, so a caller can check a code and then claim it with the same object.
     */
    @POST("yatha-user/api/promocode/validate")
    Object checkValidPromo(@Body PromoCodeValidRequest request,
                            Continuation<? super Response<PromoValidResponse>> continuation);

    /**
     * Sends a PromoCodeValidRequest to promocode/subscribe and parses only a SuccessResponse.
     */
    @POST("yatha-user/api/promocode/subscribe")
    Object promoClaim(@Body PromoCodeValidRequest request,
                      Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Sends a PackagePurchaseRequest to package_purchase and parses a PackagePurchaseResponse.
     */
    @POST("yatha-user/api/package/package_purchase")
    Object packagePurchase(@Body PackagePurchaseRequest packagePurchaseRequest,
            Continuation<? super Response<PackagePurchaseResponse>> continuation);

    /**
     * Purchase and purchase-again share the otp path prefix under yatha-subscription, but the
     * second parses an OneTimePurchaseAgain result.
     */
    @POST("yatha-user/api/yatha-subscription/otp/purchase")
    Object doOneTimePurchase(@Body OneTimePurchaseRequest oneTimePurchaseRequest,
                          Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Sends a OneTimePurchaseAgainRequest to purchase-again and parses an OneTimePurchaseAgain
     * result.
     */
    @POST("yatha-user/api/yatha-subscription/otp/purchase-again")
    Object getOTPPackageInfo(@Body OneTimePurchaseAgainRequest oneTimePurchaseRequest,
                          Continuation<? super Response<OneTimePurchaseAgain>> continuation);

    /**
     * Like getShortsByCategory, this call uses the search path, but it returns the shared
     * ShortsFeedResponse.
     */
    @POST("yatha-content/api/search/shortsDetailsByCategory")
    Object getShortsDetailsByCategory(@Body ShortsDetailsByCategoryRequest request,
                                      Continuation<? super Response<ShortsFeedResponse>> continuation);

    /**
     * The details list and the plain list both parse ShortsWatchLaterListResponse, but they take
     * different request bodies.
     */
    @POST("yatha-content/api/shorts/detailsWatchLaterList")
    Object getShortsWatchLaterDetails(@Body ShortsWatchLaterDetailsRequest request,
                                      Continuation<? super Response<ShortsWatchLaterListResponse>> continuation);

    /**
     * Sends a WatchLaterListRequest to shorts/watchLaterList and parses a
     * ShortsWatchLaterListResponse.
     */
    @POST("yatha-content/api/shorts/watchLaterList")
    Object getShortsWatchLaterList(@Body WatchLaterListRequest request,
                                      Continuation<? super Response<ShortsWatchLaterListResponse>> continuation);

    /**
     * Sends a ShortsFeedRequest to shorts/feed and parses the shared ShortsFeedResponse.
     */
    @POST("yatha-content/api/shorts/feed")
    Object getShortsFeed(@Body ShortsFeedRequest request,
                                   Continuation<? super Response<ShortsFeedResponse>> continuation);

    /**
     * Sends a ShortsSearchPlayerFeedRequest to searchPlayerFeed and parses the shared
     * ShortsFeedResponse.
     */
    @POST("yatha-content/api/shorts/searchPlayerFeed")
    Object getShortsSearchPlayerFeed(@Body ShortsSearchPlayerFeedRequest request,
                         Continuation<? super Response<ShortsFeedResponse>> continuation);

    /**
     * Returns the raw ResponseBody, so the converter is not applied, and the caller must parse and
     * close the body itself.
     */
    @POST("yatha-content/api/shorts/episodes")
    Object getShortEpisodes(@Body ShortEpisodesRequest request,
                            Continuation<? super Response<ResponseBody>> continuation);

    /**
     * EditFavouriteRedeemRequest also drives the add and remove calls for redeem favourites, so a
     * single identifying object serves detail, add and remove.
     */
    @POST("yatha-user/api/redeemItem/detail")
    Object getRedeemDetail(@Body EditFavouriteRedeemRequest request,
                             Continuation<? super Response<RedeemDetailResponse>> continuation);

    /**
     * Takes no body and parses a LoyaltyRewardPreloadResponse.
     */
    @POST("yatha-user/api/rewardPreload/getRewardPreloadData")
    Object getRewardPreload(Continuation<? super Response<LoyaltyRewardPreloadResponse>> continuation);

    /**
     * Sends a LoyaltyRewardRequest to rewardListing/search and parses a
     * LoyaltyRewardListingResponse.
     */
    @POST("yatha-user/api/rewardListing/search")
    Object getRewardListing(@Body LoyaltyRewardRequest request,
                            Continuation<? super Response<LoyaltyRewardListingResponse>> continuation);

    /**
     * Takes no body and parses a LoyaltyHomeResponse from the loyalty home path.
     */
    @POST("yatha-user/api/loyalty/getHomeData")
    Object getLoyaltyHome(Continuation<? super Response<LoyaltyHomeResponse>> continuation);

    /**
     * Uses the generic WatchLaterListRequest as its body and parses a FavouriteRedeemListResponse.
     */
    @POST("yatha-user/api/favourite/redeemItem/list")
    Object getFavoriteRedeem(@Body WatchLaterListRequest request,
                          Continuation<? super Response<FavouriteRedeemListResponse>> continuation);

    /**
     * Sends an EditFavouriteRedeemRequest to the redeem-item add path and parses a
     * SuccessResponse.
     */
    @POST("yatha-user/api/favourite/redeemItem/add")
    Object addFavouriteRedeemItem(@Body EditFavouriteRedeemRequest request,
                                  Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Sends the same EditFavouriteRedeemRequest type as the add call, this time to the remove
     * path, and parses a SuccessResponse.
     */
    @POST("yatha-user/api/favourite/redeemItem/remove")
    Object removeFavouriteRedeemItem(@Body EditFavouriteRedeemRequest request,
                                     Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Sends an UnSubscribePackageRequest to unsubscribe_package and parses only a SuccessResponse.
     */
    @POST("yatha-user/api/package/unsubscribe_package")
    Object subscriptionPackageUnsubscribe(@Body UnSubscribePackageRequest unSubscribePackageRequest,
                                          Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Sends a SubscriptionHistoryRequest and parses a SubscriptionHistoryResponse.
     */
    @POST("yatha-user/api/package/subscriptionPackageHistory")
    Object getSubscriptionPackageHistory(@Body SubscriptionHistoryRequest subscriptionHistoryRequest,
                                      Continuation<? super Response<SubscriptionHistoryResponse>> continuation);

    /**
     * Takes no body and parses a SpecialOfferResponse from the atom path.
     */
    @POST("yatha-user/api/atom/getSpecialOffer")
    Object getSpecialOffer(Continuation<? super Response<SpecialOfferResponse>> continuation);

    /**
     * Like saveNotification and getShortEpisodes, this returns an unconverted ResponseBody, which
     * the caller should close.
     */
    @POST("yatha-common/api/vpnDetectionSetting/updateVpnDetection")
    Object updateVpnDetection(@Body UpdateVpnDetectionRequest updateVpnDetectionRequest,
                                         Continuation<? super Response<ResponseBody>> continuation);

    /**
     * Takes no body and parses an AppIconResponse.
     */
    @POST("yatha-user/api/icon/app-icon")
    Object getAppIcon(Continuation<? super Response<AppIconResponse>> continuation);

    //    Loyalty Program
    @POST("yatha-user/api/loyalty/claim_daily_check_in")
    Object claimDailyCheckIn(@Body LoyaltyDailyCheckInRequest loyaltyDailyCheckInRequest,
                            Continuation<? super Response<SuccessResponse>> continuation);

    /**
     * Unlike the daily check-in claim, the weekly claim parses a WeeklyClaimResponse instead of a
     * SuccessResponse.
     */
    @POST("yatha-user/api/loyalty/claim_weekly_check_in")
    Object claimWeeklyCheckIn(@Body LoyaltyWeeklyCheckInRequest loyaltyWeeklyCheckInRequest,
                             Continuation<? super Response<WeeklyClaimResponse>> continuation);

    /**
     * Takes no body and parses a LoyaltyActivityModeResponse.
     */
    @POST("yatha-user/api/loyalty/activity-mode")
    Object getLoyaltyActivityMode(Continuation<? super Response<LoyaltyActivityModeResponse>> continuation);

    /**
     * Takes no body and parses a ReferralHistoryResponse.
     */
    @POST("yatha-user/api/referralHistory/list")
    Object getReferralHistoryList(Continuation<? super Response<ReferralHistoryResponse>> continuation);

    /**
     * Posts with an empty body to get_cdn_token and parses a CDNTokenResponse.
     */
    @POST("yatha-user/api/content/get_cdn_token")
    Object extendCdnToken(Continuation<? super Response<CDNTokenResponse>> continuation);

    /**
     * Posts with an empty body to shorts/checkPremiumIp and parses a ShortsCheckPremiumIpResponse.
     */
    @POST("yatha-content/api/shorts/checkPremiumIp")
    Object checkPremiumIp(Continuation<? super Response<ShortsCheckPremiumIpResponse>> continuation);
}
