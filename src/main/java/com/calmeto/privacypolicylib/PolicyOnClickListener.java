/*
 * Receives the consent dialog's confirm, decline, agreement-link and policy-link taps.
 */
package com.calmeto.privacypolicylib;

public interface PolicyOnClickListener {
    void positiveClickListener();
    void agreementClickListener();
    void negativeClickListener();
    void policyClickListener();
}
