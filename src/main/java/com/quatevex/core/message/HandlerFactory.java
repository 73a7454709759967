/*
 * Lazily created singleton that passes registration and removal to LocalBroadcastFactory, using
 * each handler's own category as the grouping key.
 */
package com.quatevex.core.message;

public class HandlerFactory {

    private static HandlerFactory instance;
    
    public static HandlerFactory getInstance(){
        if(instance == null){
            instance = new HandlerFactory();
        }
        return instance;
    }
    
    public HandlerFactory regist(String command, HandlerInterface h){ 
        // Returns this so several commands can be chained on one call.
        LocalBroadcastFactory.getInstance().regist(h.getCategory(), command, h);
        return this;
    }
    public void unregistByCategory(String category){
        LocalBroadcastFactory.getInstance().unregistByCategory(category);
    }
    public void unregistAll(){
        LocalBroadcastFactory.getInstance().unregistAll();
    }
}
