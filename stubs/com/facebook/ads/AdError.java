/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: only the members that the app calls.
 */
package com.facebook.ads;

/**
 * No error code or message here.
 */
public class AdError {
}
