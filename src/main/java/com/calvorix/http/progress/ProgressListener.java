package com.calvorix.http.progress;

/**
 * Call the interface with the onloaded data
 *
 */
interface ProgressListener {
	/**
	 * Called with the bytes read and the total content length; done marks the final call.
	 */
	void update(long bytesRead, long contentLength, boolean done);
}
