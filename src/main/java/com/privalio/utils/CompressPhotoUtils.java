package com.privalio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks photos before upload: each one is scaled so that its longer side is at most 1280 px and
 * written as a copy in a folder of external storage (PNG stays PNG, anything else becomes JPEG).
 * The callers name an upload after its copy's path up to the first dot, so the folder's path has
 * none (the app's own folders all hold the package name). The work runs on a background thread;
 * the callback gets the copies' paths on the main thread.
 */
public class CompressPhotoUtils {
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    public interface CompressCallBack {
        void success(List<String> list);
    }

    public void CompressPhoto(final Context context, final List<String> list, final CompressCallBack callBack) {
        final File dir = new File(Environment.getExternalStorageDirectory(), "privalio/compress");
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                dir.mkdirs();
                final List<String> result = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    String path = compress(list.get(i), dir, i);
                    if (path != null) {
                        result.add(path);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.success(result);
                    }
                });
            }
        }).start();
    }

    /**
     * @return the path of the smaller copy, or null when the file is not a readable picture
     */
    private String compress(String srcPath, File dir, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        boolean png = "image/png".equals(options.outMimeType);
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + (png ? ".png" : ".jpg"));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
