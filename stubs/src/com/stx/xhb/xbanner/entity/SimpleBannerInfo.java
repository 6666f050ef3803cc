// Stand-in for XBanner (com.stx.xhb.xbanner): the model of one banner page.
package com.stx.xhb.xbanner.entity;

/** One banner page's model; the page loader reads what it needs from it. */
public abstract class SimpleBannerInfo {

    /** What the page shows, usually an image address. */
    public abstract Object getXBannerUrl();
}
