/*
 * Completes the single re-login retry for a purchase: on success it resubmits the stored order,
 * and on failure it reports code 1.
 */
package com.dornetra;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class RetryPayCallback implements ChannelAdapter.ResultCallback{
	public final PayResultListener listener;
	
	public RetryPayCallback(PayResultListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onSuccess(String code) {
		// Passes false so a second -102 on this order does not log in again.
		listener.owner.payWithInfo(listener.activity, listener.bundle, listener.buyInfo, false);
	}
	
	@Override
	public void onFailure(int codeInt, String errMsg) {
		// A failed re-login reports result code 1 for the original bundle.
		listener.bundle.setResultMessage(HexDecryptUtils.decrypt(new byte[]{}, 71));
		listener.bundle.setResultCode(1);
		listener.owner.onResultReceived(listener.bundle);
	}
}
