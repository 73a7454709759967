/*
 * Presenter for the member search screen that keeps a keyword history in the app parameter cache
 * under "search_history_member", newest first and capped at ten entries. Both model factories
 * build a fresh MemberSearchModel from the stored Intent. loadHistory pushes the stored list to
 * the attached view, saveSearchHistory moves or inserts a keyword at the front, and
 * clearSearchHistory removes the key through both removeMemory and removeSp.
 */
package com.bridarex.chat.selectmember.search.presenter;

import android.content.Intent;

import com.bridarex.base.params.AppParams;
import com.bridarex.chat.selectmember.search.model.MemberSearchModel;
import com.bridarex.chat.selectmember.search.contract.MemberSearchContract;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.List;

public class MemberSearchPresenter extends BaseParentPresenter {
    private Intent intent;
    /**
     * Once an insert pushes the list past this size, the oldest entry is dropped.
     */
    private final static int MAX_HISTORY_SIZE = 10;//历史关键字最大数目

    public MemberSearchPresenter(Intent intent) {

        this.intent = intent;

    }

    @Override
    protected IBaseParentModel createParentModel() {

        return createSearchModel();
    }

    /**
     * Each call returns a new instance, so each model reads the Intent and cache again.
     */
    @Override
    protected IBaseModel createModel() {

        return createSearchModel();
    }

    protected MemberSearchModel createSearchModel() {

        return new MemberSearchModel(intent);
    }

    public void loadHistory() {

        try {

            // The attached view must implement MemberSearchContract.View; a null list is passed on
            // unchanged, and the view treats it as empty.
            if (!isViewDetached()) {

                List<String> list = AppParams.getInstance().getParamsCache().getList("search_history_member", String.class);
                ((MemberSearchContract.View)getAttachedView()).setHistoryAll(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clearSearchHistory() {

        AppParams.getInstance().getParamsCache().removeMemory("search_history_member");
        AppParams.getInstance().getParamsCache().removeSp("search_history_member");
    }

    public void saveSearchHistory(String search) {

        try {
            // Copying into a new list leaves the list returned by getList untouched until putList
            // stores the new one.
            List<String> keyWords = new ArrayList<>();
            List<String> list = AppParams.getInstance().getParamsCache().getList("search_history_member", String.class);
            if (list != null) {
                keyWords.addAll(list);
            }
            // remove(Object) drops only the first equal entry; lists saved here hold each keyword
            // once, so this moves a repeat rather than duplicating it.
            if (keyWords.contains(search)) {//如果有重复的先把它删除
                keyWords.remove(search);
            }
            // Example: history [b, a] plus "a" becomes [a, b]; a new keyword goes first and, if
            // that makes eleven entries, the one at index 10, the oldest, is removed.
            keyWords.add(0, search);
            if (keyWords.size() > MAX_HISTORY_SIZE) {
                keyWords.remove(MAX_HISTORY_SIZE);
            }
            AppParams.getInstance().getParamsCache().putList("search_history_member", keyWords);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
