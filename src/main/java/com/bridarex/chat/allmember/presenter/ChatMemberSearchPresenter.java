/*
 * Keeps the member search history in the shared params cache under one key. loadSearchHistory
 * hands the stored list to the attached view. saveSearchHistory puts a new query first with no
 * duplicates and a cap of ten. clearSearchHistory deletes the list. The model is built from the
 * Intent given to the constructor.
 */
package com.bridarex.chat.allmember.presenter;

import android.content.Intent;

import com.bridarex.base.params.AppParams;
import com.bridarex.chat.allmember.contract.ChatMemberSearchContract;
import com.bridarex.chat.allmember.model.ChatMemberArgs;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.List;

public class ChatMemberSearchPresenter extends BaseParentPresenter{

    private static final int MAX_HISTORY_SIZE = 10;

    /**
     * The launch Intent handed to ChatMemberArgs whenever newModel builds the model.
     */
    private Intent    intent;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    public ChatMemberSearchPresenter(Intent intent) {
        this.intent = intent;
    }

    protected ChatMemberArgs newModel() {
        return new ChatMemberArgs(intent);
    }
    public void loadSearchHistory() {
        try {
            if (!isViewDetached()) {
                // Errors from reading the cache or casting the view are only logged, and the view
                // keeps its current history.
                List<String> his = AppParams.getInstance().getParamsCache().getList("search_history_chat_member", String.class);
                ((ChatMemberSearchContract.View) getAttachedView()).setHistoryAll(his);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored history; called from the clear-all button.
     */
    public void clearSearchHistory() {
        // Removing the key from both the persistent store and memory means a later read finds the
        // old list in neither.
        AppParams.getInstance().getParamsCache().removeSp("search_history_chat_member");
        AppParams.getInstance().getParamsCache().removeMemory("search_history_chat_member");
    }

    // Moves the search text to the front of the stored history and trims it to MAX_HISTORY_SIZE entries.
    public void saveSearchHistory(String text) {
        try {
            // The new list is built separately from the list read back, then written as a whole by
            // putList.
            List<String> temp = new ArrayList<>();
            List<String> his = AppParams.getInstance().getParamsCache().getList("search_history_chat_member", String.class);
            if (his != null) {
                temp.addAll(his);
            }
            if (temp.contains(text)) {
                temp.remove(text);
            }
            // Example: with stored history [b, a], saving a gives [a, b]. With ten entries and a
            // new query, the list briefly holds eleven, so removing index 10 drops the oldest.
            temp.add(0, text);

            if (temp.size() > MAX_HISTORY_SIZE) {
                temp.remove(MAX_HISTORY_SIZE);
            }
            AppParams.getInstance().getParamsCache().putList("search_history_chat_member",temp);



        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
