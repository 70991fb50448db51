// Stand-in for the unserved WeChat SDK: a response passed to IWXAPIEventHandler.onResp.
package com.tencent.mm.sdk.modelbase;

/**
 * Empty, unlike the WeChat SDK class, which declares getType(), errCode and errStr.
 */
public abstract class BaseResp {
}
