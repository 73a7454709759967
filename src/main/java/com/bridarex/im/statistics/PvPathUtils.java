/*
 * Copies navigation-path records kept by PathManager onto statistics beans, and stores a page
 * view's own page as a path record. Records are looked up by the page_category int. The fill
 * methods copy only non-blank fields, so a blank value leaves whatever the bean already had. Each
 * method catches any exception and only prints it, so a failure can leave a bean partly filled but
 * never reaches the caller.
 */
package com.bridarex.im.statistics;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;

public class PvPathUtils {
    public static void applyPagePath(PvBean pvBean, int page_category, int flag) {
        fillPvPage(pvBean, page_category);
        // The fill runs before the save, so the bean reads path data before this page writes its
        // own record for the category; only flag 1 saves.
        if(flag == 1){
            savePagePath(pvBean, page_category);
        }
    }

    public static void fillPvPage(PvBean pvBean, int page_category) {
        try {
            PathBean pathData = PathManager.getInstance().getFromPathData(page_category);
            // A null bean or no record for the category leaves the bean untouched.
            if(pvBean != null && pathData != null) {
                String page = pathData.getPage();
                if (!StringUtils2.isBlank(page)) {
                    pvBean.setF_page(page);
                }
                String page_id = pathData.getPage_id();
                if (!StringUtils2.isBlank(page_id)) {
                    pvBean.setF_page_id(page_id);
                }
                String page_location = pathData.getPage_location();
                if (!StringUtils2.isBlank(page_location)) {
                    pvBean.setF_page_location(page_location);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void fillEventPage(EventBean eventBean, int page_category) {
        try {
            PathBean fromPathData = PathManager.getInstance().getFromPathData(page_category);
            // page and page_id come from getPathData while page_location comes from
            // getFromPathData, so one event can mix two path records. Nothing is set unless
            // getPathData returns a path.
            PathBean pathData = PathManager.getInstance().getPathData(page_category, false);
            if(eventBean != null && pathData != null) {
                String page = pathData.getPage();
                if (!StringUtils2.isBlank(page)) {
                    eventBean.setF_page(page);
                }
                String page_id = pathData.getPage_id();
                if (!StringUtils2.isBlank(page_id)) {
                    eventBean.setF_page_id(page_id);
                }

                if(fromPathData != null) {
                    String page_location = fromPathData.getPage_location();
                    if (!StringUtils2.isBlank(page_location)) {
                        eventBean.setF_page_location(page_location);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void savePagePath(PvBean pvBean, int page_category) {
        try {
            PathBean pathBean = new PathBean();
            if(pvBean != null) {
                // Only page, category and id are copied; page_location is never set on this
                // record.
                pathBean.setPage(pvBean.getPage());
                pathBean.setPage_category(pvBean.getPage_category());
                pathBean.setPage_id(pvBean.getPage_id());
                // A null bean stores nothing, and an existing record for the category is left as
                // it was.
                PathManager.getInstance().putPathBean(page_category, pathBean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
