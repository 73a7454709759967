package com.calvorix.log;

/**
 * Limits of the log folder on disk.
 */
public class DiskConfigs {

    private final long capacity;

    private DiskConfigs(Builder builder) {
        this.capacity = builder.capacity;
    }

    /**
     * Total bytes the log folder may hold.
     */
    public long getCapacity() {
        return capacity;
    }

    public static class Builder {
        private long capacity = 20 * 1024 * 1024;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setCapacity(long capacity) {
            this.capacity = capacity;
            return this;
        }

        public DiskConfigs build() {
            return new DiskConfigs(this);
        }
    }
}
