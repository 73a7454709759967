/*
 * Base handler that fixes its category at construction and bases equality and hash code on class
 * plus category, leaving onMessage to subclasses.
 */
package com.quatevex.core.message;

import android.os.Bundle;

import java.util.Map;

public abstract class HandlerAdapter implements HandlerInterface {
    private String category;
    public HandlerAdapter(String category){
        // Rejecting null here means the null branches in hashCode and equals never run for objects
        // built through this constructor.
        if(category == null) throw new IllegalArgumentException("invalid CommandHandler category");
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
        result = prime * result + ((category == null) ? 0 : category.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison means two different anonymous subclasses with the same category
        // are not equal.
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

    @Override
    abstract public void onMessage(Map<String,Object> parameters, Bundle b);
}
