/*
 * Click callbacks for a header view: the head image, a pet by type string, a family item by
 * position with its FamilyInfo, and several single actions.
 */
package com.bridarex.parent.home.inter;

import com.bridarex.parent.usersystem.bean.FamilyInfo;

public interface OnChildClickListener {

    void onClickHeadImage();

    void onClickPet(String petType);

    void onHeadItemClicked(int position, FamilyInfo bean);

    void onClickSwitchBaby();

    void onClickFamilyRank();

    void onClickCloseNewBaby();

    void onClickPetTis();
}
