// Stand-in for the Audience Network SDK, which no registry serves: only the members the app calls.
package com.facebook.ads;

/** Any ad that a listener hears about. */
public interface Ad {
}
