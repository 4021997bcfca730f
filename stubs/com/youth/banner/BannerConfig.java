// Stand-in for Banner 1.4's BannerConfig: the indicator position constant the app names.
package com.youth.banner;

public class BannerConfig {
    /** Indicator dots centred at the bottom. */
    public static final int CENTER = 6;
}
