/*
 * Assembles binary command messages in one shared 1024-byte buffer held by a lazily created single
 * instance. Each Build method first calls freshBuffer to swap in an empty buffer and reset the
 * write position. It then appends a 4-byte session tag (TCMD reversed, so DMCT), a 1-byte message
 * type and fixed-width payload fields through the AddData overloads. Last, it copies the first
 * nLen bytes into a new array; nLen is summed separately from the field sizes and must equal the
 * bytes appended. Integers go out little-endian, and string fields are zero-padded to their fixed
 * width.
 */
package com.elraro.sdk.v;

import android.util.Log;

public class BuildMessage {
  /**
   * Upper bound on the bytes one message may hold; AddData refuses any append past it, and the
   * largest message here, the 145-byte three-argument login, fits well inside.
   */
  private final static int  MAX_BUFF_SIZE = 1024;
  /**
   * Shared write buffer, null until the first freshBuffer call, so an AddData call before that
   * throws NullPointerException.
   */
  private byte[]  m_szBuffer;

  /**
   * Write position in m_szBuffer, equal to the bytes appended since the last freshBuffer.
   */
  private int m_nUsed=0;
  private static BuildMessage instance = null;
  private final static String MEDIACMDSESSION = "TCMD"; 
   /**
    * Message type codes, each written as the byte right after the session tag.
    */
   private final static byte  MSG_CAPLOGIN       = 0;
   private final static byte   MSG_VIEWLOGIN =1;
   private final static byte MSG_VIEWLOGIN_ABB = 36;
    private final static byte MSG_KEEPALIVE = 4;
    private final static byte PTZCOMMAND = 5;
    private final static byte MSG_AUDIODREQ = 10;
    private final static byte MSG_PLAYBACKREQ = 11;
	private final static byte MSG_PLAYBACKCTL = 13;
	private final static byte MSG_HSCROLL 	  = 19;
	private final static byte MSG_VIEWLOGIN_VIDEOAUTHORIZEID=100;
	
	/**
	 * Creates the instance on the first call; all callers then share one buffer and one write
	 * position.
	 */
	public static BuildMessage getInstance() {
	    	if (instance == null) {
	    		synchronized (BuildMessage.class) {
					if (instance == null) {
						instance = new BuildMessage();
					}
				}	    		
	    	}
	        return instance;
	    }
	
	/**
	 * Splits value into 4 bytes, lowest byte first (little-endian); for example 258 (0x102) gives
	 * {2, 1, 0, 0} and -1 gives four 0xFF bytes.
	 */
	public  byte[] intToByteArray(int value)
	{ 
	                byte[] b = new byte[4]; 
	                for (int j=0;j<b.length; j++)
	                { 
	                                int offset = (j) * 8; 
	                                b[j] = (byte)((value >> offset) & 0xFF); 
	                } 
	                return b; 
	} 
	
	/**
	 * Same little-endian packing as intToByteArray, but keeps only the low 32 bits of value, so
	 * 0x100000005L yields {5, 0, 0, 0}.
	 */
	private byte[] longToByteArray(long value)
	{ 
	                byte[] b = new byte[4]; 
	                for (int j=0;j<b.length; j++)
	                { 
	                                int offset = (j) * 8; 
	                                b[j] = (byte)((value >> offset) & 0xFF); 
	                } 
	                return b; 
	} 
	/**
	 * Builds the string back to front one char at a time; every Build method uses it to turn TCMD
	 * into the tag DMCT.
	 */
	public  String ReverseString(String str)
	{
	    String result = "";   

	    for(int i = str.length() - 1; i >= 0; i--)
	    {                          
	        result += str.charAt(i);                  
	    }          
	    return result;
	}
	
	public boolean AddData(String strData)
	{
		// Encodes with the platform default charset, so the appended length is the byte count
		// rather than the char count.
		byte[] byteData=strData.getBytes();
		int nLen=byteData.length;
		
		return AddData(byteData,nLen);
	}

	public boolean AddData(byte[] byteData,int nLen)
    {
		// Appends only when the whole range fits, so a partial write never happens; on refusal
		// m_nUsed is unchanged and false is returned.
		if(MAX_BUFF_SIZE>=(m_nUsed+nLen))
		{
			System.arraycopy(byteData, 0, m_szBuffer, m_nUsed, nLen);	
			m_nUsed+=nLen;
			return true;
		}			
		return false;
    }
	
	/**
	 * Appends nData as exactly 4 little-endian bytes.
	 */
	public boolean AddData(int nData)
	{
	    byte[] byteInt=intToByteArray(nData);
		
		return AddData(byteInt,4);
	}
	
	/**
	 * Appends only the low 4 bytes of lData, so playback times travel as 32-bit values.
	 */
	private boolean AddData(long lData)
	{
	    byte[] byteInt=longToByteArray(lData);
		
		return AddData(byteInt,4);
	}
	
	public boolean AddData(byte bt)
	{
		// Appends one byte while room remains; once the buffer is full the byte is dropped.
		if(m_nUsed<MAX_BUFF_SIZE)
		{
			m_szBuffer[m_nUsed]=bt;	
			m_nUsed++;
		}
		
		return false;
	}
	
	/**
	 * Starts a new message: a new zero-filled 1024-byte array replaces the old one and m_nUsed
	 * returns to 0. Arrays returned earlier stay intact because they are copies.
	 */
	public void freshBuffer()
	{
		m_szBuffer=null;
		m_szBuffer = new byte[MAX_BUFF_SIZE];	
		m_nUsed=0;		
	}
	/**
	 * Viewer login: tag, type 1, 20-byte password field and 30-byte camera id field, so 4 + 1 + 20
	 * + 30 = 55 bytes.
	 */
	public byte[] BuildLoginMsg(String sxtID)
	{
		freshBuffer();
		
		String strPsw = "VIEW_PASSWORD";
        byte[] szPsw = strPsw.getBytes();
		byte[] szsxtID=sxtID.getBytes();
		
		// New arrays start zeroed, so shorter strings end up zero-padded; a string whose bytes
		// exceed the field width makes System.arraycopy throw IndexOutOfBoundsException.
		byte[] bytePwd =new byte[20];
		byte[] byteSxtID =new byte[30];
		
        System.arraycopy(szPsw, 0, bytePwd, 0, szPsw.length);
		System.arraycopy(szsxtID, 0, byteSxtID, 0, szsxtID.length);
		
		byte[] byteSession = ReverseString("TCMD").getBytes();		
	   int nLen=bytePwd.length+byteSession.length+byteSxtID.length+1;
		
		AddData(byteSession,byteSession.length);
		AddData(MSG_VIEWLOGIN);
		AddData(bytePwd,bytePwd.length);
		AddData(byteSxtID,byteSxtID.length);
		Log.d("receive", "login msg:" +m_szBuffer);
        // Copies only the bytes written, so the caller gets an array sized to the message instead
        // of the 1024-byte buffer.
        byte[] buf = new byte[nLen];
        System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
		return buf;
	}
	
	/**
	 * Login variant in which the id is followed by a 30-byte field left all zero and then the int
	 * 1 as 4 little-endian bytes: 4 + 1 + 20 + 30 + 30 + 4 = 89 bytes.
	 */
	public byte[] BuildLoginMsgNew(String sxtID)
	{
		freshBuffer();
		
		String strPsw = "VIEW_PASSWORD";
        byte[] szPsw = strPsw.getBytes();
		byte[] szsxtID=sxtID.getBytes();
		
		byte[] bytePwd =new byte[20];
		byte[] byteSxtID =new byte[30];
		byte[] byteYzm =new byte[30];
		
		int nNewFalg = 1;
		
        System.arraycopy(szPsw, 0, bytePwd, 0, szPsw.length);
		System.arraycopy(szsxtID, 0, byteSxtID, 0, szsxtID.length);
		
		byte[] byteSession = ReverseString("TCMD").getBytes();		
	   int nLen=byteSession.length+1+bytePwd.length+byteSxtID.length+byteYzm.length+4;
	   
		AddData(byteSession,byteSession.length);
		AddData(MSG_VIEWLOGIN);
		AddData(bytePwd,bytePwd.length);
		AddData(byteSxtID,byteSxtID.length);
		AddData(byteYzm,byteYzm.length);
		AddData(nNewFalg);
	    Log.d("receive", "login msg:" +m_szBuffer);
      byte[] buf = new byte[nLen];
      System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 

	 return buf;
	}
	
	/**
	 * Login with type 100 that adds auth in a 40-byte zero-padded field after the id: 4 + 1 + 20 +
	 * 30 + 40 = 95 bytes, so auth must fit in 40 bytes.
	 */
	public byte[] BuildLoginMsg2(String sxtID,String auth)
	{
		freshBuffer();
		
		String strPsw = "VIEW_PASSWORD";
        byte[] szPsw = strPsw.getBytes();
		byte[] szsxtID=sxtID.getBytes();
		byte[] szAuth =auth.getBytes();
		
		byte[] bytePwd =new byte[20];
		byte[] byteSxtID =new byte[30];
		byte[] byteAuth =new byte[40];
		
        System.arraycopy(szPsw, 0, bytePwd, 0, szPsw.length);
		System.arraycopy(szsxtID, 0, byteSxtID, 0, szsxtID.length);
		System.arraycopy(szAuth, 0, byteAuth, 0, szAuth.length);
		
		byte[] byteSession = ReverseString("TCMD").getBytes();		
	   int nLen=byteSession.length+1+bytePwd.length+byteSxtID.length+byteAuth.length;
		
		AddData(byteSession,byteSession.length);
		AddData(MSG_VIEWLOGIN_VIDEOAUTHORIZEID);
		AddData(bytePwd,bytePwd.length);
		AddData(byteSxtID,byteSxtID.length);
		AddData(byteAuth,byteAuth.length);
		Log.d("receive", "login msg:" +m_szBuffer);
        byte[] buf = new byte[nLen];
        System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
		return buf;
	}

	/**
	 * Login with type 36 in which the id is followed by a 30-byte all-zero field, then userID and
	 * nodeID in 30-byte fields each: 4 + 1 + 20 + 30 + 30 + 30 + 30 = 145 bytes.
	 */
	public byte[] BuildLoginMsg(String sxtID,String userID,String nodeID)
	{
		freshBuffer();
		
		String strPsw = "VIEW_PASSWORD";
        byte[] szPsw = strPsw.getBytes();
		byte[] szsxtID=sxtID.getBytes();
		
		byte[] bytePwd =new byte[20];
		byte[] byteSxtID =new byte[30];
		
        System.arraycopy(szPsw, 0, bytePwd, 0, szPsw.length);
		System.arraycopy(szsxtID, 0, byteSxtID, 0, szsxtID.length);
		
		byte[] byteSession = ReverseString(MEDIACMDSESSION).getBytes();		
		AddData(byteSession,byteSession.length);
		AddData(MSG_VIEWLOGIN_ABB);
		AddData(bytePwd,bytePwd.length);
		AddData(byteSxtID,byteSxtID.length);
		
		byte[] bytCheckValue =new byte[30];
		AddData(bytCheckValue,bytCheckValue.length);
		
		byte[] szUserId = userID.getBytes();
		byte[] szNodeId = nodeID.getBytes();
		byte[] bytUserId = new byte[30];
		byte[] bytNodeId = new byte[30];	
		System.arraycopy(szUserId, 0, bytUserId, 0, szUserId.length);
		System.arraycopy(szNodeId, 0, bytNodeId, 0, szNodeId.length);
		
		AddData(bytUserId,bytUserId.length);
		AddData(bytNodeId,bytNodeId.length);
		
		 // The trailing 30 counts the all-zero field appended before the user id.
		 int nLen=byteSession.length+1+bytePwd.length+byteSxtID.length+bytUserId.length+bytNodeId.length+30;
		 byte[] buf = new byte[nLen];
	     System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
		
		return buf;
	}
	
	/**
	 * Eight-byte PTZ command; each int argument is cast to a byte and keeps only its low 8 bits,
	 * so 300 is sent as 44.
	 */
	public byte[] BuildPTZMsg(int nFunc,int nCtrl,int nSpeed)
	{
			freshBuffer();
			
			byte[] byteSession = ReverseString("TCMD").getBytes();		
			int nLen=byteSession.length+1+3;
			
			AddData(byteSession,byteSession.length);
			AddData(PTZCOMMAND);
			AddData((byte)nFunc);
			AddData((byte)nCtrl);
			AddData((byte)nSpeed);
			
			 byte[] buf = new byte[nLen];
			 System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
             return buf;
	}

	  /**
	   * Tag, type 10, then nStas as 4 little-endian bytes, 9 bytes in all.
	   */
	  public  byte[] BuildTalkMsg(int nStas)
	 {
		 freshBuffer();
			
			byte[] byteSession = ReverseString("TCMD").getBytes();		
			int nLen=byteSession.length+1+4;
			
			AddData(byteSession,byteSession.length);
			AddData(MSG_AUDIODREQ);
			AddData(nStas);
			
			 byte[] buf = new byte[nLen];
		     System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
		     
             return buf;
	 }
	  
	  /**
	   * Five-byte message made of the tag plus the literal type byte 25; BuildOutTalkMsg is
	   * identical except that it uses 26.
	   */
	  public byte[] BuildInTalkMsg()
	  {
		  freshBuffer();
			
			byte[] byteSession = ReverseString("TCMD").getBytes();		
			int nLen=byteSession.length+1;
			
			AddData(byteSession,byteSession.length);
			AddData((byte)25);
			
			 byte[] buf = new byte[nLen];
		     System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
		     
             return buf;
	  }
	  
	  public byte[] BuildOutTalkMsg()
	  {
		  freshBuffer();
			
			byte[] byteSession = ReverseString("TCMD").getBytes();		
			int nLen=byteSession.length+1;
			
			AddData(byteSession,byteSession.length);
			AddData((byte)26);
			
			 byte[] buf = new byte[nLen];
		     System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
		     
             return buf;
	  }


	  /**
	   * Playback request: tag, type 11, the type byte, lStart and lEnd at 4 bytes each, then the
	   * 30-byte id: 4 + 1 + 1 + 4 + 4 + 30 = 44 bytes.
	   */
	  public byte[] BuildPlaybackMsg( byte type, long lStart, long lEnd,String sxtID )
	 {
	    freshBuffer();
			
		byte[] szsxtID=sxtID.getBytes();
		
		byte[] byteSxtID =new byte[30];
		
		System.arraycopy(szsxtID, 0, byteSxtID, 0, szsxtID.length);
		
		byte[] byteSession = ReverseString("TCMD").getBytes();		
	   // The 8 covers both times at 4 bytes each, because the long overload writes only 4 bytes.
	   int nLen=byteSession.length+byteSxtID.length+1+1+8;
		
		AddData(byteSession,byteSession.length);
		AddData(MSG_PLAYBACKREQ);
		AddData(type);
		AddData(lStart);
		AddData(lEnd);
		AddData(byteSxtID,byteSxtID.length);
		 byte[] buf = new byte[nLen];
	     System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
	     
        return buf;
	 }  

	   /**
	    * Tag, type 13, then nCtrl and nParm as 4 little-endian bytes each, 13 bytes in all.
	    */
	   public byte[] BuildPlaybackCtrlMsg( int nCtrl, int nParm )
	 {
			freshBuffer();
			
			byte[] byteSession = ReverseString("TCMD").getBytes();		
			int nLen=byteSession.length+1+4+4;
			
			AddData(byteSession,byteSession.length);
			AddData(MSG_PLAYBACKCTL);
			AddData(nCtrl);
			AddData(nParm);
			
			 byte[] buf = new byte[nLen];
			  System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
			
			return buf;
	 }
	 /**
	  * Tag, type 19 and the low 32 bits of lTime, 9 bytes in all.
	  */
	 public byte[] BuildPlaybackDragMsg(long lTime)
	 {
		 freshBuffer();
			
			 byte[] byteSession = ReverseString("TCMD").getBytes();		
			int nLen=byteSession.length+1+4;
			
			AddData(byteSession,byteSession.length);
			AddData(MSG_HSCROLL);
			AddData(lTime);
			
			 byte[] buf = new byte[nLen];
			 System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
			
			return buf;
	 }

	/**
	 * Same 55-byte layout as the one-argument BuildLoginMsg, but with type 0 and a different
	 * password string.
	 */
	public byte[] BuildBokeMediaLoginRequest(String sxtID) {
		freshBuffer();
		
		String strPsw = "CAPTURE_PASSWORD";
        byte[] szPsw = strPsw.getBytes();
		byte[] szsxtID=sxtID.getBytes();
		
		byte[] bytePwd =new byte[20];
		byte[] byteSxtID =new byte[30];
		
        System.arraycopy(szPsw, 0, bytePwd, 0, szPsw.length);
		System.arraycopy(szsxtID, 0, byteSxtID, 0, szsxtID.length);
		
		byte[] byteSession = ReverseString("TCMD").getBytes();		
	   int nLen=bytePwd.length+byteSession.length+byteSxtID.length+1;
		
		AddData(byteSession,byteSession.length);
		AddData(MSG_CAPLOGIN);
		AddData(bytePwd,bytePwd.length);
		AddData(byteSxtID,byteSxtID.length);
        byte[] buf = new byte[nLen];
        System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
		return buf;
	}

	/**
	 * The caller supplies the type byte, so the message is just the tag and that byte.
	 */
	public byte[] BuildBokeTalkMsg(byte byteStas) {
		freshBuffer();
			
			byte[] byteSession = ReverseString("TCMD").getBytes();		
			int nLen=byteSession.length+1;
			
			AddData(byteSession,byteSession.length);
			AddData(byteStas);
			
			 byte[] buf = new byte[nLen];
		     System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
		     
            return buf;
	}

	/**
	 * Tag plus type 4, 5 bytes in all.
	 */
	public byte[] BuildBokeAliveCommd() {
		freshBuffer();
		
		byte[] byteSession = ReverseString("TCMD").getBytes();		
		int nLen=byteSession.length+1;
		
		AddData(byteSession,byteSession.length);
		AddData(MSG_KEEPALIVE);
		
		 byte[] buf = new byte[nLen];
	     System.arraycopy(m_szBuffer, 0, buf, 0, nLen); 
	     
        return buf;
	}
}
