/*
 * No width or height here, unlike the ad SDK.
 */
package com.google.ads;

/**
 * Stand-in for the ad service's banner size. The ad service is not rebuilt here.
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
