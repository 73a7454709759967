/*
 * Declares the view, model and presenter roles for the tag picker. The presenter's getTagData
 * loads labels and hands them to the view's showTagList. The model adds, deletes and fetches tags
 * and reports each result through a DataCallBack.
 */
package com.bridarex.school.tag.contract;

import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

import java.util.ArrayList;
import java.util.List;

public interface BaseTagContract {


    interface IView extends IBaseParentView {

        void showTagList(List list);
    }


    interface IModel extends IBaseParentModel {

        void deleteTag(String tagName, DataCallBack callBack);

        void getTagData(DataCallBack<ArrayList<AlbumLabel>> callBack);

        void addTag(String tagName, DataCallBack callBack);

    }


    interface IPresenter extends IBaseParentPresenter {

        void getTagData();
    }

}
