package com.elraro.common.cache;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Two-level cache: an in-memory map in front of a SQLite table that holds values as JSON text.
 */
public class DataCache {

    /**
     * The cache will hold data temporarily in memory, but it will be gone
     * if the application process is killed
     */
    public static final int POLICY_MEMORY = 1 << 1;

    /**
     * The cache will persist data into a database, so the
     * value will be available after the application relaunches
     */
    public static final int POLICY_DISK = 1 << 0;

    /**
     * Marks int parameters that take the POLICY_ flags.
     */
    public @interface CachePolicy {}

    private MemoryCache memoryCache;
    private DatabaseCache dbCache;

    private static volatile DataCache instance;

    /**
     * Must be set before the first getInstance if no cache has been created yet, since getInstance
     * builds the default cache from it.
     */
    private static Context appContext;


    public static void setAppContext(Context context){
        appContext = context;
    }
    /**
     * Create a new cache with memory and database storage
     * This allows persisting data between application reloads.
     *
     * @param databaseOpener The database opener for the app
     * @return The cache object
     */
    public static DataCache create(SQLiteOpenHelper databaseOpener) {

        MemoryCache memoryCache = new MemoryCache();

        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown JSON fields are skipped, so rows written from a class with extra fields still
        // read.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        ExecutorService executorService = Executors.newCachedThreadPool();
        DatabaseCache databaseCache = new DatabaseCache(objectMapper, databaseOpener, executorService);

        final DataCache cache = new DataCache(memoryCache, databaseCache);
        // Later calls return their new cache without replacing the shared one; only setInstance
        // replaces it.
        if(instance == null) {
            synchronized (DataCache.class) {
                if(instance == null) {
                    instance = cache;
                }
            }
        }
        return cache;
    }

    /**
     * Create a new cache with memory and database storage using default database
     * This allows persisting data between application reloads.
     *
     * @param context The app context (used to create the database)
     * @return The cache object
     */
    public static DataCache createDefault(Context context) {
        return create(new CacheDbHelper(context, DBCacheConfig.DB_NAME));
    }


    public static DataCache create(Context context, String dbName) {
        return create(new CacheDbHelper(context, dbName));
    }

    public static synchronized void setInstance(DataCache cache) {
        instance = cache;
    }

    /**
     * Lazily builds the default cache; appContext must be set first or database access will fail.
     */
    public static synchronized DataCache getInstance() {
        if(instance == null){
            createDefault(appContext);
        }

        return instance;
    }

    /**
     * Create a new cache
     *
     * @param memoryCache  An instance of the memory cache
     * @param databaseCache An instance of the database cache
     */
    DataCache(@NonNull MemoryCache memoryCache, @NonNull DatabaseCache databaseCache) {
        this.memoryCache = memoryCache;
        this.dbCache = databaseCache;
    }

    /**
     * Put an object in the cache (by default memory + database will be used)
     *
     * @param key   The key to access this object
     * @param value The Object
     * @param <T>   The object type
     */
    public <T> void put(@NonNull String key, @NonNull T value) {
        put(key, value, POLICY_DISK | POLICY_MEMORY);
    }

    /**
     * Put an object in the cache with a given policy
     *
     * @param key   The key to access this object
     * @param value The Object
     * @param <T>   The object type
     */
    public <T> void put(@NonNull String key, @NonNull T value, @CachePolicy int policy) {
        // A policy with neither flag set stores nothing.
        if (usesMemory(policy)) {
            memoryCache.put(key, value);
        }

        // The disk write may run in the background, so an immediate disk-only read can miss it.
        if (usesDisk(policy)) {
            dbCache.put(key, value);
        }
    }

    /**
     * Get an object from the cache with default policy (memory first then database)
     *
     * @param key   The key used when caching the object
     * @param clazz The object class
     * @param <T>   The object type
     * @return The object if is present in the cache, null otherwise
     */
    public <T> T get(@NonNull String key, Class<T> clazz) {
        return get(key, clazz, POLICY_DISK | POLICY_MEMORY);
    }

    /**
     * Get an object from the cache with default policy (memory first then database)
     *
     * @param key           The key used when caching the object
     * @param typeReference The object type reference
     * @param <T>           The object type
     * @return The object if is present in the cache, null otherwise
     */
    public <T> T get(@NonNull String key, TypeReference<T> typeReference) {
        return get(key, typeReference, POLICY_DISK | POLICY_MEMORY);
    }

    /**
     * Get an object from the cache with a given policy
     *
     * @param key           The key used when caching the object
     * @param typeReference The object type reference
     * @param <T>           The object type
     * @return The object if is present in the cache, null otherwise
     */
    public <T> T get(@NonNull String key, TypeReference<T> typeReference, @CachePolicy int policy) {
        T returnValue = null;
        // A memory hit returns the stored object itself. The cast is unchecked, so a value stored
        // as another type fails only where the caller uses it.
        if (usesMemory(policy)) {
            returnValue = memoryCache.get(key);
        }

        if (returnValue == null && usesDisk(policy)) {
            returnValue = dbCache.get(key, typeReference);
            // A disk hit is copied into memory only when the policy includes memory, so later
            // reads skip JSON parsing.
            if (returnValue != null && usesMemory(policy)) {
                memoryCache.put(key, returnValue);
            }
        }

        return returnValue;
    }

    /**
     * Get an object from the cache with a given policy
     *
     * @param key   The key used when caching the object
     * @param clazz The object class
     * @param <T>   The object type
     * @return The object if is present in the cache, null otherwise
     */
    public <T> T get(@NonNull String key, Class<T> clazz, @CachePolicy int policy) {
        T returnValue = null;
        if (usesMemory(policy)) {
            returnValue = memoryCache.get(key);
        }

        if (returnValue == null && usesDisk(policy)) {
            returnValue = dbCache.get(key, clazz);
            // Same promotion rule as the TypeReference overload.
            if (returnValue != null && usesMemory(policy)) {
                memoryCache.put(key, returnValue);
            }
        }

        return returnValue;
    }

    /**
     * Remove a value from the cache
     *
     * @param key    The object key
     * @param policy Cache policy
     */
    public void remove(String key, @CachePolicy int policy) {
        if (usesMemory(policy)) {
            memoryCache.remove(key);
        }
        if (usesDisk(policy)) {
            dbCache.remove(key);
        }
    }

    /**
     * Empty the cache
     */
    public void clear() {
        // Clears memory first, then the table.
        clearMemory();
        clearDisk();
    }

    /**
     * Clear cache memory
     */
    public void clearMemory() {
        memoryCache.clear();
    }


    /**
     * Clear cache database
     */
    public void clearDisk(){
        dbCache.clear();
    }

    private boolean usesMemory(@CachePolicy int policy) {
        return ((policy & POLICY_MEMORY) != 0);
    }

    private boolean usesDisk(@CachePolicy int policy) {
        return ((policy & POLICY_DISK) != 0);
    }
}
