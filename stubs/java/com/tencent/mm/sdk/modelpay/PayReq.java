// Plain stand-in for the old WeChat SDK's PayReq (a payment service that is not rebuilt): the
// fields of a WeChat pay request.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
