/*
 * Base for message handlers that carries a non-null category and bases identity on it: two
 * adapters are equal, and hash alike, only when they are of the same concrete class and have equal
 * categories. Subclasses supply onMessage, which the receiver built by LocalBroadcastFactory calls
 * with the parameter map and Bundle of each delivered message.
 */
package com.calvorix.message;

import android.os.Bundle;

import java.util.Map;

    /**
     * 消息处理器的抽象默认实现
     *
     */
    public abstract class HandlerAdapter implements HandlerInterface {

        private String category;

        public HandlerAdapter(String category) {
            super();
            // A null category is rejected because the category is the key under which receivers
            // are registered and later unregistered as a group.
            if (category == null) {
                throw new IllegalArgumentException("invalid CommandHandler category");
            }
            this.category = category;
        }

        public String getCategory() {
            return category;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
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
            HandlerAdapter other = (HandlerAdapter) obj;
            if (category == null) {
                if (other.category != null)
                    return false;
            } else if (!category.equals(other.category))
                return false;
            return true;
        }

        public abstract void onMessage(Map<String, Object> messageMaps, Bundle bundle);

    }
