// Stand-in for the ad SDK, which isn't served here: an ad that was loaded or shown.
package com.facebook.ads;

public interface Ad {
}
