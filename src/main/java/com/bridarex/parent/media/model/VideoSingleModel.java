package com.bridarex.parent.media.model;

import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.media.contract.VideoSingleContract;

/**
 * Adds nothing beyond BaseParentModel except taking the contract's model role.
 */
public class VideoSingleModel extends BaseParentModel implements VideoSingleContract.IModel {


}
