package cn.telrinex.libs.metro;

/**
 * Holds two ad slot identifier strings for the main search screen, one for each named ad network.
 */
public interface ConstantsAd {

    String MAIN_SEARCH_AD_GDT = "YOUR_GDT_AD_ID";
    String MAIN_SEARCH_AD_TT = "YOUR_TT_AD_ID";

}
