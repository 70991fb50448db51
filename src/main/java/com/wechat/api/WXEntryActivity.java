/*
 * Receives WeChat SDK requests and responses through IWXAPIEventHandler and ignores both, because
 * each handler body is empty.
 */
package com.wechat.api;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity implements IWXAPIEventHandler {

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
	}

}
