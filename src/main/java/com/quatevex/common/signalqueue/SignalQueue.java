/*
 * Routes named signals to subscribers and holds signals back for views that are inactive. bySignal
 * finds subscribers by signal name for dispatch, and byView groups the same subscribers by parent
 * view id for activation and removal. waiting keeps, per view id, the signals that arrived while a
 * subscriber of that view was inactive. dispatch sends each signal either straight to onSignal or
 * into waiting, and activateView later replays it. Every public method is synchronized on the
 * queue, so the three maps change together.
 */
package com.quatevex.common.signalqueue;

import android.text.TextUtils;

import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SignalQueue {
	private HashMap<String, List<SignalSubscriber>>	bySignal	= new HashMap<String, List<SignalSubscriber>>();
	private HashMap<String, List<SignalSubscriber>>	byView		= new HashMap<String, List<SignalSubscriber>>();
	/**
	 * Holds sets, so equal signals queued for one view collapse: dispatching name "x" with data 5
	 * twice while the view is inactive stores one entry.
	 */
	private HashMap<String, HashSet<Signal>>		waiting		= new HashMap<String, HashSet<Signal>>();

	public synchronized void addSubscriber(SignalSubscriber subscriber) {

		LogUtil.error("SignalQueue", "addToQueue() signal = "
				+ subscriber.getSignalName());
		if (!bySignal.containsKey(subscriber.getSignalName())) {
			List<SignalSubscriber> subs = new ArrayList<SignalSubscriber>();
			bySignal.put(subscriber.getSignalName(), subs);

		}
		// SignalSubscriber does not override equals, so this check and the byView check below
		// compare identity.
		if (!bySignal.get(subscriber.getSignalName()).contains(subscriber)) {
			bySignal.get(subscriber.getSignalName()).add(subscriber);

			// A subscriber enters byView only after it is newly added to bySignal, which keeps the
			// two maps in step.
			if (!byView.containsKey(subscriber.getParentViewId())) {
				List<SignalSubscriber> views = new ArrayList<SignalSubscriber>();
				byView.put(subscriber.getParentViewId(), views);
			}

			if (!byView.get(subscriber.getParentViewId()).contains(subscriber)) {
				byView.get(subscriber.getParentViewId()).add(subscriber);
				LogUtil.error("SignalQueue", "addToQueue() viewId = "
						+ subscriber.getParentViewId() + ",signalMap.size = "
						+ bySignal.size() + ",viewMap.size() ="
						+ byView.size());
			}
		}
	}

	public synchronized void removeView(String viewId) {

		if (byView.containsKey(viewId)) {
			for (SignalSubscriber item : byView.get(viewId)) {
				// Lists emptied here are removed from bySignal, so dispatch finds no key for a
				// signal with no subscribers left.
				if (bySignal.containsKey(item.getSignalName())) {
					LogUtil.error("SignalQueue", "removeQueue() signal = "
							+ item.getSignalName());
					bySignal.get(item.getSignalName()).remove(item);
					if (bySignal.get(item.getSignalName()).size() == 0) {
						bySignal.remove(item.getSignalName());
					}
				}
			}
			byView.remove(viewId);

			// Signals queued for the view are discarded and never delivered.
			if (waiting.containsKey(viewId)) {
				waiting.remove(viewId);
			}
			LogUtil.error("SignalQueue", "removeWaitQueue() viewId = " + viewId
					+ ",signalMap.size = " + bySignal.size()
					+ ",signals.size() = " + waiting.size()
					+ ",viewMap.size() =" + byView.size());

		}

	}

	public synchronized void dispatch(Signal signal) {

		if (bySignal.containsKey(signal.getName())) {
			LogUtil.error("SignalQueue", "activeSignalQueue() signal = "
					+ signal.getName());

			List<SignalSubscriber> list = bySignal.get(signal.getName());

			// Walks from the last added subscriber to the first, so newer subscribers receive the
			// signal first.
			for (int i = list.size() - 1; i >= 0; i--) {
				SignalSubscriber subscriber = list.get(i);
				// An inactive subscriber queues the signal under its own view id; several inactive
				// subscribers of one view store the signal once, because waiting holds a set.
				if (!subscriber.isActive()) {

					LogUtil.error("SignalQueue",
							"activeSignalQueue() notActive = "
									+ subscriber.getParentViewId());
					addToWait(subscriber, signal);
				} else {
					LogUtil.error("SignalQueue",
							"activeSignalQueue() Active = "
									+ subscriber.getParentViewId());
					subscriber.onSignal(signal);
				}
			}

			LogUtil.error("SignalQueue", "activeSignalQueue() signal = "
					+ signal.getName() + ",signalMap.size = "
					+ bySignal.size() + ",signals.size() = " + waiting.size()
					+ ",viewMap.size() =" + byView.size());

		}

	}

	public synchronized void activateView(String viewId) {
		if (waiting.containsKey(viewId)) {
			LogUtil.error("SignalQueue", "activeSignalSubScribes() viewId = " + viewId);

			List<SignalSubscriber> list = byView.get(viewId);

			// Each queued signal goes to every subscriber of this view with a matching name,
			// active or not; HashSet order, not arrival order, sets the sequence.
			for (Signal signal : waiting.get(viewId)) {
				
				for (SignalSubscriber subscriber : list) {
					if (subscriber.getSignalName().equals(signal.getName())) {
						subscriber.onSignal(signal);
					}
				}
				
			}
			// Cleared after replay so that a later activation does not deliver the same signals
			// again.
			waiting.remove(viewId);
			
			LogUtil.error("SignalQueue", "activeSignalSubScribes() viewId = " + viewId
					+ ",signalMap.size = " + bySignal.size()
					+ ",signals.size() = " + waiting.size()
					+ ",viewMap.size() =" + byView.size());
			
		}
	}

	private void addToWait(SignalSubscriber subscriber, Signal signal) {

		if (subscriber != null) {
			String parentViewId = subscriber.getParentViewId();
			LogUtil.error("SignalQueue", "addToWait() parentViewId = "
					+ parentViewId);
			// Subscribers with a null or empty view id, including those whose target is null, are
			// skipped, so the signal is dropped for them.
			if (!TextUtils.isEmpty(parentViewId)) {
				if (!waiting.containsKey(parentViewId)) {
					HashSet<Signal> messages = new HashSet<Signal>();
					waiting.put(parentViewId, messages);
				}
				waiting.get(parentViewId).add(signal);
				LogUtil.error("SignalQueue", "addToWait() signalMap.size = "
						+ bySignal.size() + ",waitMap.size() = "
						+ waiting.size() + ",viewMap.size() =" + byView.size());
			}
		}

	}

}
