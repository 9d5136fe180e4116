/*
 * Stand-in for the news SDK+'s request callback (outside code): the parsed answer with its raw
 * form, or the failure.
 */
package sdk.plus.internal.features.common.network;

public interface RequestCallback<T> {
    void onSuccess(T result, String raw);

    void onFailure(Throwable throwable);
}
