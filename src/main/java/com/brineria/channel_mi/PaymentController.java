/*
 * Reports purchase, restore and price-table results to the game through an IPaymentCallback,
 * encoding most results as comma-joined strings. PurchaseItem contacts no store: it records the
 * purchase ID and immediately reports result "4000" with an empty trade number. Restore and price
 * lookups go through RequestNonConsumablesTable and RequestPriceTable, which here call OnFail at
 * once with "{}", so the game receives "{}". The callback is set only by Initalize, and that step
 * is guarded by a static flag shared by every instance.
 */
package com.brineria.channel_mi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.brineria.gameworks_payment_java.BaseGameCenterChannel;
import com.brineria.gameworks_payment_java.IPaymentCallback;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.brineria.gameworks_payment_java.payment.INetworkEventCallback;
import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;

import java.util.HashMap;
import java.util.Map;

public class PaymentController extends BasePaymentController {
	/**
	 * Because this is static, once any instance has initialized, Initalize on any later instance
	 * returns early and leaves that instance's callback and activity unset.
	 */
	private static boolean isInit = false;

	private String mCurrentPurchaseID = "";
	private String mCurrentTradeNo = "";

	private Activity mActivity;
	private IPaymentCallback mGameCallback;
	public static String permissionsREAD[] = { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public PaymentController(BaseGameCenterChannel gamecenter) {

		super(gamecenter);
	}

	@Override
	public void Initalize(IPaymentCallback pGameCallback) {

		if (isInit)
			return;
		// 更新状态
		isInit = true;

		this.mGameCallback = pGameCallback;

		// The activity comes from the game center, so that channel must already be able to provide
		// a current activity.
		this.mActivity = getActivity();

	}

	@Override
	public Activity getActivity() {
		return getGameCenter().getCurrentActivity();
	}

	@Override
	public void SetEnvironment() {
		GLog.Log("channel_mi::PaymentController::SetEnvironment()");
	}

	public boolean isIAPAvailable() {
		return true;
	}

	/*
	 * 購買物品
	 */
	@Override
	public void PurchaseItem(final String purchaseID, String itemName, String itemDesc, boolean isConsumable) {
		mCurrentPurchaseID = purchaseID;
		// For example, PurchaseItem("gem_10", ...) sends "gem_10,4000,," to the game.
		SendProcessPurchase(purchaseID, "4000", "");

	}

	/*
	 * 售後復位購買項目
	 */
	@Override
	public void RestorePurchase() {
		// The response arrives synchronously, because RequestNonConsumablesTable calls OnFail
		// before returning, so the game gets "{}".
		RequestNonConsumablesTable(new INetworkEventCallback() {

			@Override
			public void OnSuccess(Map<String, String> result) {
				// On success the "result" entry is forwarded unchanged as the restore payload.
				String res = result.get("result");

				SendRestore(res);
			}

			@Override
			public void OnFail(Map<String, String> result) {

				SendRestore("{}");

			}
		});

	}

	/*
	 * 獲取當前在進行的交易ID
	 */
	@Override
	public String getCurrentPurchaseID() {
		return this.mCurrentPurchaseID;
	}

	/*
	 * 獲取當前機器的CRC校驗
	 */
	@Override
	public String GetFakeDeviceCRC() {
		// The CRC is computed by GWCoreUtils from the current activity, so it needs an initialized
		// game center.
		return GWCoreUtils.getDeviceCRC(getActivity());
	}

	public String getCurrentTradeNo() {
		return mCurrentTradeNo;
	}

	public void setCurrentTradeNo(String value) {
		mCurrentTradeNo = value;
	}

	/**
	 * 反饋單個物品處理的結果
	 */
	@Override
	public void SendProcessPurchase(String purchaseID, String purchaseresult, String tradeNo) {
		// The format is "purchaseID,result,tradeNo," with a trailing comma; for example
		// ("gem_10","4000","") gives "gem_10,4000,,".
		String jsonString = purchaseID + "," + purchaseresult + "," + tradeNo + ",";
		if (jsonString == null) {
			jsonString = "";
		}

		// send result to game(cocos2d-x, unity...)
		if (mGameCallback != null) {
			mGameCallback.OnProcessPurchaseCallback(jsonString);
		} else {
			GLog.LogError("PaymentController",
					"IPaymentCallback is null, can't execute OnProcessPurchaseCallback");
		}
	}

	/*
	 * 返回購買的結果/錯誤碼
	 */
	@Override
	public void SendPurchaseFailed(String product, String result) {
		// Unlike the process-purchase string, this has no trailing comma: ("gem_10","err") gives
		// "gem_10,err".
		String jsonString = product + "," + result;
		if (jsonString == null) {
			jsonString = "";
		}

		// send result to game(cocos2d-x, unity...)
		if (mGameCallback != null) {
			mGameCallback.OnPurchaseFailedCallback(jsonString);
		} else {
			GLog.LogError("PaymentController",
					"IPaymentCallback is null, can't execute OnPurchaseFailedCallback");
		}
	}

	/*
	 * 反饋重复购买 的结果
	 */
	@Override
	public void SendRestore(String products) {

		// send result to game(cocos2d-x, unity...)
		if (mGameCallback != null) {
			mGameCallback.OnRestoreCallback(products);
		} else {
			GLog.LogError("PaymentController", "IPaymentCallback is null, can't execute OnRestoreCallback");
		}
	}

	/**
	 * 返回交易单号
	 */
	@Override
	public void SendRequestPurchase(String tradeNo, String purchaseID, String amount, String payment) {
		// The trade number is stored first so that getCurrentTradeNo returns it afterwards. For
		// example, ("T1","gem_10","600","card") sends "T1,gem_10,600,card".
		setCurrentTradeNo(tradeNo);
		String jsonString = tradeNo + "," + purchaseID + "," + amount + "," + payment;

		// send result to game(cocos2d-x, unity...)
		if (mGameCallback != null) {
			mGameCallback.OnRequestPurchaseCallback(jsonString);
		} else {
			GLog.LogError("PaymentController",
					"IPaymentCallback is null, can't execute OnRequestPurchaseCallback");
		}
	}

	/**
	 * "{}" marks an empty cache, so a fetched table equal to "{}" is never treated as cached and
	 * the next call requests it again.
	 */
	String _cachedpriceTable = "{}";

	@Override
	public void GetPriceTable() {
		// Both branches call mGameCallback directly, so Initalize must have set the callback
		// first.
		if (_cachedpriceTable.equals("{}")) {
			RequestPriceTable(new INetworkEventCallback() {

				@Override
				public void OnSuccess(Map<String, String> result) {
					String priceTable = result.get("result");

					// Only a successful fetch fills the cache; failures report "{}" and leave the
					// cache empty for retry.
					_cachedpriceTable = priceTable;

					mGameCallback.OnPriceGetCallback(_cachedpriceTable);

				}

				@Override
				public void OnFail(Map<String, String> result) {
					mGameCallback.OnPriceGetCallback("{}");
				}
			});
		} else {
			// has a cache price table
			mGameCallback.OnPriceGetCallback(_cachedpriceTable);
		}
	}

	/**
	 * This always fails at once with "{}", so GetPriceTable reports "{}" and never fills the
	 * cache.
	 */
	protected void RequestPriceTable(final INetworkEventCallback networkEventCallback) {
		// not implement
		networkEventCallback.OnFail(new HashMap<String, String>() {
			{
				put("result", "{}");
			}
		});
	}

	/**
	 * This behaves like RequestPriceTable: OnFail is called immediately, so RestorePurchase always
	 * sends "{}".
	 */
	protected void RequestNonConsumablesTable(final INetworkEventCallback networkEventCallback) {
		// not implement
		networkEventCallback.OnFail(new HashMap<String, String>() {
			{
				put("result", "{}");
			}
		});
	}

	public void dispose() {
		// nothing to do
	}

	public String genTradeNumber() {
		// The trade number is the constant "0" for every call.
		return "0";
	}

	@Override
	public void WxpayActivityonCreate(Activity mActivity, Intent intent) {

	}

	@Override
	public void WxpayActivityonReq() {

	}

	@Override
	public void WxpayActivityononResp() {

	}

	@Override
	public void WxpayActivityonNewIntent(Intent intent) {

	}
}
