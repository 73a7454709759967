package android.szy.windvane.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps only its newest entries: beyond the size limit (100 unless given) the eldest goes.
 */
public class FixedSizeLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public FixedSizeLinkedHashMap() {
        this(100);
    }

    public FixedSizeLinkedHashMap(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
