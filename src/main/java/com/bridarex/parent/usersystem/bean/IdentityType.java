package com.bridarex.parent.usersystem.bean;

/**
 * A family identity (relation) from the system config's identity list: the same bean as
 * com.elraro.entity.IdentityType (typeid, typename, sex).
 */
public class IdentityType extends com.elraro.entity.IdentityType {
}
