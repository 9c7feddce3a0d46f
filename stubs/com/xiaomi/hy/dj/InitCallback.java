/*
 * Plain stand-in for Xiaomi's offline game SDK (not the real SDK): only what this project calls.
 */
package com.xiaomi.hy.dj;

public interface InitCallback {

	void onInitCompleted();

	void onInitFail(String message);
}
