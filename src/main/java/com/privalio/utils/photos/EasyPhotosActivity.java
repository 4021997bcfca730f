/*
 * Shows a grid of the device's pictures with an optional camera cell in front, lets the user tick
 * up to a count of them, and returns the ticked list as the result. onCreate reads the options
 * from the intent (or the ticks and a pending camera file from saved state), builds the views,
 * then loads the MediaStore list once storage permission is settled. mAllPhotos feeds the adapter
 * and mSelectedPhotos holds the ticks in order; each change to them is followed by
 * notifyDataSetChanged and, for ticks, updateDone. A picture taken with the camera is added to
 * both lists and ticked at once.
 */
package com.privalio.utils.photos;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.privalio.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The album that EasyPhotos opens: the device's pictures (MediaStore), newest first, and a camera
 * cell. Tapping ticks or unticks a picture, up to the count; 完成 returns the ticked ones in the
 * order they were ticked.
 */
public class EasyPhotosActivity extends AppCompatActivity {
    /**
     * Extra keys shared with EasyPhotos.start; EXTRA_SELECTED also keys the ticked list in the
     * saved state.
     */
    static final String EXTRA_SHOW_CAMERA = "showCamera";
    static final String EXTRA_AUTHORITY = "fileProviderAuthority";
    static final String EXTRA_COUNT = "count";
    static final String EXTRA_SELECTED = "selectedPhotos";

    private static final int REQUEST_CAMERA = 11;
    private static final int REQUEST_PERMISSION = 12;
    private static final int REQUEST_CAMERA_PERMISSION = 13;
    private static final String KEY_CAMERA_FILE = "cameraFile";

    /**
     * Every picture in grid order, without the camera cell; the adapter shifts positions by one
     * when that cell is shown.
     */
    private final ArrayList<Photo> mAllPhotos = new ArrayList<>();
    /**
     * Ticked pictures in the order they were ticked; a picture's place here is the number on its
     * badge and its place in the result.
     */
    private ArrayList<Photo> mSelectedPhotos;
    private boolean mShowCamera;
    private String mAuthority;
    private int mCount;
    /**
     * Target of the running camera request; it is kept in the saved state because the activity may
     * be recreated while the camera app is in front.
     */
    private File mCameraFile;

    private TextView mTvDone;
    private PhotoAdapter mAdapter;
    /**
     * Height of a grid cell: a third of the screen width, e.g. 360 px on a 1080 px wide screen.
     */
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_photos_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Intent intent = getIntent();
        mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        mAuthority = intent.getStringExtra(EXTRA_AUTHORITY);
        // A missing, zero or negative count is raised to 1, so the limit checks and the
        // 完成(n/count) label work with at least one.
        mCount = Math.max(1, intent.getIntExtra(EXTRA_COUNT, 1));
        mSelectedPhotos = intent.getParcelableArrayListExtra(EXTRA_SELECTED);
        if (savedInstanceState != null) {
            // After recreation the saved ticks replace the ones from the intent, so picks made
            // before a rotation survive.
            mSelectedPhotos = savedInstanceState.getParcelableArrayList(EXTRA_SELECTED);
            String cameraPath = savedInstanceState.getString(KEY_CAMERA_FILE);
            if (cameraPath != null) {
                mCameraFile = new File(cameraPath);
            }
        }
        // Both sources can give null; an empty list lets the other methods use it without checks.
        if (mSelectedPhotos == null) {
            mSelectedPhotos = new ArrayList<>();
        }
        // initView calls updateDone, which reads mSelectedPhotos, so the list must be set before
        // this call.
        initView();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initData();
        } else {
            // The grid stays empty until the permission reply arrives and
            // onRequestPermissionsResult loads the list.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The full picture list is not saved; initData rebuilds it and puts back ticked pictures
        // missing from the album, such as camera shots.
        outState.putParcelableArrayList(EXTRA_SELECTED, mSelectedPhotos);
        if (mCameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
    }

    private void initView() {
        mCellSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = (GridView) findViewById(R.id.easy_photos_grid);
        mTvDone = (TextView) findViewById(R.id.easy_photos_done);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera cell only when that cell is shown; every other position
                // maps to a picture through getItem.
                if (mShowCamera && position == 0) {
                    // The app declares CAMERA, so the camera app may only be called once it is granted.
                    if (ContextCompat.checkSelfPermission(EasyPhotosActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        ActivityCompat.requestPermissions(EasyPhotosActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }
                } else {
                    toggle(mAdapter.getItem(position));
                }
            }
        });
        findViewById(R.id.easy_photos_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The list goes back in ticking order; this button is disabled while the list is
                // empty.
                data.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, mSelectedPhotos);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        updateDone();
    }

    /**
     * Lists the pictures: the ticked ones that the album does not hold (e.g. taken with the camera
     * earlier) first, then the album's, newest first.
     */
    private void initData() {
        mAllPhotos.clear();
        ArrayList<Photo> album = new ArrayList<>();
        // Only the file path column is read, newest modification first; rows whose path is null or
        // whose file no longer exists are dropped.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    album.add(new Photo(path));
                }
            }
            cursor.close();
        }
        // Ticked pictures not found by path in the album go first, in ticking order, so camera
        // shots in the cache folder stay visible and can be unticked.
        for (Photo selected : mSelectedPhotos) {
            if (indexOf(album, selected.path) < 0) {
                mAllPhotos.add(selected);
            }
        }
        mAllPhotos.addAll(album);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Without the permission the album still lists what the app may see.
            initData();
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array, as when the request is interrupted, counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "没有相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void toggle(Photo photo) {
        // Pictures are matched by path, not by object, so a Photo rebuilt from a parcel still
        // matches its grid entry.
        int index = indexOf(mSelectedPhotos, photo.path);
        // Unticking is checked first, so a picture can be removed even at the limit; only adding
        // is refused, e.g. with count 3 and three ticked, a tap on a fourth shows the toast and
        // changes nothing.
        if (index >= 0) {
            mSelectedPhotos.remove(index);
        } else if (mSelectedPhotos.size() >= mCount) {
            Toast.makeText(this, "最多只能选择" + mCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelectedPhotos.add(photo);
        }
        // Every cell is redrawn because removing a tick shifts the places of later ones, so their
        // badge numbers change too.
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mTvDone.setText("完成(" + mSelectedPhotos.size() + "/" + mCount + ")");
        // Nothing ticked: 完成 is off, leaving the album goes back without a result.
        mTvDone.setEnabled(!mSelectedPhotos.isEmpty());
        mTvDone.setBackgroundColor(mSelectedPhotos.isEmpty() ? Color.parseColor("#999999") : Color.parseColor("#1AAD19"));
    }

    private void openCamera() {
        // A camera shot is ticked on return, so the camera is refused up front when the limit is
        // already reached.
        if (mSelectedPhotos.size() >= mCount) {
            Toast.makeText(this, "最多只能选择" + mCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The shot goes to a camera folder in the app cache and is handed to the camera app as a
        // content URI from the FileProvider named by mAuthority, with write and read grants.
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        mCameraFile = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, mAuthority, mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The length check skips a camera that reported success without writing anything; a
        // cancelled shot leaves mCameraFile set but adds nothing.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK
                && mCameraFile != null && mCameraFile.length() > 0) {
            Photo photo = new Photo(mCameraFile.getAbsolutePath());
            // The new shot goes to the front of the grid and the end of the selection, so it shows
            // first with the highest badge number.
            mAllPhotos.add(0, photo);
            mSelectedPhotos.add(photo);
            mAdapter.notifyDataSetChanged();
            updateDone();
        }
    }

    /**
     * Linear search by path; returns -1 when nothing matches, and entries with a null path never
     * match.
     */
    private static int indexOf(ArrayList<Photo> photos, String path) {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).path != null && photos.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAllPhotos.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public Photo getItem(int position) {
            // Undoes the camera-cell offset; with the camera shown, position 0 is not a picture
            // and is handled before this is called.
            return mAllPhotos.get(mShowCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types, camera cell and picture cell, so a recycled view passed back always
            // belongs to the same kind of position.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mShowCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                TextView camera = convertView != null ? (TextView) convertView : new TextView(EasyPhotosActivity.this);
                camera.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSize));
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.parseColor("#555555"));
                camera.setTextColor(Color.WHITE);
                camera.setText("拍照");
                return camera;
            }
            ViewHolder holder;
            if (convertView == null) {
                FrameLayout cell = new FrameLayout(EasyPhotosActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSize));
                cell.setBackgroundColor(Color.parseColor("#DDDDDD"));
                holder = new ViewHolder();
                holder.mIv_photo = new ImageView(EasyPhotosActivity.this);
                holder.mIv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(holder.mIv_photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                holder.mTv_check = new TextView(EasyPhotosActivity.this);
                holder.mTv_check.setGravity(Gravity.CENTER);
                holder.mTv_check.setTextColor(Color.WHITE);
                // The badge is a quarter of a cell, set in from the top right by a quarter of its
                // own size; e.g. a 360 px cell gives a 90 px badge 22 px from the edges.
                int size = mCellSize / 4;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
                lp.setMargins(0, size / 4, size / 4, 0);
                cell.addView(holder.mTv_check, lp);
                cell.setTag(holder);
                convertView = cell;
            } else {
                // Recycled picture cells keep their holder in the tag, so only the image and the
                // badge are updated below.
                holder = (ViewHolder) convertView.getTag();
            }
            Photo photo = getItem(position);
            GlideEngine.getInstance().loadPhoto(EasyPhotosActivity.this, photo.path, holder.mIv_photo);
            int index = indexOf(mSelectedPhotos, photo.path);
            // A ticked picture shows its place in the selection on a green badge.
            holder.mTv_check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            // An unticked picture keeps an empty, semi-transparent dark badge.
            holder.mTv_check.setBackgroundColor(index >= 0 ? Color.parseColor("#1AAD19") : Color.parseColor("#80000000"));
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView mIv_photo;
        TextView mTv_check;
    }
}
