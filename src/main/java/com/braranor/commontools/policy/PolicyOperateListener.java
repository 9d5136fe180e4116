/*
 * Callback contract through which the policy view reports its accept, close and policy-link taps.
 */
package com.braranor.commontools.policy;

public interface PolicyOperateListener {
    void onPolicyClose();
    void onPolicyAccept();
    void onPolicyGoto();
}
