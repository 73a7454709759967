/*
 * Base for message handlers identified by a non-null category string. Subclasses supply onMessage.
 * Equality and hashing depend only on the runtime class and that category, so two handlers of one
 * class with equal categories are equal.
 */
package com.quatevex.common.message;

import android.os.Bundle;

import java.util.Map;

/**
 * 消息处理器
 */
public abstract class CommandHandler implements HandlerInterface {

    private String category;

    /**
     * Null is rejected here and category has no setter, so the null branches in hashCode and
     * equals are never taken.
     */
    public CommandHandler(String category) {
        if (category == null) {
            throw new IllegalArgumentException("invalid CommandHandler category");
        }
        this.category = category;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // For category "a" this gives 31 * 1 + 97 = 128.
        result = prime * result + ((category == null) ? 0 : category.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CommandHandler other = (CommandHandler) obj;
        if (category == null) {
            if (other.category != null)
                return false;
        } else if (!category.equals(other.category))
            return false;
        return true;
    }

    @Override
    public abstract void onMessage(Map<String, Object> parameters, Bundle extraBundle);
}
