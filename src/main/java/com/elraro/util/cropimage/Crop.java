/*
 * Runs one photo request through a headless fragment. start drops any earlier fragment under the
 * same tag and adds a new CropFragment that carries the builder. The fragment's onCreate opens the
 * camera or the gallery. onActivityResult routes each result by its request code: to afterPick,
 * which either opens the crop screen or copies the picture, or straight to finish once the crop is
 * done. finish reports exactly one outcome, deletes the temporary camera file and removes the
 * fragment, so each request ends in a single callback.
 */
package com.elraro.util.cropimage;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Takes a photo with the camera or picks one from the gallery, lets the user crop it (square when
 * asked) with the system crop screen, and writes it to the output file:
 * Crop.of(activity).from(From.GALLERY).asSquare().withMaxSize(500, 500).output(file).callback(cb).start().
 * The callback hears onCropComplete(uri of the output), onCropCancel, or onCropError. The builder
 * keeps the older screens' names too (with, source, square/aspect, withSize/size, withCrop).
 */
public class Crop {

    public enum From {
        CAMERA, GALLERY
    }

    public interface Callback {
        void onCropComplete(Uri output);

        void onCropCancel();

        void onCropError(Exception e);
    }

    /**
     * Lets start find and replace a fragment left over from an earlier request, so at most one
     * request is waiting in an activity.
     */
    private static final String FRAGMENT_TAG = "com.elraro.util.cropimage.Crop";

    private final Activity activity;
    /**
     * The gallery is used unless from(CAMERA) is called.
     */
    private From from = From.GALLERY;
    private boolean crop;
    private boolean square;
    /**
     * Zero means no size is passed to the crop screen; both values must be positive for outputX
     * and outputY to be sent.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * Required: start reports an error and opens nothing when it is unset.
     */
    private File output;
    private Callback callback;

    private Crop(Activity activity) {
        this.activity = activity;
    }

    public static Crop of(Activity activity) {
        return new Crop(activity);
    }

    public static Crop with(Activity activity) {
        return of(activity);
    }

    public Crop from(From from) {
        this.from = from;
        return this;
    }

    public Crop source(From from) {
        return from(from);
    }

    /** Lets the user crop the photo (any shape). */
    public Crop withCrop() {
        crop = true;
        return this;
    }

    /** Lets the user crop a square. */
    public Crop asSquare() {
        crop = true;
        square = true;
        return this;
    }

    public Crop square() {
        return asSquare();
    }

    public Crop aspect() {
        return asSquare();
    }

    /** The largest size of the cropped photo, in pixels. */
    public Crop withMaxSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public Crop withSize(int width, int height) {
        return withMaxSize(width, height);
    }

    public Crop size(int width, int height) {
        return withMaxSize(width, height);
    }

    public Crop output(File output) {
        this.output = output;
        return this;
    }

    public Crop callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Opens the camera or the gallery; the result arrives at the callback. */
    public void start() {
        if (output == null) {
            if (callback != null) {
                callback.onCropError(new IllegalStateException("no output file"));
            }
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        // A fragment from an earlier request is removed first; its callback is not told.
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state, instead of throwing.
            fm.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        CropFragment fragment = new CropFragment();
        // The request is handed over in a field rather than in arguments, and onCreate reads it
        // from there.
        fragment.request = this;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Runs the steps for one request and hands on their results. */
    public static class CropFragment extends Fragment {
        /**
         * These three codes tell apart the results of the camera, gallery and crop steps when they
         * come back to onActivityResult.
         */
        private static final int REQUEST_CAMERA = 0x6301;
        private static final int REQUEST_GALLERY = 0x6302;
        private static final int REQUEST_CROP = 0x6303;

        Crop request;
        private File cameraFile;
        /**
         * Keeps this fragment from opening the camera or gallery a second time.
         */
        private boolean started;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment that has no request stays idle.
            if (request == null || started) {
                return;
            }
            started = true;
            try {
                if (request.from == From.CAMERA) {
                    // The camera photo is written beside the output file, under a random name so
                    // earlier shots are not overwritten; finish deletes it afterwards.
                    File dir = request.output.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    cameraFile = new File(dir, "crop_source_" + UUID.randomUUID() + ".jpg");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_GALLERY);
                }
            } catch (Exception e) {
                // A failed launch, such as a device with no camera or gallery app, is reported as
                // an error.
                finish(null, e);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // finish clears request, so any result that arrives later is ignored.
            if (request == null) {
                return;
            }
            // A result that is not OK at any step counts as a cancel: finish is called with
            // neither an output nor an error.
            if (resultCode != Activity.RESULT_OK) {
                finish(null, null);
                return;
            }
            try {
                if (requestCode == REQUEST_CAMERA) {
                    // The camera wrote into cameraFile through EXTRA_OUTPUT, so the photo is read
                    // from there and the returned intent is not used.
                    afterPick(Uri.fromFile(cameraFile));
                } else if (requestCode == REQUEST_GALLERY) {
                    if (data == null || data.getData() == null) {
                        finish(null, new IllegalStateException("no picture picked"));
                    } else {
                        afterPick(data.getData());
                    }
                } else if (requestCode == REQUEST_CROP) {
                    // The crop screen wrote straight into the output file, so only its uri is
                    // reported.
                    finish(Uri.fromFile(request.output), null);
                }
            } catch (Exception e) {
                finish(null, e);
            }
        }

        private void afterPick(Uri source) throws Exception {
            if (request.crop) {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(source, "image/*");
                intent.putExtra("crop", "true");
                if (request.square) {
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                }
                // For example, withMaxSize(500, 500) sends outputX=500, outputY=500 and scale; if
                // either value is 0, no size is sent.
                if (request.maxWidth > 0 && request.maxHeight > 0) {
                    intent.putExtra("outputX", request.maxWidth);
                    intent.putExtra("outputY", request.maxHeight);
                    intent.putExtra("scale", true);
                }
                // The crop result is written to the EXTRA_OUTPUT file instead of coming back as a
                // bitmap inside the result intent.
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", "JPEG");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(request.output));
                // Lets the crop app open the source uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivityForResult(intent, REQUEST_CROP);
                    return;
                } catch (ActivityNotFoundException e) {
                    // No crop screen on the device: the picture is kept as it is.
                }
            }
            // Reached when no crop was asked for or no crop screen exists: the source bytes are
            // copied to the output unchanged.
            copy(source, request.output);
            finish(Uri.fromFile(request.output), null);
        }

        private void copy(Uri source, File target) throws Exception {
            InputStream in = getActivity().getContentResolver().openInputStream(source);
            if (in == null) {
                throw new IllegalStateException("cannot read " + source);
            }
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        }

        /** Tells the callback (done with the output, cancelled, or failed) and goes away. */
        private void finish(Uri output, Exception error) {
            // request is cleared before anything is reported, so onActivityResult ignores anything
            // that comes later and the callback hears only one outcome.
            Crop done = request;
            request = null;
            if (cameraFile != null && !cameraFile.equals(done.output)) {
                cameraFile.delete();
            }
            if (done.callback != null) {
                // An error takes precedence over an output; with neither of them, the outcome is a
                // cancel.
                if (error != null) {
                    done.callback.onCropError(error);
                } else if (output != null) {
                    done.callback.onCropComplete(output);
                } else {
                    done.callback.onCropCancel();
                }
            }
            // The fragment manager can be null once the fragment is detached, and then there is
            // nothing to remove.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
