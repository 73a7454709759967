package com.bridarex.school.presenter;

/**
 * Takes the life-record answers for a screen that shows no feed of its own (the record's web
 * page): every callback does nothing until a subclass overrides it.
 */
public class LifeRecordEventListener implements RecordLifeContract.LifeRecordFeedView {
}
