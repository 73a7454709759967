/*
 * Holds a server reply as an int result, a code string and an extra string; the result starts at
 * 0, extra at "0" and the code at null.
 */
package com.elraro.sdk.v;

public class MediaServerBack {
  private int  nResult=0;
  private String strCode;
  private String strExtra="0";
public int getnResult() {
	return nResult;
}
public void setnResult(int nResult) {
	this.nResult = nResult;
}
public String getStrCode() {
	return strCode;
}
public void setStrCode(String strCode) {
	this.strCode = strCode;
}
public String getStrExtra() {
	return strExtra;
}
public void setStrExtra(String strRxtra) {
	this.strExtra = strRxtra;
}  

}
