/*
 * Base of the command chain: each node holds a next link and a package-private run that
 * CommandLink invokes.
 */
package com.bridarex.utils.Command;

/**
 * @说明: 命令节点 
 *
 */

public abstract class CommandNode {

	private CommandNode mNextNode = null;

	CommandNode() {}
	
	public CommandNode getNext() {
		return mNextNode;
	}

	public void setNextNode(CommandNode mCommandNode) {
		this.mNextNode = mCommandNode;
	}
	
	abstract void run();
}
