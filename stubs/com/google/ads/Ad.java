/*
 * Stand-in for the AdMob SDK (com.google.ads), which no registry here serves: an ad that a
 * listener hears about. Ads are an outside service; this stand-in has no network and shows none.
 */
package com.google.ads;

public interface Ad {
}
