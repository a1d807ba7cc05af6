package com.google.ads;

/**
 * Stand-in for the ad service's request. It asks for nothing.
 */
public class AdRequest {
}
