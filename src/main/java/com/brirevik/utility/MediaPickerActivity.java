package com.brirevik.utility;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.brirevik.RuntimePermissionsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A screen that takes one picture from the camera or the gallery. The picture is written to a file
 * of the app (getExternalFilesDir(Pictures), or the cache folder when there is no external storage)
 * and handed to onSingleImageSelected with its path and decoded Bitmap; a cancelled or failed pick
 * goes to onMediaPickCanceled. The starter code given to openCamera / openGallery comes back
 * unchanged in the callback.
 *
 * The camera hands back its picture in the result's "data" extra (ACTION_IMAGE_CAPTURE without
 * EXTRA_OUTPUT): a file Uri in EXTRA_OUTPUT is refused from Android 7 on and a content Uri would
 * need a FileProvider in the manifest; a profile picture needs no more than that size. The gallery
 * pick (ACTION_GET_CONTENT, image/*) is copied from its content Uri into the file.
 */
public abstract class MediaPickerActivity extends RuntimePermissionsActivity {

    private static final int REQUEST_CAMERA = 301;
    private static final int REQUEST_GALLERY = 302;
    /**
     * Longest side the gallery picture is decoded to, so a large photo does not fill the memory.
     */
    private static final int MAX_DECODE_SIZE = 1024;
    private static final String STATE_STARTER_CODE = "media_picker_starter_code";

    private int mStarterCode;

    protected abstract void onSingleImageSelected(int starterCode, File fileUri, String imagPath, Bitmap bitmap);

    /**
     * For a captured video; this picker takes pictures only, so it is not called.
     */
    protected abstract void onVideoCaptured(int starterCode, String videoPath);

    protected abstract void onMediaPickCanceled(int starterCode, int reqCode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mStarterCode = savedInstanceState.getInt(STATE_STARTER_CODE, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_STARTER_CODE, mStarterCode);
    }

    /**
     * Opens the camera for one picture. isSingle: one picture, the only mode there is.
     */
    protected void openCamera(int starterCode, boolean isSingle) {
        mStarterCode = starterCode;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Opens the gallery to pick one picture. isSingle: one picture, the only mode there is.
     */
    protected void openGallery(int starterCode, boolean isSingle) {
        mStarterCode = starterCode;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            onMediaPickCanceled(mStarterCode, requestCode);
            return;
        }
        try {
            File file = newImageFile();
            Bitmap bitmap;
            if (requestCode == REQUEST_CAMERA) {
                bitmap = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
            } else {
                copyToFile(data.getData(), file);
                bitmap = decodeFile(file.getAbsolutePath());
            }
            onSingleImageSelected(mStarterCode, file, file.getAbsolutePath(), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            onMediaPickCanceled(mStarterCode, requestCode);
        }
    }

    private File newImageFile() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private void copyToFile(Uri uri, File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Decodes the file, halving the size until its longest side fits MAX_DECODE_SIZE. Null when
     * the file is not a picture.
     */
    private Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
