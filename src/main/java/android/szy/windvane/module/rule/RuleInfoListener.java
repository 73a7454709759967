/*
 * Receives the result of an async rule lookup; errorCode 0 means success.
 */
package android.szy.windvane.module.rule;

public interface RuleInfoListener {

	public void onRuleGetResult(int errorCode, String erroDisc, String moduleName,
			RuleInfo info);
}
