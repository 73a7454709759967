/*
 * Empty model for the video classroom, joining BaseParentModel's behaviour with the contract's
 * model interface.
 */
package com.bridarex.video.classroom;

import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.video.contract.VideoClassroomContract;

public class VideoClassroomModel extends BaseParentModel implements VideoClassroomContract.IModel{

}
