/*
 * Callback contract for module URL resolution, reporting SUCCESS or FAIL.
 */
package android.szy.windvane.module;

public interface WapModuleListener {
	int FAIL = 0;
	int SUCCESS = 1;

	void callback(String moduleName, String derectUrl, byte[] postData, int result, String errorDisc);
}
