package com.brineria.gameworks_payment_java;

/**
 * The game's payment callback; each call carries the one String that the payment controller sends.
 */
public interface IPaymentCallback {

	void OnProcessPurchaseCallback(String result);

	void OnPurchaseFailedCallback(String result);

	void OnRestoreCallback(String products);

	void OnRequestPurchaseCallback(String result);

	void OnPriceGetCallback(String priceTable);
}
