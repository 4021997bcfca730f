// Stand-in for Banner 1.4's ImageLoader: the app's subclass shows one banner image in the page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * path is the element of the list given to Banner.setImages for this page.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
