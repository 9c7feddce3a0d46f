package com.brineria.gwjniutils.gwcoreutils;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class GWCoreUtils {

	/**
	 * CRC32 of the device's ANDROID_ID (empty when there is none), as a decimal String.
	 */
	public static String getDeviceCRC(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		CRC32 crc = new CRC32();
		crc.update((androidId == null ? "" : androidId).getBytes(StandardCharsets.UTF_8));
		return String.valueOf(crc.getValue());
	}

	/**
	 * Ends the application's process.
	 */
	public static void execApplicationQuit() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
