/*
 * Defines a no-argument action that BillingManager keeps and runs once a billing connection
 * succeeds.
 */
package app.billing;

public interface BillingCallback {
    void execute();
}
