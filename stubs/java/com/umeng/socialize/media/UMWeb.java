// Stand-in for Umeng share's UMWeb (remote share SDK, not on Maven Central).
package com.umeng.socialize.media;

/**
 * A web link to share, with its title and description.
 */
public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Empty here; the Umeng UMWeb keeps the thumbnail.
     */
    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String toUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
