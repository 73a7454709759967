/*
 * Keeps play history in a local greenDAO database behind one shared instance. The first
 * getInstance call opens the database through VideoAudioHistoryOpenHelper and builds the DAO, and
 * later calls reuse it. save keeps one entry per album and type by reusing a matching entry's id,
 * and the readers list entries or pick the newest by updateTime. Query failures are printed and
 * turned into null rather than thrown; clear is the exception.
 */
package com.bridarex.parent.media.history;

import android.content.Context;

import com.bridarex.parent.media.bean.VideoAudioHistoryBean;
import com.quatevex.common.utils.LogUtil;
import com.bridarex.db2.AppDaoMaster;

import ixravan.VideoAudioHistoryBeanDao;

import java.util.ArrayList;

import org.greenrobot.greendao.query.Query;

public class VideoAudioHistoryManager {

    private static final String TAG = "VideoAudioHistoryManager";

    private VideoAudioHistoryBeanDao dao;
    private static VideoAudioHistoryManager instance = null;

    private VideoAudioHistoryManager(Context context) {
        VideoAudioHistoryOpenHelper helper = new VideoAudioHistoryOpenHelper(context);
        AppDaoMaster daoMaster = new AppDaoMaster(helper.getWritableDb());
        dao = new VideoAudioHistoryBeanDao(daoMaster.createDaoForSession(VideoAudioHistoryBeanDao.class));
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Only the first call's
     * context is used, and later contexts are ignored.
     */
    public static synchronized VideoAudioHistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoAudioHistoryManager(context);
        }
        return instance;
    }

    public ArrayList<VideoAudioHistoryBean> getAllHistory() {
        ArrayList<VideoAudioHistoryBean> list = null;
        try {
            // Keeps entries whose lastPlayTime lies from 0 up to the current time in milliseconds,
            // newest updateTime first.
            Query<VideoAudioHistoryBean> query = dao.queryBuilder()
                    .where(VideoAudioHistoryBeanDao.Properties.LastPlayTime.between(0, System.currentTimeMillis()))
                    .orderDesc(VideoAudioHistoryBeanDao.Properties.UpdateTime)
                    .build();
            if (query != null) {
                // The result is cast to ArrayList. Any exception, a failed cast included, is
                // caught and returns null, so callers must handle null as well as an empty list.
                list = (ArrayList<VideoAudioHistoryBean>) query.list();
                LogUtil.error(TAG, "查询到的播放音视频的条数:" + list.size());
            }

        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public void save(VideoAudioHistoryBean bean) {
        if (bean != null) {
            try {
                // Copies the id of the entry stored for the same albumId and albumType onto bean,
                // so insertOrReplace writes under that id instead of a null one. The caller's bean
                // is changed in place.
                VideoAudioHistoryBean history = findByAlbum(bean.getAlbumId(), bean.getAlbumType());
                if (history != null) {
                    bean.setId(history.getId());
                }
                dao.insertOrReplace(bean);
                LogUtil.error(TAG, "上报保存 - 数据库 - " + bean.getId() + "，时间：" + bean.getLastPlayTime());

            } catch (Exception e) {
                // Errors are printed and swallowed, so a failed save is not visible to the caller.
                e.printStackTrace();
            }
        }
    }

    public VideoAudioHistoryBean getLatestByType(int channel) {
        VideoAudioHistoryBean history = null;
        try {
            // This filters on channel. limit(1) after the descending sort leaves only the newest
            // entry for that channel, and the method returns null when there is none.
            Query<VideoAudioHistoryBean> query = dao.queryBuilder()
                    .where(VideoAudioHistoryBeanDao.Properties.Channel.eq(channel))
                    .orderDesc(VideoAudioHistoryBeanDao.Properties.UpdateTime)
                    .limit(1)
                    .build();
            if (query != null && query.list() != null && query.list().size() > 0) {
                history = query.list().get(0);
                LogUtil.error(TAG, "查询到最近的一条播放音频记录:" + history);
            }
        } catch (Exception e) {
            e.printStackTrace();
            history = null;
        }
        return history;
    }


    public VideoAudioHistoryBean getLatestHistory() {
        VideoAudioHistoryBean history = null;
        try {
            // Works like getLatestByType with no filter, returning the newest entry of any
            // channel.
            Query<VideoAudioHistoryBean> query = dao.queryBuilder()
                    .orderDesc(VideoAudioHistoryBeanDao.Properties.UpdateTime)
                    .limit(1)
                    .build();
            if (query != null && query.list() != null && query.list().size() > 0) {
                history = query.list().get(0);
                LogUtil.error(TAG, "查询到最近的一条播放音频记录:" + history);
            }
        } catch (Exception e) {
            e.printStackTrace();
            history = null;
        }
        return history;
    }

    /**
     * Deletes every entry and, unlike the other methods, lets exceptions reach the caller.
     */
    public void clear() {
        dao.deleteAll();
    }

    public VideoAudioHistoryBean findByAlbum(String albumId, int albumType) {
        VideoAudioHistoryBean history = null;
        try {
            // The two where calls are combined with AND, and the Object cast selects eq(Object)
            // for the String id. No order is given, so if several rows match, whichever the
            // database returns first is used.
            Query<VideoAudioHistoryBean> query = dao.queryBuilder()
                    .where(VideoAudioHistoryBeanDao.Properties.AlbumType.eq(albumType))
                    .where(VideoAudioHistoryBeanDao.Properties.AlbumId.eq((Object) albumId))
                    .build();
            if (query != null && query.list() != null && query.list().size() > 0) {
                history = query.list().get(0);
                LogUtil.error(TAG, "查询到的播放音视频记录:" + history);
            }
        } catch (Exception e) {
            e.printStackTrace();
            history = null;
        }
        return history;
    }
}
