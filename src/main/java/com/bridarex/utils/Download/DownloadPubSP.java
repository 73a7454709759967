/*
 * Persists download records in GsonSharePreference: each DownloadEntity is stored under its own
 * downloadId key, and an EntityList of ids is stored under one per-user key so that loadAll can
 * find them. The constructor reads that id list once. insert and delete keep the list and the
 * per-record entries in step, while update and load touch only the record.
 */
package com.bridarex.utils.Download;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.GsonSharePreference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录SP
 */
public class DownloadPubSP implements IDownloadPub {

	private EntityList entityList = null;

	/**
	 * Includes the current user's cache key, so each user has a separate id list; the key is fixed
	 * when the instance is built.
	 */
	private String storageKey = "DownloadManagerEntityList+" + UserManager.getInstance().buildCacheKey();

	public DownloadPubSP() {
		entityList = GsonSharePreference.getInstance().get(storageKey, null, EntityList.class);
		if (entityList == null)
			entityList = new EntityList();
	}

	@Override
	public void insert(DownloadEntity downloadEntity) {
		if (entityList != null) {
			// addId does no duplicate check, so inserting an id that already exists adds it to the
			// list a second time.
			entityList.addId(downloadEntity.getDownloadId());
			GsonSharePreference.getInstance().put(downloadEntity.getDownloadId(), downloadEntity);
			GsonSharePreference.getInstance().put(storageKey, entityList);
		}
	}

	@Override
	public void delete(String downloadId) {
		if (entityList != null) {
			entityList.delId(downloadId);
			// When the list becomes empty, its key is removed instead of an empty list being
			// stored.
			if (entityList.count() == 0) {
				GsonSharePreference.getInstance().clearKey(storageKey);
			} else {
				GsonSharePreference.getInstance().put(storageKey, entityList);
			}
			GsonSharePreference.getInstance().clearKey(downloadId);
		}

	}

	@Override
	public void update(DownloadEntity downloadEntity) {
		GsonSharePreference.getInstance().put(downloadEntity.getDownloadId(), downloadEntity);
	}

	@Override
	public DownloadEntity load(String downloadId) {
		return GsonSharePreference.getInstance().get(downloadId, null, DownloadEntity.class);
	}

	@Override
	public List<DownloadEntity> loadAll() {
		List<DownloadEntity> list = new ArrayList<>();
		// Ids are read in insertion order, and each record is loaded by its own key.
		for (String item : entityList.getIds()) {
			list.add(load(item));
		}
		return list;
	}

	public class EntityList implements Serializable {

		private static final long serialVersionUID = -6455945531684173077L;

		private List<String> ids = new ArrayList<>();

		public List<String> getIds() {
			return ids;
		}

		public void setIds(List<String> ids) {
			this.ids = ids;
		}

		public void addId(String id) {
			ids.add(id);
		}

		public int count() {
			return ids.size();
		}

		/**
		 * Removes only the first matching id, so an id that was added twice stays listed once.
		 */
		public void delId(String id) {
			for (int i = 0; i < ids.size(); i++) {
				if (ids.get(i).equals(id)) {
					ids.remove(i);
					break;
				}
			}
		}
	}
}
