package com.valbelix.process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the small text files under /proc.
 */
final class FileUtils {

    private FileUtils() {
    }

    /**
     * The whole file as text, lines joined by '\n'; IOException when it can't be read.
     */
    static String readFile(String path) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        } finally {
            reader.close();
        }
        return text.toString();
    }
}
