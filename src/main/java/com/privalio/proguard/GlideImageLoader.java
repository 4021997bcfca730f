package com.privalio.proguard;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privalio.WAApplication;

/**
 * Loads one picture of the ImageViewer. Entries are server names ("a.jpg", shown from
 * DEFOULTPICAILURL + "/" + name as the thumbnails are), full URLs, or local file paths.
 */
public class GlideImageLoader {

    public void loadImage(ImageView imageView, Object image) {
        Object source = image;
        if (image instanceof String) {
            String path = (String) image;
            if (!path.contains("://") && !path.startsWith("/")) {
                source = WAApplication.DEFOULTPICAILURL + "/" + path;
            }
        }
        Glide.with(imageView.getContext()).load(source).fitCenter().into(imageView);
    }
}
