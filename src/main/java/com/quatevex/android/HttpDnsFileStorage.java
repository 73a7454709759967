/*
 * Saves one string to a file named "httpdns" in the app's cache directory and reads it back.
 * setContext must supply a Context first. initialFile then builds the File lazily and, only for
 * writes, creates it when it is missing. write replaces the whole content and bumps a counter and
 * timestamp. read joins the lines without separators. Both take the write half of one lock, so
 * reads and writes never overlap.
 */
package com.quatevex.android;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HttpDnsFileStorage {

	private static String defaultFile = "httpdns";
	
	private static class Singleton{
		static HttpDnsFileStorage instance = new HttpDnsFileStorage();
	}

	/**
	 * Only the first non-null context is kept; later calls are ignored.
	 */
	private Context appContext = null;
	private File dirFile = null;
	private ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
	/**
	 * Incremented before the write, so a write that then fails is still counted.
	 */
	private int writeCount = 0;
	private long lastWriteTime = 0;
	
	public static HttpDnsFileStorage getInstance() {
		return Singleton.instance;
	}
	
	private HttpDnsFileStorage(){
		
	};
	
	public int getWriteFileCount(){
		
		mLock.readLock().lock();
		int writeFileNum = writeCount;
		mLock.readLock().unlock();

		return writeFileNum;
	}
	
	public long getLastWriteTime(){
		return lastWriteTime;
	}
	
	public void setContext(Context context){
		if(appContext == null && context != null){
			appContext = context;
		}
	}
	
	private void initialFile(boolean isRead){
	
		// The File object is built once; if the context or cache dir is missing, dirFile stays
		// null and read returns null.
		if(appContext != null && appContext.getCacheDir() != null && dirFile == null){
			String appPath = appContext.getCacheDir().getAbsolutePath();
			
			mLock.writeLock().lock();
			dirFile = new File(appPath, defaultFile);
			mLock.writeLock().unlock();
			
			if(!HttpDnsArgs.enableDebug()) {
			}
		}
		
		// Reads never create the file; only write(false) does.
		if(!isRead && dirFile != null && !dirFile.exists() ){

			try{
				mLock.writeLock().lock();
				dirFile.createNewFile();

			}catch (IOException e) {
				HttpDnsLog.Loge("httpdns", "httpDnsFileStroage create file failed: " + e.getMessage());
				return;
			}finally{
				
				mLock.writeLock().unlock();
			}
			
		}
		
	}

	public String read(){

		String result = null;
		StringBuffer strBuff = new StringBuffer();
		
		Boolean flags = false;
		
		FileReader reader = null;
		
		initialFile(true);
		if(dirFile == null)
		{
			return result;
		}
		
		try{
			mLock.writeLock().lock();
			if(!dirFile.exists()){
				// A missing file yields "" rather than null; the finally block still releases the
				// lock.
				return strBuff.toString();
			}
			
			reader = new FileReader(dirFile);
			
			BufferedReader bufferReader = new BufferedReader(reader);
			String buf;
			while ((buf = bufferReader.readLine()) != null) {
				// readLine strips line breaks, so "a\nb" written is read back as "ab".
				strBuff.append(buf);
			}
			
			HttpDnsLog.Logd("httpdns","read from file: " + strBuff);
			
			result = strBuff.toString();

		}catch (Exception e) {
			HttpDnsLog.Loge("httpdns", "httpDnsFileStroage open file failed at read: " + e.getMessage());
			flags = true;
		}finally{
			
			mLock.writeLock().unlock();
			
			//关闭文件
			if(reader != null){
				if(reader != null){
					try {
						reader.close();
					} catch (IOException e) {
						HttpDnsLog.Loge("httpdns", "httpDnsFileStroage close file failed at read " + e.getMessage());
					}
				}
			}
			
			if(flags)
			{
				// Any read exception turns the result into null, even if part of the file was
				// read.
				result = null;
			}

		}
		
		return result;
	}
	 
	public boolean write(String buffer){
		
		boolean result = false;
		if(buffer == null || buffer.length() < 0 || appContext == null) return result;
		
		initialFile(false);
		Boolean flags = false;
		
		BufferedWriter bufferWriter = null;
		
		try {
			mLock.writeLock().lock();
			if(dirFile.exists()){

				writeCount++;
				lastWriteTime = System.currentTimeMillis();
				// FileWriter without append truncates, so each write replaces the stored content
				// entirely.
				FileWriter writer = new FileWriter(dirFile);

				bufferWriter = new BufferedWriter(writer);
				bufferWriter.write(buffer);
				

			}else{
				// A file that initialFile could not create makes write return false without
				// counting.
				return false;
			}
		}catch (Exception e) {
			if(HttpDnsArgs.enableDebug()){
				HttpDnsLog.Loge("httpdns", "httpDnsFileStroage write cache failed: " + e.getMessage());
			}
			flags = true;
		} finally {
			
			//关闭BufferedWriter
			if(bufferWriter!= null){
				if(bufferWriter != null){
					try {
						bufferWriter.close();
					} catch (IOException e) {
						HttpDnsLog.Loge("httpdns", "httpDnsFileStroage close file failed at read " + e.getMessage());
						flags = true;
					}
				}			
			}
			
			mLock.writeLock().unlock();
			// True only when neither the write nor the close threw.
			if(!flags)
			{
				result = true;
			}
		}
		
		return result;
	}
}
