/*
 * Bounded FIFO of DataPacket objects that begins accepting only at a key frame and counts the key
 * frames it holds. Insert, take, Clear, ClearAudioData and getQueueInfo are synchronized on the
 * instance. When full, the queue is emptied and again waits for a key frame.
 */
package com.elraro.sdk.v;

import android.util.Log;

import java.util.LinkedList;

public class PacketQueue {

	private int maxSize=150;
	private LinkedList<DataPacket> queue =new LinkedList<DataPacket>();
	/**
	 * While true, only packets whose key frame flag is 1 are accepted.
	 */
	private boolean bWaitKeyFrame= true;
    private int nKeyframeTotal=0;

	public PacketQueue()
	{

	}
	
	public PacketQueue(int nSize)
	{
		maxSize = nSize;
	}
	
    /**
     * Returns the live list rather than a copy.
     */
    public LinkedList<DataPacket>getQueue(){
		return queue;
	}
	/**
	 * On overflow the whole backlog is dropped, not just the oldest packet. With maxSize 150 and
	 * 150 packets queued, a non-key packet clears the queue, is itself refused, and false is
	 * returned.
	 */
	public  synchronized boolean InsertDataPacket(DataPacket dataPacket)
	{
		boolean bRet = false;
		if(maxSize<=queue.size())
		{
			queue.clear();
		    bWaitKeyFrame = true;
		    nKeyframeTotal = 0;
		}
	 
		if(false==bWaitKeyFrame || 1==dataPacket.getnKeyFrameFlag())
		{
			if(1==dataPacket.getnKeyFrameFlag())
			{
				nKeyframeTotal++;
			}
			if(queue.add(dataPacket))
			{
	            bWaitKeyFrame =false;
	            bRet = true;

			}
		}
		
		return bRet;
	}
	
	
	/**
	 * Removes and returns the head, or null when empty, and keeps nKeyframeTotal in step.
	 */
	public synchronized DataPacket GetDataPacket()
	{
		DataPacket dPacket =null;
		
		if (queue.size()>0) {
			 dPacket = queue.get(0);
			 
			 if(1==dPacket.getnKeyFrameFlag())
			{
				nKeyframeTotal--;
			}
			queue.remove(0);		
		}

		return dPacket;
	}
	
	public int getKeyframeTotal()
	{
		return nKeyframeTotal;
	}
	
	public  int GetSize()
	{
		return queue.size();
	}
	
	public  int GetMaxSize()
	{
		return maxSize;
	}
	
	public synchronized void Clear()
	{
		Log.d("queue", "queue is flushed!");
		queue.clear();
		bWaitKeyFrame = true;
		nKeyframeTotal = 0;
	}
	
	/**
	 * Each outer pass removes the first packet whose data type is 1, stopping early once none is
	 * left.
	 */
	public synchronized void ClearAudioData()
	{
		int nTotal = queue.size();
		
		for(int i=0;i<nTotal;i++)
		{
			DataPacket dPacket = null;
			
			for(int j=0;j<queue.size();j++)
			{
				if(1==queue.get(j).getnDataType())
				{
					dPacket = queue.get(j);
					break;
				}
			}
			
			if(null==dPacket)
				return;
			
			queue.remove(dPacket);
		}
	}
	
	/**
	 * Lists the time stamps of the queued packets, each followed by a space, or returns "no data"
	 * when the queue is empty.
	 */
	public synchronized String getQueueInfo()
	{
		String ret ="no data";
		for(int i=0;i<queue.size();i++)
		{
			if(0==i)
			{
					DataPacket tmpDataPacket = queue.get(i);
					ret = tmpDataPacket.getTimeStamp()+" ";
			}
			else
			{
					DataPacket tmpDataPacket = queue.get(i);
					ret += tmpDataPacket.getTimeStamp()+" ";
			}
		}
		return ret;
	}
	
}
