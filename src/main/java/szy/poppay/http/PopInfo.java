/*
 * Request callback: success gets the MtopResponse, error gets a failure message.
 */
package szy.poppay.http;

import mtopsdk.mtop.domain.MtopResponse;

/**
*  网络请求状态的回调接口
*/
public interface PopInfo {

     void success(MtopResponse response);

     void error(String retMsg);

}
