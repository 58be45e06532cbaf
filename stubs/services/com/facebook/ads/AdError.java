/* Stand-in for Facebook Audience Network, which is not served here: no network, ads load at once. */
package com.facebook.ads;

/**
 * Carries nothing, unlike the real AdError's error code and message getters.
 */
public class AdError {
}
