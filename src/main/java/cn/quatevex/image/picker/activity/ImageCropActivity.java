/*
 * Decodes the first selected image at a reduced size that fits the screen, turns it upright and
 * shows it with a done button. Pressing the button cuts the fixed centred area from that bitmap,
 * writes it out and puts it in the picker's selection in place of the original. onCreate fills
 * imagePicker and mBitmap, and saveAndFinish then reads both, so the button depends on onCreate
 * having run to the end. An empty selection closes the screen before any view is built; a bitmap
 * that failed to decode is answered as cancelled once done is pressed.
 */
package cn.quatevex.image.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bridarex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.BitmapUtils;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.util.ImagePickerHolder;
import cn.quatevex.image.picker.view.photoview.CropImageView;

/**
 * Crops the picker's single selected image (ImageGridActivity starts it with request 1002): the
 * largest centred area of the picker's crop frame proportions (cropWidth x cropHeight), upright
 * by its EXIF rotation, scaled to outputWidth x outputHeight unless outputRaw, saved as JPEG in
 * the crop temp dir. The cropped image replaces the selection and is answered with 1004 and
 * extra_result_items; back cancels.
 */
public class ImageCropActivity extends Activity {

    /**
     * The shared picker: it supplies the crop frame, the output size and the temp dir, and it
     * holds the selection that saveAndFinish replaces.
     */
    private ImagePicker imagePicker;
    /**
     * The sampled and rotated bitmap on screen; the crop is cut from it rather than from the file,
     * so its size already reflects inSampleSize.
     */
    private Bitmap mBitmap;
    private String mImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePickerHolder.getInstance();
        ArrayList<ImageItem> selected = imagePicker.getSelectedImages();
        // With nothing selected the screen closes without calling setResult, so the caller
        // receives the default RESULT_CANCELED.
        if (selected == null || selected.isEmpty()) {
            finish();
            return;
        }
        // Only the first selected item is cropped; the others are dropped when saveAndFinish
        // clears the selection.
        mImagePath = selected.get(0).path;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mImagePath, options);
        int screen = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        // The sample doubles while one more halving would still leave a side at least the screen's
        // longer side; e.g. 4000x3000 with a 1920 screen gives sample 2, because 4000/2=2000 is at
        // least 1920 but 4000/4=1000 is not, so the image decodes at 2000x1500.
        while (options.outWidth / (sample * 2) >= screen || options.outHeight / (sample * 2) >= screen) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        mBitmap = BitmapFactory.decodeFile(mImagePath, options);
        // Rotation happens after decoding, so the width and height used for the crop are those of
        // the upright image.
        int degree = BitmapUtils.getExifRotation(mImagePath);
        // A failed decode leaves mBitmap null; the view then shows nothing and saveAndFinish
        // answers as cancelled.
        if (mBitmap != null && degree != 0) {
            mBitmap = ImagePicker.rotateBitmap(mBitmap, degree);
        }

        CropImageView cropImageView = new CropImageView(this);
        // The whole image is shown, and the cut made on save reads only mBitmap, never the view's
        // position or zoom.
        cropImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cropImageView.setBackgroundColor(Color.BLACK);
        cropImageView.setImageBitmap(mBitmap);

        Button btnOk = new Button(this);
        btnOk.setText(getString(R.string.complete));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });

        FrameLayout root = new FrameLayout(this);
        root.addView(cropImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(btnOk, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
    }

    private void saveAndFinish() {
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Clamping to 1 keeps the divisions below from dividing by zero when the crop size is
        // unset or 0.
        int frameW = Math.max(1, imagePicker.getCropWidth());
        int frameH = Math.max(1, imagePicker.getCropHeight());
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        int cropW = w;
        // The crop starts from the full width. E.g. 2000x1500 with a 1:1 frame gives cropH 2000,
        // which is over 1500, so it falls back to 1500x1500 at offset (250,0). Integer division
        // rounds the computed side down.
        int cropH = w * frameH / frameW;
        if (cropH > h) {
            cropH = h;
            cropW = h * frameW / frameH;
        }
        Bitmap cropped = Bitmap.createBitmap(mBitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        // Scaling happens only when both output sizes are positive. Each axis is scaled on its
        // own, so an output size in other proportions than the frame stretches the image.
        if (!imagePicker.getOutputRaw() && imagePicker.getOutputWidth() > 0 && imagePicker.getOutputHeight() > 0) {
            Matrix matrix = new Matrix();
            matrix.postScale((float) imagePicker.getOutputWidth() / cropW, (float) imagePicker.getOutputHeight() / cropH);
            cropped = Bitmap.createBitmap(cropped, 0, 0, cropW, cropH, matrix, true);
        }
        File dir = imagePicker.getCropTempDir(this);
        // If the directory cannot be made, the FileOutputStream below throws and the crop is
        // answered as cancelled.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Only an exception leads to the cancelled answer; otherwise the written file becomes
            // the result.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            // The stream is closed on both success and failure, and an error on close is
            // swallowed.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }

        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        // The length is read after the finally block has closed the stream, so it is the full
        // written size.
        item.size = file.length();
        // The dimensions come from the possibly scaled bitmap, so they match the saved file.
        item.width = cropped.getWidth();
        item.height = cropped.getHeight();
        item.mimeType = "image/jpeg";
        item.addTime = System.currentTimeMillis();
        // Clearing first makes the cropped item replace the original selection instead of joining
        // it.
        imagePicker.clearSelectedImages();
        imagePicker.selectImage(0, item, true);

        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, imagePicker.getSelectedImages());
        setResult(1004, intent);
        finish();
    }
}
