/*
 * Extends the TaskInfo fields with a list of IntegralTaskGuide entries, each a context text and a
 * scorenumber string, plus taskexp and servertime strings and a double exprate, all set and read
 * through plain accessors.
 */
package com.quatevex.subscription.model.Task;

import java.io.Serializable;
import java.util.List;

public class LoginEveryDaysTask extends TaskInfo implements Serializable {

	private static final long serialVersionUID = 5224470231370296323L;

	/**
	 * The setter stores the list reference and the getter returns that same reference, so changes
	 * a caller makes through it show up here.
	 */
	private List<IntegralTaskGuide> guidelist;

	private String taskexp;

	private String servertime;

	/**
	 * 汇率
	 */
	private double exprate;

	public List<IntegralTaskGuide> getGuidelist() {
		return guidelist;
	}

	public void setGuidelist(List<IntegralTaskGuide> guidelist) {
		this.guidelist = guidelist;
	}

	/**
	 * Static nested type, so entries exist and serialize apart from any enclosing task.
	 */
	public static class IntegralTaskGuide implements Serializable {
		private static final long serialVersionUID = 493803657328464580L;

		private String context;

		private String scorenumber;

		public String getContext() {
			return context;
		}

		public void setContext(String context) {
			this.context = context;
		}

		public String getScorenumber() {
			return scorenumber;
		}

		public void setScorenumber(String scorenumber) {
			this.scorenumber = scorenumber;
		}

	}

	public String getTaskexp() {
		return taskexp;
	}

	public void setTaskexp(String taskexp) {
		this.taskexp = taskexp;
	}

	public String getServertime() {
		return servertime;
	}

	public void setServertime(String servertime) {
		this.servertime = servertime;
	}

	public double getExprate() {
		return exprate;
	}

	public void setExprate(double exprate) {
		this.exprate = exprate;
	}

}
