/*
 * Builds a QR bitmap with QRGenerator.QRBuilder and decodes it back with ZXing to check that the
 * bitmap holds the content it was built from.
 */
package com.bridarex.parent.schoolyard.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The course-share QR code reads back as the link it was made from.
 */
@RunWith(RobolectricTestRunner.class)
public class QRGeneratorTest {

    @Test
    public void qrCodeDecodesToItsContent() throws Exception {
        String url = "https://example.com/course/share?id=42";
        // Size 300 is checked as the bitmap width. Level H is the highest ZXing error correction
        // level.
        Bitmap bitmap = new QRGenerator.QRBuilder()
                .setContent(url)
                .setSize(300)
                .setForegroundColor(Color.BLACK)
                .setBackgroundColor(Color.WHITE)
                .setErrorCorrection(ErrorCorrectionLevel.H)
                .build();
        assertEquals(300, bitmap.getWidth());

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // getPixels copies ARGB values row by row with stride w, which is the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // decode throws if no code is found, which fails the test through the method's throws
        // clause.
        assertEquals(url, new QRCodeReader().decode(binary).getText());
    }
}
