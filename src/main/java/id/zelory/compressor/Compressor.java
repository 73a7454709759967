/*
 * Compresses an image file by scaling it to fit a maximum width and height, either into a new file
 * or into an in-memory Bitmap, with RxJava wrappers that run the work only on subscription. The
 * settings live in a Compressor object. getInstance returns a shared one that keeps the defaults,
 * while Builder2 builds a separate one with custom values. Both pass the file to ImageUtil2.
 */
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import rx.Observable;
import rx.functions.Func0;

public class Compressor {

  /**
   * Created on the first getInstance call and reused after that; the context passed on later calls
   * is ignored.
   */
  private static Compressor instance;

  private float maxWidth = 612.0f;
  private float maxHeight = 816.0f;

  private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
  private int quality = 80;
  private String destinationDirectory;

  private Context context;

  private Compressor(Context context) {
    this.context = context;

    // The default output folder is a "Compressor" subfolder of the app cache directory, and
    // ImageUtil2 creates it when it is missing.
    destinationDirectory = context.getCacheDir().getPath() + File.separator + "Compressor";
  }

  public static Compressor getInstance(Context context) {
    if (instance == null) {
      instance = new Compressor(context);
    }

    return instance;
  }

  public File compressToFile(File imageFile) {
    return ImageUtil2.compressImageFile(context, Uri.fromFile(imageFile), maxWidth, maxHeight, compressFormat, quality, destinationDirectory);
  }

  public Bitmap compressToBitmap(File imageFile) {
    return ImageUtil2.decodeBitmapFromUri(context, Uri.fromFile(imageFile), maxWidth, maxHeight);
  }

  /**
   * Observable.defer delays compressToFile until subscription, so decoding runs on whichever
   * scheduler the subscriber uses; the emitted File can be null when decoding fails.
   */
  public Observable<File> compressToFileAsObservable(final File imageFile) {
    return Observable.defer(new Func0<Observable<File>>() {
      @Override public Observable<File> call() {
        return Observable.just(compressToFile(imageFile));
      }
    });
  }

  public Observable<Bitmap> compressToBitmapAsObservable(final File imageFile) {
    return Observable.defer(new Func0<Observable<Bitmap>>() {
      @Override public Observable<Bitmap> call() {
        return Observable.just(compressToBitmap(imageFile));
      }
    });
  }

  /**
   * Each builder owns its own Compressor, separate from the shared instance. build returns that
   * same object, so setter calls made after build still change it.
   */
  public static class Builder2 {

    private Compressor compressor;

    public Builder2(Context context) {
      compressor = new Compressor(context);
    }

    public Builder2 setMaxWidth(float maxWidth) {
      compressor.maxWidth = maxWidth;
      return this;
    }

    public Builder2 setMaxHeight(float maxHeight) {
      compressor.maxHeight = maxHeight;
      return this;
    }

    public Builder2 setCompressFormat(Bitmap.CompressFormat compressFormat) {
      compressor.compressFormat = compressFormat;
      return this;
    }

    public Builder2 setQuality(int quality) {
      compressor.quality = quality;
      return this;
    }

    public Builder2 setDestinationDirectoryPath(String destinationDirectoryPath) {
      compressor.destinationDirectory = destinationDirectoryPath;
      return this;
    }

    public Compressor build() {
      return compressor;
    }
  }
}
