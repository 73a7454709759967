/*
 * Builds one square group avatar from a list of image URLs or file paths. AvatarLayout supplies
 * one cell per image. Each image is loaded through Glide at its cell size, cut into a circle with
 * a white rim, and stored in its cell. All cells are then drawn onto a transparent canvas. For
 * three to five cells, the drawing order plus a final partial redraw of one cell puts part of an
 * earlier-drawn circle back over its neighbour. If any image fails to load, the result is null
 * rather than a partial picture.
 */
package cn.quatevex.header.merger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Merges several avatars into one round group avatar.
 */

public class AvatarMerger {

    /**
     * @param context
     * @param urls                 image urls or local file paths
     * @param recommendExpectSize  expected size of the merged image
     * @return  the merged image, or null on failure
     */
    public Bitmap mergeAvatars(Context context, List<String> urls, int recommendExpectSize)  {
        // A null or empty list, or a size of zero or less, returns null before any loading starts.
        if (urls != null && !urls.isEmpty() && recommendExpectSize > 0) {
        }else{
            return null;
        }
        try {
            List<MergeCell> cells = AvatarLayout
                    .getLayout(recommendExpectSize, urls.size());
            // The rim is 3.75% of the output size. For example, a 160 px output gives a 6 px rim
            // around each circle.
            int borderWidthPx = (int) (recommendExpectSize * 0.0375);
            for (int i = 0; i < urls.size(); i++) {
                MergeCell cell = cells.get(i);
                // Glide's get() blocks until the image is ready, so this loop waits for each
                // download or decode in turn. Callers should run this method off the UI thread.
                Bitmap cellBitmap = loadCircleAvatar(context, urls.get(i),
                        cell.getWidth(), cell.getHeight(), borderWidthPx);
                if (cellBitmap != null) {
                    cell.setBitmap(cellBitmap);
                }else{
                    // A single missing image abandons the whole merge, and the bitmaps already
                    // loaded are discarded.
                    return null;
                }
            }
            return composeBitmap(cells, recommendExpectSize);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * build the merged bitmap
     */
    private Bitmap composeBitmap(List<MergeCell> cells, int width) {
        int height = width;
        // ARGB_8888 keeps an alpha channel, so the area outside the circles stays transparent.
        Bitmap destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas destCanvas = new Canvas(destBitmap);
        drawCells(destCanvas, cells);
        destCanvas.save(Canvas.ALL_SAVE_FLAG);
        destCanvas.restore();
        return destBitmap;
    }

    /**
     * draw cells; overlapping parts of the first drawn cell are redrawn on top
     */
    private void drawCells(Canvas canvas, List<MergeCell> cells) {
        // Clears every pixel to transparent before any cell is drawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (cells.size() == 2) {
            for (int i = 0; i < cells.size(); i++) {
                drawCell(canvas, cells.get(i));
            }
        } else if (cells.size() == 3) {
            for (int i = 0; i < cells.size(); i++) {
                drawCell(canvas, cells.get(i));
            }
            // After all three circles are drawn, the lower-right quarter of cell 0 is drawn again
            // from the matching quarter of its bitmap. That part of the top circle then lies over
            // the circle it overlaps instead of under it.
            MergeCell cell = cells.get(0);
            int bitmapWidth = cell.getBitmap().getWidth();
            int bitmapHeight = cell.getBitmap().getHeight();
            Rect srcRect = new Rect(bitmapWidth / 2, bitmapHeight / 2,
                    cell.getBitmap().getWidth(), cell.getBitmap().getHeight());
            Rect dstRect = new Rect(cell.getLeft() + cell.getWidth() / 2, cell
                    .getTop() + cell.getHeight() / 2, cell.getLeft()
                    + cell.getWidth(), cell.getTop() + cell.getHeight());
            Paint paint = null;
            canvas.drawBitmap(cell.getBitmap(), srcRect, dstRect, paint);
        } else if (cells.size() == 4) {
            // Drawing in the order 3, 2, 0, 1 places each circle over the one drawn before it.
            // Redrawing the top quarter of cell 3, the strip that meets cell 1, then lets cell 3
            // cover cell 1 as well, so no circle sits wholly on top.
            int[] drawOrderArray = new int[] {3, 2, 0, 1};
            for (int i : drawOrderArray) {
                drawCell(canvas, cells.get(i));
            }
            MergeCell cell = cells.get(3);
            int bitmapWidth = cell.getBitmap().getWidth();
            int bitmapHeight = cell.getBitmap().getHeight();
            // toCircle creates each bitmap at its cell's width and height, so the source strip and
            // the destination strip map pixel for pixel.
            Rect srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight / 4);
            Rect dstRect = new Rect(cell.getLeft(), cell.getTop(), cell
                    .getLeft()
                    + cell.getWidth(), cell.getTop() + cell.getHeight() / 4);
            Paint paint = null;
            canvas.drawBitmap(cell.getBitmap(), srcRect, dstRect, paint);
        } else if (cells.size() == 5) {
            // Cell 1 is drawn first and cell 3 last. Redrawing the bottom half of cell 1
            // afterwards lays it over cell 3, where the two circles meet.
            int[] drawOrderArray = new int[] { 1, 0, 2, 4, 3 };
            for (int i : drawOrderArray) {
                drawCell(canvas, cells.get(i));
            }
            MergeCell cell = cells.get(1);
            int bitmapWidth = cell.getBitmap().getWidth();
            int bitmapHeight = cell.getBitmap().getHeight();
            Rect srcRect = new Rect(0, bitmapHeight / 2, bitmapWidth,
                    bitmapHeight);
            Rect dstRect = new Rect(cell.getLeft(), cell.getTop()
                    + cell.getHeight() / 2, cell.getLeft() + cell.getWidth(),
                    cell.getTop() + cell.getHeight());
            Paint paint = null;
            canvas.drawBitmap(cell.getBitmap(), srcRect, dstRect, paint);
        }
    }

    /**
     * draw bitmap
     */
    private void drawCell(Canvas canvas, MergeCell cell) {
        drawBitmapInRect(canvas, cell.getLeft(), cell.getTop(), cell.getLeft()
                + cell.getWidth(), cell.getTop() + cell.getHeight(),
                cell.getBitmap());
    }

    /**
     * Draws the bitmap scaled into the given rectangle; does nothing for a null bitmap.
     */
    private void drawBitmapInRect(Canvas canvas, int left, int top, int right,
                                  int bottom, Bitmap bitmap) {
        if (bitmap != null) {
            Rect dst = new Rect(left, top, right, bottom);
            Paint paint = null;
            // A null source rect uses the whole bitmap, scaled to fill the destination rectangle.
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
    }

    private Bitmap loadCircleAvatar(Context context, String url, int width,
                                    int height, int borderWidthPx) throws InterruptedException, ExecutionException {
        // Glide decodes the image at the cell size and passes the result straight to toCircle. A
        // failed load makes get() throw ExecutionException, which mergeAvatars catches.
        return toCircle(Glide.with(context).load(url).asBitmap().into(width, height).get(), width,
                height, borderWidthPx);
    }

    /**
     * Bitmap to a circle one.
     *
     * @param bitmap        the bitmap to be converted
     * @param bitmapWidth   the bitmap width
     * @param bitmapHeight  the bitmap height
     * @param borderWidthPx the borderwidth in pixel
     * @return the circular bitmap
     */
    private static Bitmap toCircle(Bitmap bitmap, int bitmapWidth,
                                   int bitmapHeight, int borderWidthPx) {
        if (bitmap == null) {
            return null;
        }
        int border = borderWidthPx;
        int width = bitmapWidth;
        int height = bitmapHeight;
        Bitmap circleBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();
        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Inset by the rim width on every side, so the white ring drawn later shows around the
        // picture.
        Rect dstRect = new Rect(border, border, width - border, height - border);
        RectF dstRectF = new RectF(dstRect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // This opaque oval acts as a mask. With SRC_IN set next, the bitmap's pixels are kept only
        // where the oval was painted.
        canvas.drawOval(dstRectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint); // draw bitmap
        // DST_OVER paints the full-size white oval behind what is already there. It therefore
        // shows only in the ring between the inset circle and the outer edge, which forms the rim.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        paint.setColor(0xffffffff);
        RectF cirBorderRectF = new RectF(0, 0, width, height);
        canvas.drawOval(cirBorderRectF, paint);
        return circleBitmap;
    }
}
