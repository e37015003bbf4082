package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

/**
 * The app preload answer a listing screen reads its header text from; the payload type is
 * PreloadResponseBody.
 */
public final class PreloadResponse extends BaseObjectAPIResponse<PreloadResponseBody> {}
