/*
 * Declares empty view, model and presenter interfaces for an audio introduction screen; they add
 * nothing to the base parent interfaces they extend.
 */
package com.bridarex.parent.media.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;

public class AudioIntroductionContract {

    public interface AudioIntroductionView extends IBaseParentView {

    }

    public interface AudioIntroductionModel extends IBaseParentModel{

    }

    public interface AudioIntroductionPresenter extends IBaseParentPresenter {

    }

}
