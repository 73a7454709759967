/*
 * Holds a volatile flag that starts true; waitUntilStopped polls it every 100 ms until another
 * thread calls setRunning(false).
 */
package com.bridarex.utils;

public class RunningFlag 
{
	private volatile boolean running = true;
	public RunningFlag()
	{
		running = true;
	}
	
	public void waitUntilStopped()
	{
		while (isRunning())
		{
			try
			{
				Thread.sleep(100);
			}
			catch (Exception e)
			{
				
			}
		}
	}
	public boolean isRunning()
	{
		return running;
	}
	public void setRunning(boolean running)
	{
		synchronized (RunningFlag.class)
		{
			this.running = running;
		}
	}
}
