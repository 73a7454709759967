/*
 * Mutable holder for one media packet: its payload bytes plus width, height, frame rate, flags,
 * time values and type codes. Every method shown is a plain getter or setter.
 */
package com.elraro.sdk.v;

public class DataPacket {
	/**
	 * Declared payload length, stored apart from dataBuff and not checked against dataBuff.length
	 * here.
	 */
	private int nBuffLen; 
	private int nDragFalg; 
	private long lVideotime;
	private long lAudioEncodeInfo;	
	/**
	 * PacketQueue.getQueueInfo prints this value for each queued packet.
	 */
	private long timeStamp;
	private int nInitAudioTs;
	private int nSizeFlag;
	private int nFlipUpDown;
	private int nFlipUV;
	/**
	 * PacketQueue.ClearAudioData removes the packets whose value here is 1.
	 */
	private int nDataType;
	/**
	 * PacketQueue treats the value 1 as a key frame, both when deciding what to accept and when
	 * counting key frames.
	 */
	private int nKeyFrameFlag;
    private int nWidth= 0;
    private int nHeight= 0;
    private int nFrameRate;
    private double dMalv;
    private int nRotate;
    private int nFomart;
    private int decodetype=0;
    public int getnDragFalg() {
		return nDragFalg;
	}
	public void setnDragFalg(int nDragFalg) {
		this.nDragFalg = nDragFalg;
	}
	public long getlVideotime() {
		return lVideotime;
	}
	public void setlVideotime(long lVideotime) {
		this.lVideotime = lVideotime;
	}
	public int getnRotate() {
		return nRotate;
	}
	public void setnRotate(int nRotate) {
		this.nRotate = nRotate;
	}
	public double getDMalv() {
		return dMalv;
	}
	public void setDMalv(double dMalv) {
		this.dMalv = dMalv;
	}
	/**
	 * Payload stored by reference, so later writes to the array passed to setDataBuff show through
	 * here.
	 */
	private byte[] dataBuff= null;
    
	public void setnWidth(int nWidth){this.nWidth = nWidth;}
	public void setnHeight(int nHeight){this.nHeight = nHeight;}
	
	public int getnInitAudioTs() {
		return nInitAudioTs;
	}
	public void setnInitAudioTs(int nInitAudioTs) {
		this.nInitAudioTs = nInitAudioTs;
	}
	public int getnSizeFlag() {
		return nSizeFlag;
	}
	public void setnSizeFlag(int nSizeFlag) {
		this.nSizeFlag = nSizeFlag;
	}
	public int getnFlipUpDown() {
		return nFlipUpDown;
	}
	
	public void setnFlipUpDown(int nFlipUpDown) {
		this.nFlipUpDown = nFlipUpDown;
	}
	public int getnFlipUV() {
		return nFlipUV;
	}
	public void setnFlipUV(int nFlipUV) {
		this.nFlipUV = nFlipUV;
	}
	public int getnDataType() {
		return nDataType;
	}
	public void setnDataType(int nDataType) {
		this.nDataType = nDataType;
	}
	
	public long getAudioEncodeInfo() {
		return lAudioEncodeInfo;
	}
	public void setAudioEncodeInfo(long lAudioEncodeInfo) {
		this.lAudioEncodeInfo = lAudioEncodeInfo;
	}
	public int getnKeyFrameFlag() {
		return nKeyFrameFlag;
	}
	public void setnKeyFrameFlag(int nKeyFrameFlag) {
		this.nKeyFrameFlag = nKeyFrameFlag;
	}
	public void setTimeStamp(long _timeStamp)
	{
		this.timeStamp = _timeStamp;
	}
	public long getTimeStamp()
	{
		return timeStamp;
	}
	public int getnBuffLen() {
		return nBuffLen;
	}
	public void setnBuffLen(int nBuffLen) {
		this.nBuffLen = nBuffLen;
	}
	public byte[] getDataBuff() {
		return dataBuff;
	}
	public void setDataBuff(byte[] dataBuff) {
		this.dataBuff = dataBuff;
	}
	
	public int getFrameRate() {
		return nFrameRate;
	}
	public void setFrameRate(int nFrameRate) {
		this.nFrameRate = nFrameRate;
	}
	public int getnFomart() {
		return nFomart;
	}
	public void setnFomart(int nFomart) {
		this.nFomart = nFomart;
	}
	public int getDecodetype() {
		return decodetype;
	}
	public void setDecodetype(int decodetype) {
		this.decodetype = decodetype;
	}
	
	
	
}
