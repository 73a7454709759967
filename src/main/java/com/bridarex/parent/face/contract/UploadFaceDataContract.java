/*
 * Declares the roles for uploading face data. The presenter takes a book id, a data code and the
 * original data, and the model adds a DataCallBack for the result. The view receives either an
 * image URL or a bare failure.
 */
package com.bridarex.parent.face.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

public class UploadFaceDataContract {

    public interface IModel extends IBaseParentModel{

        void uploadFaceData(String bookId, String dataCode, String originaldata, DataCallBack callBack);
    }

    public interface IView extends IBaseParentView{

        void onUploadFaceDataSuccess(String imageUrl);

        void onUploadFaceDataFail();
    }

    public interface IPresenter extends IBaseParentPresenter{

        void uploadFaceData(String bookId, String dataCode, String originalData);
    }
}
