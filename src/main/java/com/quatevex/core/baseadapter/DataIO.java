package com.quatevex.core.baseadapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Data contract for an adapter's list. Adding, replacing and removing work either by value or by
 * position. getAll returns the list and getSize its count.
 */
interface DataIO<T> {

    /**
     * 增加一条数据
     *
     * @param value
     */
    void add(T value);

    /**
     * 指定位置增加一条数据
     * @param value
     * @param position
     */
    void addAt(int position,T value);

    /**
     * 增加多条数据，适用于上拉加载更多
     *
     * @param values
     */
    void addAll(List<T> values);

    /**
     * 指定位置增加数据
     *
     * @param values
     */
    void addAllAt(int position,List<T> values);

    /**
     * 这里用于数据源为空的情况下硬性切换，例如，加载失败
     *
     */
    void replaceAll(List<T> member);

    /**
     * 替换原数据
     * @param oldData
     * @param newData
     */
    void replace(T oldData, T newData);


    /**
     * 替换第n条数据
     * @param position
     * @param newData
     */
    void replaceAt(int position, T newData);

    /**
     * 清空原数据，用于刷新
     */
    void clear();

    /**
     * 删除指定数据
     * @param values
     */
    void removeAll(List<T> values);

    /**
     * 删除指定数据
     * @param value
     */
    void remove(T value);

    /**
     * 删除指定位置数据
     */
    void removeAt(int position);

    /**
     * 判断该数据是否存在
     * @param value
     * @return
     */
    boolean contains(T value);


    /**
     * 通过id获取指定数据
     */
    T get(int id);

    /**
     * 获取集合
     * @return
     */
    ArrayList<T> getAll();

    /**获取集合大小**/
    int getSize();

    /**数据为空**/
    void onEmptyData();

    /**有数据**/
    void onHasData();
}
