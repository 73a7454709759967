/*
 * Pairs a signal name with a target and forwards the activity check, delivery and view id to it.
 * With a null target it reports inactive, ignores signals and returns "" as its view id.
 */
package com.quatevex.common.signalqueue;

public class SignalSubscriber implements SignalQueueInterface {
	private String					signalName;
	private SignalQueueInterface	target;
	
	public SignalSubscriber(String signalName, SignalQueueInterface target){
		this.signalName = signalName;
		this.target = target;
	}

	@Override
	public boolean isActive() {
		return (target != null) ? target.isActive() : false;
	}

	@Override
	public void onSignal(Signal signal) {
		if (null != target){
			target.onSignal(signal);
		}
	}
	
	public String getSignalName(){
		return signalName;
	}
	
	
	@Override
	public String getParentViewId() {
		return (target != null) ? target.getParentViewId() : "";
	}
	
	public SignalQueueInterface getTarget(){
		return target;
	}
}
