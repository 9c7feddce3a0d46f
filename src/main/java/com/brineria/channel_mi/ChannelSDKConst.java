/*
 * Holds the fixed channel name and version strings that the mi channel adapter reports.
 */
package com.brineria.channel_mi;

public class ChannelSDKConst {
	// 渠道名
	public final static String ChannelName = "mi";
	// 渠道版本
	public final static String ChannelVersion = "3.4.1";
	
	public final static boolean ForceTest = false;
	
}
