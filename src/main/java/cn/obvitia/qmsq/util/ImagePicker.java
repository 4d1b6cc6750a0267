/*
 * Lets the user take a photo or choose one from the gallery, then turns the chosen picture into a
 * JPEG file and reports its path. showPath records a caller code and opens a two-item dialog. The
 * camera branch first checks the camera permission, and a later grant re-enters it through
 * onRequestPermissionsResult. Either branch's result arrives in onActivityResult, which gets a
 * bitmap, centre-crops it to the output size if one was set, writes it to the cache folder and
 * passes the path to the listener with the recorded code. The host must call setPickerListener and
 * setOutput before a result comes back, and must forward both system callbacks here.
 */
package cn.obvitia.qmsq.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import cn.obvitia.qmsq.listener.OnImagePickListener;
import cn.obvitia.qmsq.tools.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes a picture with the camera or picks one from the album, scales it to the output size,
 * saves it to a file in the cache folder and hands the path to the listener. The host activity
 * forwards its activity and permission results here.
 */
public class ImagePicker {

    /**
     * The host activity receives results under these codes, so it must pass them on unchanged;
     * onActivityResult and onRequestPermissionsResult ignore every other code.
     */
    private static final int REQUEST_CAMERA = 901;
    private static final int REQUEST_ALBUM = 902;
    private static final int REQUEST_PERMISSION = 903;

    private Activity activity;
    private OnImagePickListener listener;
    /**
     * Both start at 0, which turns off the crop in onActivityResult and the sampling in decode.
     */
    private int outWidth, outHeight;
    /**
     * Set by showPath and handed back with the saved path; a second showPath before the first
     * result arrives replaces it.
     */
    private int pickCode;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setPickerListener(OnImagePickListener listener) {
        this.listener = listener;
    }

    public void setOutput(int width, int height) {
        outWidth = width;
        outHeight = height;
    }

    /**
     * Offers camera or album; requestCode comes back with the path.
     */
    public void showPath(int requestCode) {
        pickCode = requestCode;
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            camera();
                        } else {
                            // ACTION_PICK on the external images table; the Uri of the chosen
                            // image comes back as the result's data and is decoded in
                            // onActivityResult.
                            start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                        }
                    }
                }).create().show();
    }

    private void camera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Without EXTRA_OUTPUT the camera returns the picture itself in the "data" extra.
            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            // The answer reaches onRequestPermissionsResult, which calls camera again once the
            // permission is granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    private void start(Intent intent, int code) {
        try {
            // The result goes to the host's onActivityResult, which must forward it here with the
            // request code unchanged.
            activity.startActivityForResult(intent, code);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // An empty grantResults, as from an interrupted request, is treated as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            camera();
        } else {
            Toast.makeText(activity, "没有相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Results of other request codes, and cancelled ones, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
            return;
        }
        try {
            Bitmap bitmap;
            if (requestCode == REQUEST_CAMERA) {
                // The camera returns only a small preview bitmap in this extra, so camera pictures
                // stay small even after scaling.
                bitmap = (Bitmap) data.getExtras().get("data");
            } else {
                bitmap = decode(data.getData());
            }
            if (bitmap == null) {
                return;
            }
            if (outWidth > 0 && outHeight > 0) {
                // extractThumbnail scales the picture to fill the target and cuts off the centred
                // overflow, so the saved file is exactly outWidth by outHeight.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, outWidth, outHeight);
            }
            // The timestamp gives each pick its own file name.
            File file = new File(activity.getCacheDir(), "picker_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            if (listener != null) {
                listener.onPickerResult(file.getAbsolutePath(), pickCode);
            }
        } catch (Exception e) {
            // On any failure the error is only logged, and the listener is not called.
            LogUtil.e("image pick failed: " + e);
        }
    }

    /**
     * Decodes at a reduced sample size, so large album pictures do not need their full memory.
     */
    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the picture's dimensions into options and builds no bitmap.
        options.inJustDecodeBounds = true;
        InputStream in = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // Example: a 4000x3000 picture with a 300x300 output gives target 300. The sample doubles
        // 1, 2, 4, 8 and stops at 16 because 4000/16 = 250 < 300, so both sides of the result
        // (500x375) stay at least the target. A target of 0 keeps sample 1.
        int target = Math.max(outWidth, outHeight);
        int sample = 1;
        while (target > 0 && options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = activity.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
