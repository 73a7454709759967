/*
 * Builds and parses a packet layout: a 4-byte little-endian length at offset 0, a byte at offset 4
 * left zero, the body from offset 5 and one trailing byte. packStrings and readStrings write and
 * read the body as GB2312 strings, each behind a 4-byte little-endian length, using intToBytes and
 * readInt. wrapPacket frames a ready body the same way and stripHeader takes the frame off again.
 * The rest are standalone helpers for byte order conversion, byte search, random digit strings and
 * text cleanup.
 */
package com.elraro.sdk.audio;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络包工具
 * 
 * 
 * 
 */
public class PacketUtils {

	public static int readInt(byte[] buffer, int pos) {
		// 判断缓冲区长度是否匹配，若不满足则返回-1
		if (buffer.length < pos + 4) {
			return -1;
		}
		// 将4个Byte整合成一个Int，数据包用的Little Endian排序
		int result = 0;
		for (int i = pos + 3; i >= pos; i--) {
			// Each byte is shifted by 8 times its offset from pos, so bytes 01 02 00 00 give
			// 0x0201 = 513.
			result = (0xff & buffer[i]) << ((i - pos) * 8) | result;
		}
		return result;
	}

	/**
	 * The unsigned value of len bytes (up to 8) at pos, little-endian when littleEndian (the packets'
	 * order, as readInt), else big-endian. Returns -1 when fewer than len bytes remain.
	 */
	public static long readLong(byte[] buffer, int pos, int len, boolean littleEndian) {
		if (buffer == null || len <= 0 || len > 8 || buffer.length < pos + len) {
			return -1;
		}
		long result = 0;
		for (int i = 0; i < len; i++) {
			// For little-endian the last byte is taken first: len 2 on bytes 34 12 reads pos+1
			// then pos, giving 0x1234.
			int index = littleEndian ? pos + len - 1 - i : pos + i;
			result = (result << 8) | (0xff & buffer[index]);
		}
		return result;
	}

	/**
	 * bufferLen counts body bytes from offset 5 on; each pass reads a 4-byte length, a length of 0
	 * or less yields "", and the strings read so far are returned once a declared length exceeds
	 * what is left.
	 */
	public static Vector<String> readStrings(byte[] buffer, int bufferLen) {
		Vector<String> buf = new Vector<String>();
		int bufferIndex = 5; // 指针初始在5
		byte[] subBuffer = null;
		String subString = "";
		// 当Buffer中仍有剩余数据时循环，每个子命令前都是4个Byte的长度
		while (bufferLen > 0) {
			// 从Buffer中获得子命令长度
			int subBufferLen = readInt(buffer, bufferIndex);
			bufferIndex += 4; // 跳过4个Byte
			bufferLen -= 4;

			if (subBufferLen > 0) {
				if (bufferLen < subBufferLen) {
					return buf;
				}
				
				// 从主Buffer中拷贝到子Buffer中，此时只有子命令的内容
				subBuffer = new byte[subBufferLen];
				System.arraycopy(buffer, bufferIndex, subBuffer, 0, subBufferLen);
				
				try {
					subString = new String(subBuffer, "gb2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					subString = "";
				}
			} else {
				subString = "";
			}
			buf.add(subString);
			// 计算剩余命令部分的长度
			bufferLen -= subBufferLen;
			bufferIndex += subBufferLen; // 跳过内容部分，读取下一个子命令
		}
		return buf;
	}

	public static byte[] packStrings(Vector<String> strings) {
		byte[] buffer = null;
		try {
			int totalLen = sizeOfStrings(strings);
			if (totalLen <= 0) {
				totalLen = 1;
			}
			// Buffer is body plus 6 and the length field stores body plus 2; one string "ab" gives
			// body 6, a 12-byte buffer and a length field of 8.
			buffer = new byte[totalLen + 6];

			// 首先写入命令的长度
			System.arraycopy(intToBytes(totalLen + 2), 0, buffer, 0, 4);

			int index = 5;
			byte[] buf = null;
			for (String str : strings) {
				// An empty string is written as a zero length with no content, which readStrings
				// turns back into "".
				if ("".equals(str)) {
					buf = intToBytes(0);
					System.arraycopy(buf, 0, buffer, index, buf.length);
					index += 4;
					continue;
				}
				buf = str.getBytes(Charset.forName("gb2312"));
				System.arraycopy(intToBytes(buf.length), 0, buffer, index, 4); // 命令名长度
				index += 4;
				System.arraycopy(buf, 0, buffer, index, buf.length); // 命令
				index += buf.length;
			}
		} catch (InternalError e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * 计算数组内数据长度
	 * 
	 * @return 数据长度
	 */
	public static int sizeOfStrings(Vector<String> strings) {
		// Counts the 4-byte prefix plus the GB2312 byte length of each string, matching what
		// packStrings writes.
		int size = 0;
		for (String str : strings) {
			size += 4;
			size += str.getBytes(Charset.forName("gb2312")).length;
		}
		return size;
	}

	public static byte[] intToBytes(int integer) {
		byte[] buffer = new byte[4];
		// 将基本类型拆分成4个Byte，其中基本类型为Little Endian的，
		// 第四个Byte其实是最高位，由低到高循环赋值
		for (int i = 0; i < buffer.length; i++) {
			// Least significant byte first, so 513 gives 01 02 00 00.
			buffer[i] = (byte) (integer >> (i * 8) & 0xff);
		}
		return buffer;
	}

	public static byte[] shortToBytes(short sh) {
		byte[] buffer = new byte[2];
		// 将基本类型拆分成2个Byte，其中基本类型为Little Endian的，
		// 第二个Byte其实是最高位，由低到高循环赋值
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = (byte) (sh >> (i * 8) & 0xff);
		}
		return buffer;
	}

	public static String reverse(String str) {
		String val = "";
		for (int i = str.length() - 1; i >= 0; i--) {
			val += str.charAt(i);
		}
		return val;
	}

	public static byte[] wrapPacket(byte[] body) {
		byte[] buf = null;
		try {
			int totalLen = body.length + 2;
			if (totalLen <= 0) {
				totalLen = 1;
			}
			// Same frame as packStrings: body plus 6 bytes, length field body plus 2, body copied
			// to offset 5.
			buf = new byte[totalLen + 4];
			// 首先写入命令的长度
			System.arraycopy(intToBytes(totalLen), 0, buf, 0, 4);
			System.arraycopy(body, 0, buf, 5, body.length);
		} catch (InternalError e) {
			e.printStackTrace();
		}
		return buf;
	}

	/**
	 * 除去数据包前5个字节的包头和最后一个字节。
	 */
	public static byte[] stripHeader(byte[] data) {
		// Needs at least 6 bytes; a 12-byte packet yields 6 bytes, taken from indexes 5 to 10.
		byte[] header = new byte[data.length - 6];
		System.arraycopy(data, 5, header, 0, header.length);
		return header;
	}

	/**
	 * 除去数据包前5个字节的包头和最后一个字节。
	 */
	public static byte[] removeHeader(byte[] data) {
		byte[] header = new byte[data.length - 6];
		System.arraycopy(data, 5, header, 0, header.length);
		return header;
	}

	/**
	 * A primitive boolean argument picks the other readLong overload; this one runs only for a
	 * Boolean object, and a null one throws when unboxed. With true, byte pos+k is shifted by 8k;
	 * with false the order is mirrored in the range, so byte pos goes highest.
	 */
	public static long readLong(byte[] buffer, int pos, int length,
			Boolean bigEndian) {
		// 判断缓冲区长度是否匹配，若不满足则返回-1
		if (buffer == null || buffer.length < pos + length) {
			return -1;
		}
		// 将length个Byte整合成一个long
		long result = 0;
		for (int i = pos + length - 1; i >= pos; i--) {
			if (bigEndian) {
				result = (long) (0xff & (buffer[i] < 0 ? buffer[i] + 256 : buffer[i])) << ((i - pos) * 8)
						| result;
			} else {
				result = (long) (0xff & (buffer[length - 1 + pos * 2 - i] < 0 ? buffer[length
						- 1 + pos * 2 - i] + 256 : buffer[length - 1 + pos * 2
						- i])) << ((i - pos) * 8) | result;
			}
		}
		return result;
	}

	/**
	 * Criteria is encoded with the platform default charset; returns the first offset where all
	 * its bytes match, or -1, and an empty criteria matches at 0 when buf is not empty.
	 */
	public static int indexOfBytes(String criteria, byte[] buf) {
		byte[] critB = criteria.getBytes();
		int numOfCriteria = -1;
		for (int i = 0; i < buf.length; i++) {
			int matched = 0;
			for (int ii = 0; ii < critB.length; ii++) {
				if (i + ii < buf.length && buf[i + ii] == critB[ii]) {
					matched++;
				}
			}
			if (matched == critB.length) {
				numOfCriteria = i;
				break;
			} else {
				numOfCriteria = -1;
			}
		}
		return numOfCriteria;
	}

	public static byte[] longToBytes(long v) {
		// Only the low 4 bytes are kept, least significant first; higher bits are dropped.
		byte[] buffer = new byte[4];
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = (byte) (v >> (i * 8) & 0xffL);
		}
		return buffer;
	}

	public static byte[] longToBytesOfLength(long v, int length) {
		byte[] buffer = new byte[length];
		for (int i = 0; i < buffer.length; i++) {
			// Java masks long shift distances to 6 bits, so for length over 8 byte 8 repeats byte
			// 0.
			buffer[i] = (byte) (v >> (i * 8) & 0xffL);
		}
		return buffer;
	}

	public static String bytesToString(byte[] b, int begin, int end) {

		String result = "";
		// Returns "" when end lies past the end of the array.
		if (b == null || b.length < end) {
			return result;
		}
		try {
			// The whole range is decoded at once, so two-byte GB2312 characters are joined.
			result = new String(b, begin, end - begin, "GB2312");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String randomString(int length) { // length表示生成字符串的长度
		// Each character is a digit 0 to 9 from a new Random, so length 3 may give 407.
		String base = "num";
		String str = "";
		// 随机生成字母字符串
		if (base.equalsIgnoreCase("char")) {
			Random random = new Random();
			for (int i = 0; i < length; i++) {
				int caseChar = (random.nextInt(2) % 2 == 0) ? 65 : 97;
				str += (char) (caseChar + random.nextInt(26)); // 26个英文字母
			}
		}
		// 随机生成数字字符串
		else if (base.equalsIgnoreCase("num")) {
			Random random = new Random();
			for (int i = 0; i < length; i++) {
				str += String.valueOf(random.nextInt(10));
			}
		}
		return str;
	}
	
	public static String removeWhitespace(String str) {
		String ret = "";
		try {
			// The pattern matches every whitespace run, so all spaces, tabs, CR and LF are
			// removed; a null input fails inside the try and gives "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			ret = m.replaceAll("");
		} catch (Exception e) {
			e.printStackTrace();
		}
        return ret;    
	}
	
	public static String extractDigits(String str) {
		String ret = "", temp = "";
		
		try {
			// Keeps only ASCII 0 to 9 in order, so "a1b22" gives "122"; a null input gives "".
			for (int i = 0; i < str.length(); i++) {
				temp = str.substring(i, i + 1);
				if (temp.matches("[0-9]")) {
					ret += temp;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return ret;    
	}
	
	public static int isEnglishLocale() {
		int ret = 0;
		String language = Locale.getDefault().getLanguage();
	    // Returns 1 when the language code contains "en" and not "zh", else 0.
	    if (!language.trim().toLowerCase().contains("zh") && language.trim().toLowerCase().contains("en")) {
	    	ret = 1;
	    }
	    return ret;
	}
}
