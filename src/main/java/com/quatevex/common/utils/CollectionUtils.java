package com.quatevex.common.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static int indexOf(Object[] src, Object obj) {
        // obj must not be null because equals is called on it. Returns the index of the first
        // equal element, or -1 if none matches.
        for (int i = 0; i < src.length; i++) if (obj.equals(src[i])) return i;
        return -1;
    }


    /**
     * 数值列表拼接成字符串
     * @param src
     * @param prefix 头
     * @param segment 分隔
     * @param suffix  尾
     * @return
     */
    public static String join(int[] src, String prefix, String segment, String suffix) {

        // Prefix and suffix are skipped when null or empty, and the separator goes only between
        // items: {1,2,3} with "[", "-", "]" gives "[1-2-3]", and an empty array gives "[]".
        StringBuffer b = new StringBuffer();
        if (!TextUtils.isEmpty(prefix)) b.append(prefix);

        boolean hasAppended = false;
        for (int i : src) {
            if (hasAppended) b.append(segment);
            b.append(i);
            hasAppended = true;
        }
        if (!TextUtils.isEmpty(suffix)) b.append(suffix);
        return b.toString();

    }

    /**
     * 数值列表拼接成字符串
     * @param src
     * @param segment
     * @return
     */
    public static String join(int[] src, String segment) {
        return join(src, null, segment, null);
    }

    public static String join(int[] src) {
        // Default separator is ", ": {1,2} gives "1, 2".
        return join(src, null, ", ", null);
    }


    /**
     * 字符列表拼接成字符串
     * @param src
     * @param prefix 头
     * @param segment 分隔
     * @param suffix  尾
     * @return
     */
    public static String join(Object[] src, String prefix, String segment, String suffix) {

        StringBuffer b = new StringBuffer();
        if (!TextUtils.isEmpty(prefix)) b.append(prefix);

        boolean hasAppended = false;
        for (Object i : src) {
            if (hasAppended) b.append(segment);
            // A null element is appended as "null".
            b.append(i);
            hasAppended = true;
        }
        if (!TextUtils.isEmpty(suffix)) b.append(suffix);
        return b.toString();

    }

    public static String join(Object[] src, String segment) {
        return join(src, null, segment, null);
    }

    public static String join(Object[] src) {
        return join(src, null, ", ", null);
    }


    /**
     * 深度拷贝 - 通过序列化返回新的List
     *
     * @param src src
     * @return List
     * @throws IOException            e
     * @throws ClassNotFoundException e
     */
    public static List deepCopyList(List src) throws IOException, ClassNotFoundException {
        // The list and every element must be Serializable, or writeObject throws
        // NotSerializableException. The copy shares no objects with src.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        return (List) in.readObject();
    }

    /**
     * 是否为空 Collection
     *
     * @param col col
     * @return boolean
     */
    public static boolean isEmpty(Collection col) {
        return col == null || col.isEmpty();
    }

    /**
     * 是否为空 List
     *
     * @param col col
     * @return boolean
     */
    public static boolean isEmpty(List col) {

        // Calls with a List static type resolve to this overload instead of the Collection one;
        // the result is the same.
        if (col == null || col.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为空 Array
     *
     * @param col col
     * @return boolean
     */
    public static boolean isEmpty(int[] col) {
        if (col == null || col.length <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为空 Array
     *
     * @param col col
     * @return boolean
     */
    public static boolean isEmpty(float[] col) {
        return col == null || col.length <= 0;
    }

    /**
     * 是否为空 Array
     *
     * @param col col
     * @return boolean
     */
    public static boolean isEmpty(String[] col) {
        return col == null || col.length <= 0;
    }

    /**
     * 是否为空 Array
     *
     * @param col col
     * @return boolean
     */
    public static boolean isEmpty(double[] col) {
        return col == null || col.length <= 0;
    }

    /**
     * 是否为空 Array
     *
     * @param col col
     * @return boolean
     */
    public static boolean isEmpty(boolean[] col) {
        return col == null || col.length <= 0;
    }

    /**
     * 获得集合 size
     *
     * @param col col
     * @return int
     */
    public static int size(Collection col) {
        return isEmpty(col) ? 0 : col.size();
    }

    /**
     * 获得集合 size
     *
     * @param col col
     * @return int
     */
    public static <T> int size(List<T> col) {
        return isEmpty(col) ? 0 : col.size();
    }

    /**
     * 获得x条目
     *
     * @param arrayList arrayList
     * @param index     index
     * @return Object
     */
    public static Object getItemAt(List arrayList, int index) {
        // Returns null for an empty list or an out-of-range index, so a null return does not mean
        // the stored element is null.
        if (!isEmpty(arrayList) && index >= 0 && index < arrayList.size()) {
            return arrayList.get(index);
        }
        return null;
    }
}
