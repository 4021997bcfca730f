package com.privalio.utils.photos;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo album (EasyPhotosActivity) for a result. The picked photos come back as an
 * ArrayList&lt;Photo&gt; under RESULT_PHOTOS.
 */
public class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private final Activity mActivity;
    private final boolean mShowCamera;
    private String mFileProviderAuthority;
    private int mCount = 1;
    private ArrayList<Photo> mSelectedPhotos = new ArrayList<>();

    private EasyPhotos(Activity activity, boolean showCamera) {
        mActivity = activity;
        mShowCamera = showCamera;
    }

    /**
     * @param showCamera whether the album offers taking a new picture
     * @param engine     loads the thumbnails
     */
    public static EasyPhotos createAlbum(Activity activity, boolean showCamera, GlideEngine engine) {
        return new EasyPhotos(activity, showCamera);
    }

    /**
     * The FileProvider authority that the camera writes its picture through.
     */
    public EasyPhotos setFileProviderAuthority(String authority) {
        mFileProviderAuthority = authority;
        return this;
    }

    /**
     * How many photos can be picked at most (1 unless set).
     */
    public EasyPhotos setCount(int count) {
        mCount = count;
        return this;
    }

    /**
     * Photos that start out ticked.
     */
    public EasyPhotos setSelectedPhotos(List<Photo> selectedPhotos) {
        mSelectedPhotos = selectedPhotos == null ? new ArrayList<Photo>() : new ArrayList<>(selectedPhotos);
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(mActivity, EasyPhotosActivity.class);
        intent.putExtra(EasyPhotosActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, mFileProviderAuthority);
        intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, mCount);
        intent.putParcelableArrayListExtra(EasyPhotosActivity.EXTRA_SELECTED, mSelectedPhotos);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
