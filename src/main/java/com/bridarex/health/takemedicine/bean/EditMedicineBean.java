package com.bridarex.health.takemedicine.bean;

/**
 * The answer to editing a medicine request (/health/dose/register/update/v1.0); its fields are not read.
 */
public class EditMedicineBean {
}
