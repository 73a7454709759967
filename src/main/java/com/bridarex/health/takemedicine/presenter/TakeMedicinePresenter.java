/*
 * Declares TakeMedicinePresenter, a class with no fields or methods.
 */
package com.bridarex.health.takemedicine.presenter;

public class TakeMedicinePresenter {
}
