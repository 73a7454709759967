package com.bridarex.health.takemedicine.bean;

/**
 * The answer to cancelling a medicine request (/health/dose/register/cancel/v1.0); its fields are not read.
 */
public class CancelMedicineBean {
}
