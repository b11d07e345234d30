/*
 * Turns each SDK purchase result into a ConfigBundle result code passed to
 * ChannelAdapter.onResultReceived. It keeps the purchase data needed to pay again after a forced
 * re-login.
 */
package com.dornetra;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.dialog.view.ConfigBundle;
import app.asset.loader.LogHelper;

/**
 * 支付结果回调
 */
public class PayResultListener implements OnPayProcessListener {
	public final ChannelAdapter owner;
	public final ConfigBundle bundle;
	public final boolean retry;
	public final Activity activity;
	public final MiBuyInfo buyInfo;
	
	public PayResultListener(ChannelAdapter owner, ConfigBundle bundle, boolean retry,
			Activity activity, MiBuyInfo buyInfo) {
		super();
		this.owner = owner;
		this.bundle = bundle;
		this.retry = retry;
		this.activity = activity;
		this.buyInfo = buyInfo;
	}

	@Override
	public void finishPayProcess(int code) {
		LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 61)+code);
		
		//result
		switch(code){
		// Success reports code 0 first, then tells the SDK that the order was delivered.
		case 0:
			bundle.setResultMessage(HexDecryptUtils.decrypt(new byte[]{}, 118));
			bundle.setResultCode(0);
			owner.onResultReceived(bundle);
			
			// 报告订单状态
			owner.reportOrderStatus(bundle.getOrderId(), HexDecryptUtils.decrypt(new byte[]{}, 60), true);
			break;
		// Both SDK codes map to the same result code 2.
		case -12:
		case -18004:
			bundle.setResultMessage(HexDecryptUtils.decrypt(new byte[]{}, 0));
			bundle.setResultCode(2);
			owner.onResultReceived(bundle);
			break;
		// RetryPayCallback pays again with retry false, so -102 triggers at most one re-login per
		// purchase. When retry is false, this code delivers no result.
		case -102:
			// 允许重试时重新登录，登录成功后再次支付
			if(retry){
				owner.startLogin(activity, new RetryPayCallback(this));
			}
			break;
		// Any other SDK code becomes result code 1.
		default:
			bundle.setResultMessage(HexDecryptUtils.decrypt(new byte[]{}, 23));
			bundle.setResultCode(1);
			owner.onResultReceived(bundle);
		}
	}
}
