// Stand-in for the Facebook Audience Network ad SDK (no registry here serves it). It never fills an ad.
package com.facebook.ads;

/**
 * Marks an ad object; listeners receive the ad they belong to.
 */
public interface Ad {
}
