/*
 * String constants used across the app: keys naming splash, in-view and full-page ad slots and a
 * news feed slot, then names for creation, application, impression and font events. All are
 * compile-time constants, so Java copies their values into every class that reads them, and a
 * changed value reaches those classes only when they are recompiled.
 */
package app.config3;

public class AdSlots {
    public static final String splashAdSlot = "splash_ad";

    public static final String bannerViewAdSlot = "view_ad_banner";
    public static final String albumViewAdSlot = "view_ad_album";
    public static final String fontAdSlot = "view_font_ad";
    public static final String resultViewAdSlot = "view_ad_result";

    public static final String resultPageAdSlot = "page_ad_result";
    public static final String backPageAdSlot = "page_ad_back";

    public static final String mainPageAdSlot = "page_ad_main";
    public static final String passivePageAdSlot = "page_ad_passive";
    public static final String menuChangePageAdSlot = "page_ad_menuchange";
    public static final String exitPageAdSlot = "page_ad_exit";

    public static final String bdNewsFeedSlot = "bd_news";

    public static final String jokeViewAdSlot = "view_ad_joke";
    public static final String bdNewsSlot = "bd_news";


    /**
     * The remaining constants name events rather than ad slots.
     */
    public static final String mainCreateEvent = "main_create";
    public static final String jokeCreateEvent = "joke_create";
    public static final String magnifyCreateEvent = "magnify_create";
    public static final String albumCreateEvent = "album_create";
    public static final String applicationEvent = "application";
    public static final String impressionEvent = "impression";

    public static final String setFontEvent = "set_font";
}
