/*
 * Loads one of two native libraries when the class is first loaded, choosing by the CPU features
 * listed in /proc/cpuinfo.
 */
package com.ralrenia;

import java.io.File;
import java.io.FileInputStream;

public class BaseAvcodec {

	static {
		// Load the NEON build of the native library when the CPU reports NEON support
		try{
			File f = new File("/proc/cpuinfo");
			FileInputStream fis = new FileInputStream(f);
			byte buf[] = new byte[10240];
			int len = fis.read(buf);
			String result = new String(buf, 0, len);
			fis.close();
			// If no Features line exists, indexOf returns -1 and substring throws, so the catch
			// block loads the non-NEON library.
			int index = result.indexOf("Features");
			result = result.substring(index);
			index = result.indexOf("\n");
			result = result.substring(0, index);
			System.out.println(result);
			if(result.contains("neon")){
				System.loadLibrary("VideoEditFastN");
			}else{
				System.loadLibrary("VideoEditFast");
			}
			
		}catch(Exception e){
			e.printStackTrace();
			System.loadLibrary("VideoEditFast");
		}
	}
}
