/*
 * Callback that receives a readable time label and a yyyy-MM-dd HH:mm string.
 */
package com.bridarex.health.takemedicine.dialog;

public interface PickDateMedicineListener {

	boolean onPickDataTime(String localTime,String netTime);

}
