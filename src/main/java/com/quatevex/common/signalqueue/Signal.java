/*
 * Named event with an optional data object, the unit that SignalBus and SignalQueue deliver to
 * subscribers.
 */
package com.quatevex.common.signalqueue;

public class Signal {
	private String		name;
	private Object		data;
	private boolean		pending;
	private boolean		sticky;

	public Signal(String name) {
		this.name = name;
	}

	public Signal(String name, Object data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public boolean isPending() {
		return pending;
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public boolean isSticky() {
		return sticky;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}

	/**
	 * Hashes the name alone when there is no data, otherwise the name joined with data.toString(),
	 * e.g. name "a" with data 1 hashes the string "a1".
	 */
	@Override
	public int hashCode() {
		if (data == null) {
			return name.hashCode();
		} else {
			return (name + data.toString()).hashCode();
		}
	}

	@Override
	public boolean equals(Object oobj) {
		Signal obj = (Signal) oobj;
		return (name.equals(obj.getName()))
				&& ((data == null && obj.getData() == null) || (data != null && data
						.equals(obj.getData())));
	}
}
