/*
 * Storage contract for download records keyed by downloadId, through which DownloadTask loads,
 * creates, updates and removes its progress.
 */
package com.bridarex.utils.Download;

import java.util.List;

/**
 * 下载数据存储接口
 */
public interface IDownloadPub {

    public void insert(DownloadEntity downloadEntity);

    public void delete(String downloadId);

    public void update(DownloadEntity downloadEntity);

    public DownloadEntity load(String downloadId);

    public List<DownloadEntity> loadAll();
}
