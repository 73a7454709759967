/*
 * Checked exception thrown when a rule's tk token check fails.
 */
package android.szy.windvane.module.rule;

public class RuleTokenException extends Exception {
	private static final long serialVersionUID = -6574016794558857121L;

	public RuleTokenException(String string) {
		super(string);
	}

}
