/* Stand-in for the JD Kepler SDK (not served by any registry): extra parameters attached to a JD page request (the app sets none). */
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {}
