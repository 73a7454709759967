package com.elraro.entity;

/**
 * The baby's school (id, name, logo, start picture...), as the old app receives it with the baby
 * data. The fields are those of the newer school bean.
 */
public class SchoolInfo extends com.quatevex.subscription.model.SchoolInfo {
}
