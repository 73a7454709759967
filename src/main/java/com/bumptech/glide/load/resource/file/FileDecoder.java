package com.bumptech.glide.load.resource.file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

/**
 * A simple {@link ResourceDecoder} that converts {@link File File}s to
 * {@link Resource Resource&lt;File&gt;}s.
 */
public class FileDecoder implements ResourceDecoder<File, File> {

    @Override
    public boolean handles(File source, Options options) {
        // Every File is accepted, with no check on whether it exists or what type it is.
        return true;
    }

    @Override
    public Resource<File> decode(File source, int width, int height, Options options) {
        // The source file is wrapped unchanged, and width, height and options are ignored.
        return new FileResource(source);
    }
}
