// Stand-in for androidndkgif (com.waynejo.androidndkgif, a native GIF encoder): writes an animated
// GIF in plain Java, each frame mapped to a fixed 6x6x6 colour cube and stored with uncompressed
// LZW codes (a clear code before the table fills), so any GIF reader can show it.
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GifEncoder {

    public enum EncodingType {
        ENCODING_TYPE_SIMPLE_FAST
    }

    private static final int MIN_CODE_SIZE = 8;
    private static final int CLEAR = 1 << MIN_CODE_SIZE;
    private static final int END = CLEAR + 1;

    private OutputStream out;
    private int width;
    private int height;

    /** Opens the file and writes the GIF header for frames of the given size. */
    public void init(int width, int height, String path, EncodingType encodingType) throws FileNotFoundException {
        this.width = width;
        this.height = height;
        out = new BufferedOutputStream(new FileOutputStream(path));
        try {
            out.write("GIF89a".getBytes("US-ASCII"));
            writeShort(width);
            writeShort(height);
            out.write(0xF7); // global colour table of 256 entries
            out.write(0);
            out.write(0);
            for (int i = 0; i < 256; i++) {
                int[] rgb = paletteColor(i);
                out.write(rgb[0]);
                out.write(rgb[1]);
                out.write(rgb[2]);
            }
            // loop forever
            out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a frame shown for delayMs milliseconds; false when the encoder is not open. */
    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        if (out == null) {
            return false;
        }
        try {
            int delay = Math.max(0, delayMs / 10);
            out.write(new byte[]{0x21, (byte) 0xF9, 0x04, 0x00});
            writeShort(delay);
            out.write(0);
            out.write(0);
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0);
            out.write(MIN_CODE_SIZE);
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, Math.min(width, bitmap.getWidth()),
                    Math.min(height, bitmap.getHeight()));
            writeImageData(pixels);
            out.write(0);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Ends the GIF and closes the file. */
    public void close() {
        if (out == null) {
            return;
        }
        try {
            out.write(0x3B);
            out.close();
        } catch (IOException ignored) {
            // the file stays as far as it was written
        }
        out = null;
    }

    private void writeImageData(int[] pixels) throws IOException {
        ByteBlockWriter blocks = new ByteBlockWriter(out);
        int codeSize = MIN_CODE_SIZE + 1;
        blocks.writeCode(CLEAR, codeSize);
        int written = 0;
        for (int argb : pixels) {
            blocks.writeCode(paletteIndex(argb), codeSize);
            // Each literal would take a table slot; restart before the code size grows.
            if (++written == (1 << codeSize) - END - 2) {
                blocks.writeCode(CLEAR, codeSize);
                written = 0;
            }
        }
        blocks.writeCode(END, codeSize);
        blocks.finish();
    }

    private static int paletteIndex(int argb) {
        int r = ((argb >> 16) & 0xFF) * 5 / 255;
        int g = ((argb >> 8) & 0xFF) * 5 / 255;
        int b = (argb & 0xFF) * 5 / 255;
        return r * 36 + g * 6 + b;
    }

    private static int[] paletteColor(int index) {
        if (index >= 216) {
            return new int[]{0, 0, 0};
        }
        return new int[]{index / 36 * 51, index / 6 % 6 * 51, index % 6 * 51};
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /** Packs codes little-endian into bytes and writes them in sub-blocks of up to 255 bytes. */
    private static final class ByteBlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int blockLength;
        private int bitBuffer;
        private int bitCount;

        ByteBlockWriter(OutputStream out) {
            this.out = out;
        }

        void writeCode(int code, int size) throws IOException {
            bitBuffer |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                writeByte(bitBuffer & 0xFF);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        void finish() throws IOException {
            if (bitCount > 0) {
                writeByte(bitBuffer & 0xFF);
                bitBuffer = 0;
                bitCount = 0;
            }
            flushBlock();
        }

        private void writeByte(int b) throws IOException {
            block[blockLength++] = (byte) b;
            if (blockLength == block.length) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (blockLength > 0) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }
    }
}
