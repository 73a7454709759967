/*
 * Singly linked queue of command nodes that counts how many have started. Nodes are appended once
 * during setup. startTask runs the head, and each later process call advances to the next node and
 * runs it. Once no node remains, process reports completion.
 */
package com.bridarex.utils.Command;

/**
 * @说明: 命令链
 * 
 */

public class CommandLink {

	public final static int COMMAND_NULL = 1001;
	public final static int COMMAND_RUNNING = 1002;
	public final static int COMMAND_COMPLEAD = 1003;

	private CommandNode mCurCommandNode = null;
	private CommandNode mLastCommandNode = null;

	private int nTaskCount = 0;
	private int nTaskIndex = 0;
	
	private boolean mLogin = false;

	public CommandNode getCurCommandNode() {
		return mCurCommandNode;
	}

	public void setCurCommandNode(CommandNode mCurCommandNode) {
		this.mCurCommandNode = mCurCommandNode;
	}
	
	

	public boolean isLogin() {
		return mLogin;
	}

	public void setLogin(boolean mLogin) {
		this.mLogin = mLogin;
	}

	/**
	 * Gives the percent of nodes started, using integer division: with 5 nodes and 2 started,
	 * 2*100/5 = 40.
	 */
	public int getProcess(){
		return (nTaskCount > 0) ? nTaskIndex * 100 / nTaskCount : 0; 
	}

	/**
	 * Keeps a head and a tail. The first node becomes the head and later ones are linked after the
	 * tail. Every call adds one to the count.
	 */
	public void addCommandNode(CommandNode node) {
		if (mCurCommandNode == null) {
			mCurCommandNode = node;
		} else if (mLastCommandNode == null && mCurCommandNode != null) {
			mLastCommandNode = node;
			mCurCommandNode.setNextNode(node);
		} else if ( mLastCommandNode != null) {
			mLastCommandNode.setNextNode(node);
			mLastCommandNode = node;
		}
		
		nTaskCount ++;
	}

	public CommandNode getNext() {
		return (mCurCommandNode != null) ? (mCurCommandNode = mCurCommandNode
				.getNext()) : null;
	}
	
	public int process(){
		int nRet = COMMAND_NULL;
		if (!run()) {
			nRet = COMMAND_COMPLEAD;
		}else {
			nRet = COMMAND_RUNNING;
		}
		return nRet;
	}
	
	/**
	 * Runs the head without moving past it, so the next run call advances to the second node.
	 */
	public void startTask(){
		if(mCurCommandNode != null){
			mCurCommandNode.run();
			nTaskIndex ++;	
		}
	}
	
	/**
	 * Returns false and clears both ends once the current node has no successor.
	 */
	public boolean run() {
		boolean nRet = false;
		CommandNode mCommandNode = getNext();
		if (mCommandNode != null) {
			nRet = true;
			mCommandNode.run();
			nTaskIndex ++;			
		} else {
			mCurCommandNode = null;
			mLastCommandNode = null;
		}
		return nRet;
	}
	
	public void finishLoginTask(){
		mCurCommandNode = null;
		mLastCommandNode = null;
    }
}
