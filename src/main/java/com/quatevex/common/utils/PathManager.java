/*
 * Tracks page navigation paths: each entered page gets an increasing id and a PathBean kept in
 * pathBeans. Pages entered as part of a path are appended to one of the id lists in pathStacks,
 * the one at curPathIndex being current. enterPage, newStartPath and startNewPath grow these
 * lists, while closePage and onMainResume shrink them. Each bean's fromPathId links it to the page
 * before it. All state lives in one lazily created shared instance, and only nextId and closePage
 * are synchronized.
 */
package com.quatevex.common.utils;

import com.quatevex.common.bean.PathBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PathManager {
	/**
	 * Holds the bean for each live page id; a bean obtained through getPathData with
	 * createIfNotExists is kept only once it is put here.
	 */
	private HashMap<Integer, PathBean> pathBeans;
	
	private int idCounter;
	
	/**
	 * Each inner list holds page ids in entry order, oldest first.
	 */
	private List<List<Integer>> pathStacks;
	
	/**
	 * Index of the current path; enterPage starts a new path when this is at or past the end of
	 * pathStacks.
	 */
	private int curPathIndex;
	
	private static PathManager instance;
	
	// 启动类型
	public static final int START_TYPE_A = 6;
	
	public static final int START_TYPE_B = 7;
	
	public static final int START_TYPE_C = 8;
	
	public static final int START_TYPE_D = 9;
	
	public static PathManager getInstance() {
		if (instance == null) {
			instance = new PathManager();
		}
		return instance;
	}
	
	private PathManager() {
		pathBeans = new HashMap<Integer, PathBean>();
		
		pathStacks = new ArrayList<List<Integer>>();
	}
	
	/**
	 * The counter starts at 0 and is pre-incremented, so ids start at 1. getPathData treats any
	 * id of 0 or below as absent.
	 */
	public synchronized int nextId() {
		return ++idCounter;
	}
	
	/**
	 * 进入页面
	 * @param className
	 * @param isInPath
	 * @return
	 */
	public int enterPage(String className, Boolean isInPath) {
		// The new id is never in pathBeans yet, so this always yields a fresh bean. isInPath must
		// not be null, as it is unboxed.
		int id = nextId();
		
		PathBean pathBean = getPathData(id, true);
		
		// 加入路径记录
		if (isInPath) {
			if (curPathIndex >= pathStacks.size()) {
				startNewPath(id);
			} else {
				pathStacks.get(curPathIndex).add(id);
			}
			// fromPathId becomes the id just before this one in the current path, or 0 when it is
			// the first.
			pathBean.setFromPathId(getLastPathId(id));
		}
		
		pathBean.setClassName(className);
		LogUtil.debug("PathManage", "进入界面 id=" + id + ",className=" + className
				+ ",fromPathId=" + pathBean.getFromPathId());
		
		pathBeans.put(id, pathBean);
		
		return id;
	}
	
	/**
	 * 关闭当前页面
	 * 
	 * @param pageId
	 * @param isInPath
	 */
	public synchronized void closePage(Integer pageId, Boolean isInPath) {
		try {
			// Only the first stack holding the id is handled, and that stack becomes the current
			// path before the id leaves it.
			if (isInPath) {
				
				for (List<Integer> pathStack : pathStacks) {
					if (!pathStack.contains(pageId)) continue;
					curPathIndex = pathStacks.indexOf(pathStack);
					
					PathBean pathData = getPathData(pageId, false);
					if (pathData != null) {
						LogUtil.debug("PathManage", "关闭界面 " + " id=" + pageId + ",page=" + pathData.getPage() 
								+ ",pageId=" + pathData.getPage_id() + ",page_category=" + pathData.getPage_category()
								+ ",className=" + pathData.getClassName());
					}
					
					int curIndex = pathStack.indexOf(pageId);
					// pageId is an Integer, so this removes the element by value rather than by
					// index; the Integer.valueOf call below does the same.
					pathStack.remove(pageId);
					pathBeans.remove(pageId);
					
					// If the page's predecessor already left the stack, the bean is repointed at
					// the id now sitting just before the removed position.
					if (curIndex > 0 && pathData.getFromPathId() > 0 && pathStack.indexOf(pathData.getFromPathId()) < 0) {
						pathData.setFromPathId(pathStack.get(curIndex - 1));
					}
					
					// 删除页面，同时删除其fromPage的一个类型数据
					if (pathStack.indexOf(pathData.getFromPathId()) == pathStack.size() - 1) {
						// Reached when the predecessor is now the top of the stack; if it carries
						// a start type, that marker goes too. Example: stack [5, 6] where 5 came
						// from newStartPath. Closing 6 leaves [5]; 5 is last with a start type, so
						// it is removed, and the empty stack is dropped, stepping curPathIndex
						// back.
						PathBean fromData = getPathData(pathData.getFromPathId(), false);
						if (fromData != null && fromData.getStartType() > 0) {
							LogUtil.debug("PathManage", "移除启动路径 " + " id=" + pageId + ",page=" + fromData.getPage() 
									+ ",startType=" + fromData.getStartType());
							pathStack.remove(Integer.valueOf(pathData.getFromPathId()));
							pathBeans.remove(pathData.getFromPathId());
						}
					}
					
					if (pathStack.size() == 0) {
						if (curPathIndex > 0) {
							curPathIndex--;
						}
						pathStacks.remove(pathStack);
					}
					LogUtil.error("PathManage", "whb onDestroy() id=" + pageId + ",path=" 
							+ pathStack.size() + ",curPathIndex=" + curPathIndex);
					break;
				}
			} else {
				pathBeans.remove(pageId);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * 到达了主界面
	 * @param id
	 */
	public void onMainResume(int id) {
		// Collapses all paths to the one holding the main page's id, making it path 0. If no path
		// holds the id, a new path starting with it replaces them all. Beans of dropped paths stay
		// in pathBeans.
		if (pathStacks != null) {
			int findPathIndex = -1;
			for (List<Integer> pathStack : pathStacks) {
				if (pathStack.contains(id)) {
					findPathIndex = pathStacks.indexOf(pathStack);
					break;
				}
			}
			
			if (findPathIndex >= 0) {
				curPathIndex = 0;
				
				List<Integer> path = pathStacks.get(findPathIndex);
				
				pathStacks.clear();
				pathStacks.add(path);
			} else {
				pathStacks.clear();
				
				startNewPath(id);
			}
			
			LogUtil.error("PathManage", "whb onMainResume() id=" + id + ",curPathIndex=" + curPathIndex + ",index=" + findPathIndex);
		} else {
			pathStacks = new ArrayList<List<Integer>>();
			curPathIndex = 0;
			
			startNewPath(id);
		}
	}
	
	/**
	 * 开始一个新的路径
	 * @param id
	 */
	public void startNewPath(int id) {
		List<Integer> list = new ArrayList<Integer>();
		pathStacks.add(list);
		curPathIndex = pathStacks.indexOf(list);
		
		list.add(id);
	}
	
	/**
	 * 新的启动方式
	 * @param startType
	 * @return
	 */
	public int newStartPath(int startType) {
		int id = nextId();
		LogUtil.debug("PathManage", "新的启动方式 " + " id=" + id + ",startType=" + startType);
		startNewPath(id);
		
		// The marker bean holds only the start type. The next page entered into this path records
		// this id as its fromPathId.
		PathBean pathBean = new PathBean();
		pathBean.setStartType(startType);
		pathBeans.put(id, pathBean);
		
		return id;
	}
	
	public void putPathBean(int id, PathBean pathData) {
		pathBeans.put(id, pathData);
	}
	
	/**
	 * 更新页面信息
	 * @param id
	 * @param page
	 * @param pageId
	 * @param pageLocation
	 * @param pageCategory
	 */
	public void updatePageInfo(int id, String page, String pageId, String pageLocation, String pageCategory) {
		PathBean pathData = getPathData(id, true);
		LogUtil.debug("PathManage", "更新路径信息 " + " id=" + id + ",page=" + page 
				+ ",pageId=" + pageId + ",pageCategory=" + pageCategory+",className="+pathData.getClassName());
		
		pathData.setPage(page);
		pathData.setPage_id(pageId);
		pathData.setPage_location(pageLocation);
		pathData.setPage_category(pageCategory);
		
		putPathBean(id, pathData);
	}
	
	/**
	 * 更新路径数据
	 * @param id
	 * @param pathPrefix
	 * @param serialNumber
	 */
	public void updatePathData(int id, String pathPrefix, String serialNumber) {
		LogUtil.error("PathManage", "whb updatePathData() id=" + id + ",prefix=" + pathPrefix + ",serialNumber=" + serialNumber);
		PathBean pathData = getPathData(id, true);
		if (pathData == null) {
			pathData = new PathBean();
		}
		
		pathData.setPathPrefix(pathPrefix);
		pathData.setSerialNumber(serialNumber);
		
		putPathBean(id, pathData);
	}
	
	/**
	 * 获取当前页面数据
	 * @param id
	 * @return
	 */
	public PathBean getPathData(int id, boolean createIfNotExists) {
		LogUtil.error("PathManage", "whb getPathData() id=" + id);
		// Ids of 0 or below are never looked up, and the bean made for a missing id is not stored.
		if (id > 0 && pathBeans.containsKey(id)) {
			return pathBeans.get(id);
		} else {
			if (createIfNotExists) {
				return new PathBean();
			}
		}
		return null;
	}
	
	/**
	 * 获取来源页面数据 
	 * @param id
	 * @return
	 */
	public PathBean getFromPathData(Integer id) {
		PathBean pathData = getPathData(id, false);
		if (pathData != null && pathData.getFromPathId() != 0) {
			// When the recorded predecessor is gone, it is recomputed from the id's position in
			// the current path. The result may then be a new, unstored, empty bean.
			if (!pathBeans.containsKey(pathData.getFromPathId())) {
				pathData.setFromPathId(getLastPathId(id));
			}
			
			return getPathData(pathData.getFromPathId(), true);
		} else {
			return null;
		}
	}
	
	private int getLastPathId(Integer id) {
		int fromId = 0;
		
		// Looks only in the current path. Returns 0 when the path index is out of range, or when
		// the id is first or absent there.
		if (pathStacks != null && curPathIndex < pathStacks.size()) {
			List<Integer> path = pathStacks.get(curPathIndex);
			if (path == null) {
				LogUtil.error("PathManage", "getLastPathId() list=null");
			} else {
				int fromPositon = path.indexOf(id) - 1;
				LogUtil.debug("PathManage", "getLastPathId() " + " fromPositon=" + fromPositon);
				if (fromPositon >= 0) {
					fromId = path.get(fromPositon);
				}
			}
		} else {
			LogUtil.debug("PathManage", "getLastPathId() curPathIndex=" + curPathIndex);
		}
		
		return fromId;
	}
	
	/**
	 * 获取当前页面路径信息
	 * @return
	 */
	public String getPathInfo() {
		StringBuffer sb = new StringBuffer();
		
		// Clamps curPathIndex to the last path, writing the field. With no paths it becomes -1 and
		// the result is empty.
		if (curPathIndex >= 0 && curPathIndex >= pathStacks.size()) {
			curPathIndex = pathStacks.size() - 1;
		}
		
		if (curPathIndex < 0) {
			return "";
		}
		
		List<Integer> path = pathStacks.get(curPathIndex);
		// Each stored page adds its four fields and a comma, e.g. "page=A pageId=1 category=c
		// location=l,page=B ...,", so the result keeps a trailing comma.
		for (int pid : path) {
			if (pathBeans.containsKey(pid)) {
				PathBean pathData = pathBeans.get(pid);
				if (pathData != null) {
					sb.append("page=" + pathData.getPage());
					sb.append(" pageId=" + pathData.getPage_id());
					sb.append(" category=" + pathData.getPage_category());
					sb.append(" location=" + pathData.getPage_location());
				}
				sb.append(",");
			}
		}
		return sb.toString();
	}
	
	/**
	 * 打印路径信息
	 */
	public void printPath() {
		LogUtil.debug("PathManage", "path =" + getPathInfo());
	}
}
