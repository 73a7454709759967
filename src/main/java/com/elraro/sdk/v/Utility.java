/*
 * Static helpers for a length-prefixed binary framing, plus byte, number and string conversions.
 * In a frame, bytes 0-3 hold a little-endian length, byte 4 is left unwritten, the payload starts
 * at offset 5 and one trailing byte follows. createPacket and strListTobytes build frames, and
 * decodePacket and byteToStrList read them back. A string-list payload is a run of entries, each a
 * 4-byte little-endian length followed by that many GB2312 bytes.
 */
package com.elraro.sdk.v;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
	/**
	 * Reads four bytes from intBegin as a little-endian int, with the byte at intBegin lowest,
	 * e.g. {0x01,0x02,0x00,0x00} gives 0x0201 = 513; returns -1 when fewer than four bytes remain.
	 */
	public static int bytesToInt(byte[] src, int intBegin) {
		int result;
		if(src.length < intBegin+4){
			result = -1;
			return result;
		}
		 result = 0x00000000;

		//Little-Endian
		for(int i=intBegin+3; i >= intBegin; i--)
		{
			//加前面解析的数
			result |= (src[i]&0xFF) << 8 * (i-intBegin);
			
		}
		
		return result;
	}
	
	/**
	 * intLen counts the entry bytes still to consume; parsing starts at offset 5, just past the
	 * frame header. It returns the strings gathered so far when a length is negative, exceeds
	 * intLen or would run past the array.
	 */
	public static Vector<String> byteToStrList(byte[] byteArray,int intLen){
		// Each entry: 4-byte little-endian length followed by GB2312 bytes
		int intPos = 5;
		Vector<String> vecStrList = new Vector<String>();
		while(intLen > 0){
		
			int intTemp = bytesToInt(byteArray, intPos);
			intPos+=4;
			intLen-=4;
			String strTemp = "";
			// A too-short array also ends here, because bytesToInt then returns -1.
			if(intTemp < 0){
				return vecStrList;
			}
			// A zero-length entry adds "" and consumes only its 4 length bytes.
			if(intTemp>0){
				if(intLen < intTemp || intPos > byteArray.length || byteArray.length - intPos < intTemp){
					return vecStrList;
				}
				byte[] byteTempArray = new byte[intTemp];
				System.arraycopy(byteArray, intPos, byteTempArray, 0, intTemp);
				try {
					strTemp = new String(byteTempArray,"gb2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			vecStrList.add(strTemp);
			intPos+=intTemp;
			intLen-=intTemp;
		}
		return vecStrList;
		
		
	}
	/**
	 * The buffer is entries+6 bytes and the header stores entries+2. Example ["ab"]: entries 6,
	 * buffer 12, header 8, bytes 5-8 hold 2, bytes 9-10 hold the text. An empty list is counted as
	 * 1, giving a 7-byte buffer with header 3.
	 */
	public static byte[] strListTobytes(Vector<String> vecStrList){
		byte[] bytes = null;
		try {
			int intLen = getStrListLength(vecStrList);
			intLen = (intLen>0)?intLen:1;
			bytes = new byte[intLen+6];
			
			int intPos = 0;
			byte[] intByte = intToByteArray((intLen+2));
			System.arraycopy(intByte, 0, bytes, intPos, 4);
			// Skipping byte 4 puts the first entry at offset 5, where byteToStrList starts
			// reading.
			intPos+=5;
			
			for(String strTemp: vecStrList){
				if("".equals(strTemp)){
					intByte = intToByteArray(0);
					System.arraycopy(intByte, 0, bytes, intPos, intByte.length);
					intPos+=intByte.length;
				}else{
					 byte[] byteStrTemp = strTemp.getBytes(Charset.forName("GB2312"));
					 intByte = intToByteArray((byteStrTemp.length));
					 System.arraycopy(intByte, 0, bytes, intPos, intByte.length);
					 intPos+=intByte.length;
					 
					 System.arraycopy(byteStrTemp, 0, bytes, intPos, byteStrTemp.length);
					 intPos+=byteStrTemp.length;
				}
			}
		} catch (InternalError e) {
			e.printStackTrace();
		}
		
		return bytes;
	}
	/**
	 * Counts 4 length bytes plus the GB2312 byte count per string, the same encoding the writer
	 * uses, so the buffer size matches what is written.
	 */
	public static int getStrListLength(Vector<String> vecStrList){
		int intLen = 0;
		for(String strTemp: vecStrList){
			intLen+=4;
			 byte[] byteTemp = strTemp.getBytes(Charset.forName("GB2312"));
			intLen+=byteTemp.length;
		}
		
		return intLen;
	}

	/**
	 * Little-endian: b[0] is the low byte, e.g. 258 gives {2,1,0,0}.
	 */
	public static byte[] intToByteArray(int n) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			b[i] = (byte) (n >> (i * 8) & 0xFF);
		}
		return b;
	}
	public static byte[] shortToByteArray(short n) {
		byte[] b = new byte[2];
		for (int i = 0; i < 2; i++) {
			b[i] = (byte) (n >> (i * 8) & 0xFF);
		}
		return b;
	}
	public static String reverseString(String strDst) {
		String StrResult = "";
		for (int i = strDst.length() - 1; i >= 0; i--)
			StrResult += strDst.charAt(i);
		return StrResult;
	}
	/**
	 * Frames a raw payload the same way as strListTobytes: the header holds payload length+2, the
	 * payload sits at offset 5, and the total is payload+6 bytes.
	 */
	public static byte[] createPacket(byte[] xmlStrArray) {
		byte[] bytes = null;
		try {
			int intLen = xmlStrArray.length +2;
			intLen = (intLen>0)?intLen:1;
			bytes = new byte[intLen+4];

			int intPos = 0;
			byte[] intByte = intToByteArray((intLen));
			System.arraycopy(intByte, 0, bytes, intPos, 4);
			intPos+=5;
			
			System.arraycopy(xmlStrArray, 0, bytes, intPos, xmlStrArray.length);
		} catch (InternalError e) {
			e.printStackTrace();
		}
		
		return bytes;
	}
	/**
	 * Drops the 5 leading bytes and the last byte; input shorter than 6 bytes gives a negative
	 * size and throws NegativeArraySizeException.
	 */
	public static byte[] decodePacket(byte[] xmlStrArray) {
		byte[] bytes = new byte[xmlStrArray.length-6];
		System.arraycopy(xmlStrArray, 5, bytes, 0, bytes.length);
		return bytes;

	}
	public static byte[] decodePacket1(byte[] xmlStrArray) {
		byte[] bytes = new byte[xmlStrArray.length-6];
		System.arraycopy(xmlStrArray, 5, bytes, 0, bytes.length);
		return bytes;

	}
	/**
	 * Each byte is made unsigned by adding 256 when negative, then shifted by its position. With
	 * bReverse true the byte at intBegin is lowest; otherwise the mirrored index makes it highest.
	 * Example {0x12,0x34}, begin 0, size 2: true gives 0x3412, false gives 0x1234.
	 */
	public static  long bytesToLong(byte[] src, int intBegin, int intSize, Boolean bReverse) {
		long result=-1;
		if(null == src || src.length < intBegin+intSize)
			return result;
		 result = 0x00000000;

		// bReverse: little-endian; otherwise big-endian
		for(int i=intSize+intBegin-1; i >= intBegin; i--)
		{
			long Temp = 0;
			if(bReverse){
				
				if( 0 > src[i])
					Temp =(long) src[i] + 256;
				else
					Temp = src[i];
			}
			else{
				if( 0 > src[intSize-1+intBegin*2-i])
					Temp = (long)src[intSize-1+intBegin*2-i] + 256;
				else
					Temp = src[intSize-1+intBegin*2-i];
			}
			
			Temp = Temp << (8 * (i-intBegin));
			result += Temp;
			
		}
		
		return result;
		
	}
	/**
	 * Returns the first offset where every tag byte matches, else -1; the tag is encoded with the
	 * platform default charset, and the i+j check keeps matches inside the array.
	 */
	public static int findTagIndex(String strTag,byte[] bytesSrc)
	{
		int intIndex = -1;
		byte[] bytesTag = strTag.getBytes();
		for(int i = 0; i < bytesSrc.length; i++)
		{
			int nFlag = 0;
			for(int j = 0; j < bytesTag.length; j++)
			{
				if(i+j < bytesSrc.length && bytesSrc[i+j] == bytesTag[j])
				{
					nFlag++;
				}
			}
			if(nFlag == bytesTag.length)
			{
				intIndex = i;
				break;
			}
		}
		
		return intIndex;
	}

	
	/**
	 * Keeps only the low four bytes, little-endian; higher bits are dropped.
	 */
	public static byte[] longToByteArray(long n) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			b[i] = (byte) ((n >> (i * 8)) & 0xFF);
		}
		return b;
	}
	public static byte[] longToByteArray(long n,int nSize) {
		byte[] b = new byte[nSize];
		for (int i = 0; i < nSize; i++) {
			b[i] = (byte) ((n >> (i * 8)) & 0xFF);
		}
		return b;
	}
	/**
	 * Decodes each byte in the range separately as GB2312 and appends it; returns "" for a null
	 * buffer or a range past its end.
	 */
	public static String bytesToString(byte[] buf, int nStart, int nLen) {
		if(null == buf || buf.length < nStart + nLen)
		{
			return "";
		}
		String strTemp = "";
		for(int i = nStart; i < nStart + nLen;i++)
		{
			try {
				String str = new String(new byte[]{buf[i]}, "GB2312");
				strTemp +=str ;
				  
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return strTemp;
	}
	
	/**
	 * 生成随机的数字字母组合的字符串，
	 * @param length 需要生成字符串的长度
	 */
	public static String getCharAndNumr(int length) {
		String val = "";
		Random random = new Random();
		for(int i = 0; i < length; i++) {
			// With charOrNum fixed to "num", each pass appends one random digit, so the result is
			// length digits, or "" when length is 0 or less.
			String charOrNum = "num"; // 输出字母还是数字
			if( "char".equalsIgnoreCase(charOrNum) ) { // 字符串
				int choice = random.nextInt(2) % 2 == 0 ? 65 : 97; //取得大写字母还是小写字母
				val += (char) (choice + random.nextInt(26));
			} else if( "num".equalsIgnoreCase(charOrNum) ) { // 数字
				val += String.valueOf(random.nextInt(10));
			}
		}
		return val;
	}	
	
	/**
	 * Removes every whitespace character, e.g. "a b\tc\n" gives "abc"; a null input throws inside
	 * the try and "" is returned.
	 */
	public static String stringFilter(String str){   
		String s = "";
	    try {  
	        String regEx="\\s*|\t|\r|\n";
	        Pattern p = Pattern.compile(regEx);   
	        Matcher m = p.matcher(str);
	        s = m.replaceAll("");
	    }      
	    catch (Exception e) {  
	        e.printStackTrace();
	    }  
	    return s;   
	}
	/**
	 * 过滤非数字
	 */
	public static String stringFilterNum(String str){   
		// Keeps only ASCII digits, tested one character at a time, e.g. "a1-2b3" gives "123".
		String strRet = "";
	    try {  
	        String regEx="[0-9]";
	        for (int i = 0; i < str.length(); i++) {
	        	String sTemp = str.substring(i, i+1);
	        	if(sTemp.matches(regEx))
	        	{
	        		strRet += sTemp;
	        	}
			}
	        
	    }      
	    catch (Exception e) {  
	        e.printStackTrace();
	    }  
	    return strRet;   
	}
	/**
	 * 获取当前语言版本 中文：0 和英文:1
	 */
	public static int getLangver(){
		// Returns 1 only when the default language contains "en" and not "zh"; any other language,
		// e.g. "fr", yields 0.
		int nResult = 0;
		Locale  iLocale = Locale.getDefault();
		String strLanguage = iLocale.getLanguage();
		if((!strLanguage.trim().toLowerCase().contains("zh")) && strLanguage.trim().toLowerCase().contains("en"))
		{
			nResult = 1;
		}
		return nResult;
	}
}
