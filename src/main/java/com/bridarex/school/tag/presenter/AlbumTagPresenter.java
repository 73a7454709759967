/*
 * Loads the label list for display. It shows a loading layout and fetches labels through an
 * AlbumTagModel. On success it keeps them in labelList, caches their names in AppParams under
 * "label_list", and hands the list to the attached view. On failure it shows the network error
 * layout instead.
 */
package com.bridarex.school.tag.presenter;

import com.bridarex.base.params.AppParams;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.school.tag.contract.BaseTagContract;
import com.bridarex.school.tag.model.AlbumTagModel;
import com.quatevex.common.inter.DataCallBack;

import java.util.ArrayList;
import java.util.List;

public class AlbumTagPresenter extends BaseTagPresenter {
    private List<AlbumLabel> labelList=new ArrayList<>();


    @Override
    protected BaseTagContract.IModel createTagModel() {
        return createAlbumTagModel();
    }


    /**
     * Never returns null, because the list is recreated if it was set to null; callers get the
     * live list, not a copy.
     */
    public List<AlbumLabel> getLabelList() {
        if(labelList==null){
            labelList=new ArrayList<>();
        }
        return labelList;
    }


    /**
     * Overridable hook behind createTagModel, letting a subclass supply a different AlbumTagModel.
     */
    protected AlbumTagModel createAlbumTagModel() {
        return new AlbumTagModel();
    }

    @Override
    public void getTagData() {
        ((BaseTagContract.IView) getAttachedView()).showLoadingLayout();
        ((AlbumTagModel) getModel()).getTagData(new DataCallBack() {

            @Override
            public void onSuccess(Object data) {
                handleLabels((ArrayList<AlbumLabel>) data);
            }

            // A null result still hides the status layout and shows the previous list unchanged; a
            // non-null one replaces the list's contents and rewrites the cached names in the same
            // order.
            public void handleLabels(ArrayList<AlbumLabel> data) {
                if (getAttachedView() != null) {
                    ((BaseTagContract.IView) getAttachedView()).hideStatusLayout();
                    if (data != null) {
                        getLabelList().clear();
                        getLabelList().addAll(data);
                        ArrayList<String> labelList=new ArrayList<>();
                        for(AlbumLabel albumLabel:data){
                            labelList.add(albumLabel.getLabelName());
                        }
                        AppParams.getInstance().getParamsCache().put("label_list",labelList);
                    }
                    ((BaseTagContract.IView) getAttachedView()).showTagList(getLabelList());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getAttachedView() != null) {
                    ((BaseTagContract.IView) getAttachedView()).showNetErrorLayout();
                }
            }

        });
    }
}
