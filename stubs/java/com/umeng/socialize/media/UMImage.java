// Stand-in for Umeng share's UMImage (remote share SDK, not on Maven Central).
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A share thumbnail; the stand-in shares text only, so the picture is not carried on.
 */
public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
