/*
 * Keeps one shared presenter holding a list of views and, when changBabyOnTask runs, calls
 * onChangeBaby on each registered view in the order they were added.
 */
package com.bridarex.school.presenter;

import java.util.ArrayList;
import java.util.List;

public class ChangeBabyPresenter implements ChangeBabyContract.presenter {
    private static ChangeBabyPresenter mChangeBabyPresenter;

    private List<ChangeBabyContract.ChangeBabyView> mChangeBabyViews;

    /**
     * Creates the single instance on first use; synchronized so concurrent first calls get the
     * same object.
     */
    public static synchronized ChangeBabyPresenter getChangeBabyPresenter() {
        if (mChangeBabyPresenter == null) {
            mChangeBabyPresenter = new ChangeBabyPresenter();
        }
        return mChangeBabyPresenter;
    }

    @Override
    public void changBabyOnTask() {
        // Does nothing before any view is registered, because the list is only created in
        // setChangeBabyView.
        if (mChangeBabyViews != null && mChangeBabyViews.size() > 0) {
            for (ChangeBabyContract.ChangeBabyView mChangeBabyView : mChangeBabyViews) {
                // A null can be stored, since registration does not reject it, so each entry is
                // checked here.
                if (mChangeBabyView != null) {
                    mChangeBabyView.onChangeBaby();
                }
            }
        }
    }

    public void setChangeBabyView(ChangeBabyContract.ChangeBabyView changeBabyView) {
        if (mChangeBabyViews == null) {
            mChangeBabyViews = new ArrayList<>();
        }

        // Registering the same view twice keeps one entry, so that view is notified once per
        // change.
        if (!mChangeBabyViews.contains(changeBabyView)) {
            mChangeBabyViews.add(changeBabyView);
        }
    }

    public void start() {

    }
}
