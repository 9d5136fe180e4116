/*
 * Callback that receives a BreakingNotifier.Result through its single method.
 */
package app.push.breaking;

public interface ReadyListener {
    void handle(BreakingNotifier.Result result);
}
