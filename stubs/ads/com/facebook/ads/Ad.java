// Stand-in for the Audience Network interface com.facebook.ads.Ad.
package com.facebook.ads;

/**
 * Declares nothing here, unlike the Audience Network Ad, which declares destroy and
 * getPlacementId.
 */
public interface Ad {
}
