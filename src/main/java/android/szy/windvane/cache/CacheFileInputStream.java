/*
 * A FileInputStream that keeps the file's name when it is opened from a File. When it is opened
 * from a descriptor, the name stays null.
 */
package android.szy.windvane.cache;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 自定义FileInputStream
 * 自带文件名，
 */
public class CacheFileInputStream extends FileInputStream {

    private String name;

    public CacheFileInputStream(File file) throws FileNotFoundException {
        super(file);
        name = file.getName();
    }

    public CacheFileInputStream(FileDescriptor fd) {
        super(fd);
    }

    /**
     * Close never throws: an IOException from the underlying close is dropped, and the name is
     * cleared either way.
     */
    @Override
    public void close() {

        try {
            super.close();
        } catch (IOException e) {
        }
        name = null;
    }
}
