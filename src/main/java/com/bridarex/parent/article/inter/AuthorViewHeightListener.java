/*
 * Callback that receives the author view's new top position.
 */
package com.bridarex.parent.article.inter;

/**
 * 文章详情，作者view发生变化时的监听，包括view隐藏的，显示的，或者View position/size改变的
 * 
 */
public interface AuthorViewHeightListener {

	void getAuthorViewY(int top);
	
}
