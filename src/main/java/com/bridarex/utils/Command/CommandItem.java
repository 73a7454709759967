package com.bridarex.utils.Command;

/**
 * @说明: one entry of a CommandChain, holding its command.
 */
public class CommandItem {

	private final CommandNode command;

	public CommandItem(CommandNode command) {
		this.command = command;
	}

	public CommandNode getCommand() {
		return command;
	}
}
