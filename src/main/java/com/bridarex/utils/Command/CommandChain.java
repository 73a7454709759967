package com.bridarex.utils.Command;

/**
 * @说明: 命令链 in the settings page's form: items are added, then execute() runs the first and
 * each finished command's presenter moves the link on (CommandLink does the work).
 */
public class CommandChain extends CommandLink {

	public void add(CommandItem item) {
		if (item != null && item.getCommand() != null) {
			addCommandNode(item.getCommand());
		}
	}

	public void execute() {
		startTask();
	}
}
