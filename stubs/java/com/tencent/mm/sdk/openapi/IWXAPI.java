// Plain stand-in for the old WeChat SDK's IWXAPI (a payment service that is not rebuilt): the
// handle WXAPIFactory gives out.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    int getWXAppSupportAPI();

    boolean sendReq(PayReq req);
}
