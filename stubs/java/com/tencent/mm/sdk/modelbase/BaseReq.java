// Stand-in for the unserved WeChat SDK: a request passed to IWXAPIEventHandler.onReq.
package com.tencent.mm.sdk.modelbase;

/**
 * Empty, unlike the WeChat SDK class, which declares getType() and a transaction field.
 */
public abstract class BaseReq {
}
