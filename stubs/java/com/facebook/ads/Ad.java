package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: ads never fill.
 */
public interface Ad {
}
