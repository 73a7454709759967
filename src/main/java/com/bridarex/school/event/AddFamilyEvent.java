/*
 * Event that carries an AddFamilyBody, so code receiving BaseEvent instances can read the
 * add-family result. The constructor sets the body and the setter can replace it.
 */
package com.bridarex.school.event;

import com.bridarex.school.bean.AddFamilyBody;
import com.quatevex.common.bean.BaseEvent;

/**
 * @ClassName: AddFamilyEvent
 * @Package: com.bridarex.school.event
 */

public class AddFamilyEvent extends BaseEvent {

    private AddFamilyBody addFamilyUserInfo;

    public AddFamilyEvent(AddFamilyBody addFamilyUserInfo) {
        this.addFamilyUserInfo = addFamilyUserInfo;
    }

    public AddFamilyBody getAddFamilyUserInfo() {
        return addFamilyUserInfo;
    }

    public void setAddFamilyUserInfo(AddFamilyBody addFamilyUserInfo) {
        this.addFamilyUserInfo = addFamilyUserInfo;
    }
}
