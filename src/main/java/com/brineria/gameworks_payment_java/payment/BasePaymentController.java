/*
 * Base class for a channel's payment controller. It holds the owning channel and declares the
 * purchase, restore and price-table requests, along with the Send methods that report results.
 * Results reach the game only through the IPaymentCallback given to Initalize, which
 * implementations should receive before any purchase. The Wxpay methods take activity and intent
 * events that are forwarded to the controller.
 */
package com.brineria.gameworks_payment_java.payment;

import android.app.Activity;
import android.content.Intent;

import com.brineria.gameworks_payment_java.BaseGameCenterChannel;
import com.brineria.gameworks_payment_java.IPaymentCallback;

/**
 * A channel's payment controller; it reports to the game through the IPaymentCallback given to Initalize.
 */
public abstract class BasePaymentController {

	/**
	 * final: a controller belongs to one channel for its whole life, which lets getGameCenter lead
	 * back to it.
	 */
	private final BaseGameCenterChannel mGameCenter;

	public BasePaymentController(BaseGameCenterChannel gamecenter) {
		this.mGameCenter = gamecenter;
	}

	public BaseGameCenterChannel getGameCenter() {
		return mGameCenter;
	}

	public abstract void Initalize(IPaymentCallback pGameCallback);

	public abstract Activity getActivity();

	public abstract void SetEnvironment();

	public abstract void PurchaseItem(String purchaseID, String itemName, String itemDesc, boolean isConsumable);

	public abstract void RestorePurchase();

	public abstract String getCurrentPurchaseID();

	public abstract String GetFakeDeviceCRC();

	public abstract void SendProcessPurchase(String purchaseID, String purchaseresult, String tradeNo);

	/**
	 * The channel test expects SendPurchaseFailed("gold", "cancelled") to reach the game as
	 * "gold,cancelled".
	 */
	public abstract void SendPurchaseFailed(String product, String result);

	public abstract void SendRestore(String products);

	/**
	 * The channel test expects ("T42", "gold", "6", "mipay") to reach the game as
	 * "T42,gold,6,mipay", and the trade number to be recorded.
	 */
	public abstract void SendRequestPurchase(String tradeNo, String purchaseID, String amount, String payment);

	public abstract void GetPriceTable();

	public abstract void WxpayActivityonCreate(Activity mActivity, Intent intent);

	public abstract void WxpayActivityonReq();

	public abstract void WxpayActivityononResp();

	public abstract void WxpayActivityonNewIntent(Intent intent);
}
