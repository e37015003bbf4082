/*
 * Holds a list of SpecialOfferVO in a final field that is set once by the constructor and read
 * through a Lombok getter.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.SpecialOfferVO;

import java.util.List;

import lombok.Getter;

@Getter
public final class SpecialOfferResponseBody {

    public SpecialOfferResponseBody(List<SpecialOfferVO> offerList) {
        this.offerList = offerList;
    }

    private final List<SpecialOfferVO> offerList;
}
