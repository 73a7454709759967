/*
 * Binds the audio introduction view and model types to BaseParentPresenter and adds no behaviour
 * of its own.
 */
package com.bridarex.parent.media.presenter;

import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.media.contract.AudioIntroductionContract;

public class AudioIntroductionPresenter extends BaseParentPresenter<AudioIntroductionContract.AudioIntroductionView, AudioIntroductionContract.AudioIntroductionModel>  {
}
