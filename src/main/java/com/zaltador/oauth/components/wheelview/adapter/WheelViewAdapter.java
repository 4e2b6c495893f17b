package com.zaltador.oauth.components.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 *  适配器接口
 */
public interface WheelViewAdapter {
    /**
     *  获取滚轮项目对象
     * @param index 项目索引
     * @param cachedView 缓存的滚轮项目数据
     * @param parent 父项目
     * @return 滚轮项目视图数据
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     *  获取滚轮中的项目数
     * @return 项目个数
     */
    int getItemsCount();

    /**
     * 获取一个空的滚轮项目数据实体
     * @return “空项目”数据
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个来自数据集的DataSetObserver监视器
     *
     * @param observer  DataSetObserver观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销来自数据集的一个DataSetObserver监视器
     *
     * @param observer  DataSetObserver观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
