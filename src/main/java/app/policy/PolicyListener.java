/*
 * Three callbacks a policy UI invokes: accept, go-to and close.
 */
package app.policy;

public interface PolicyListener {
    public void onPolicyAccept();

    public void onPolicyGoto();

    public void onPolicyClose();
}
