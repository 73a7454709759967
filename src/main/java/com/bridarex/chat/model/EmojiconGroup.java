/*
 * Mutable group of emojicons that carries an index, an optional label and an Emojicon.Type shared
 * by the group.
 */
package com.bridarex.chat.model;

import java.util.List;

/**
 * 表情分组实体
 */
public class EmojiconGroup {
	
	private int index;
	private List<Emojicon> emojicons;
	private String label;
	private Emojicon.Type type;

	public EmojiconGroup(){
	    
	}
	
	/**
	 * The two-argument form defaults type to NORMAL, while the no-argument form leaves type null;
	 * label stays null until setLabel is called.
	 */
	public EmojiconGroup(int index, List<Emojicon> emojicons){
		this.index = index;
		this.emojicons = emojicons;
		this.type = Emojicon.Type.NORMAL;
	}
	
	public EmojiconGroup(int index, List<Emojicon> emojicons, Emojicon.Type type){
        this.index = index;
        this.emojicons = emojicons;
        this.type = type;
    }
	
	/**
	 * Returns the stored list reference, so callers that change it change this group.
	 */
	public List<Emojicon> getEmojicons() {
		return emojicons;
	}
	public void setEmojicons(List<Emojicon> emojicons) {
		this.emojicons = emojicons;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Emojicon.Type getType() {
		return type;
	}
	public void setType(Emojicon.Type type) {
		this.type = type;
	}
}
