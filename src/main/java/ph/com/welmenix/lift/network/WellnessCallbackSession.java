/*
 * Works like WellnessCallback but adds a third outcome for a session the server rejects. The
 * status is checked first, so a status such as "Token Expired", lowercased to "token expired",
 * goes to onSessionFailure even when a payload and a success message are also present.
 */
package ph.com.welmenix.lift.network;

import ph.com.welmenix.lift.model.ResponseHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class WellnessCallbackSession<K> implements Callback<ResponseHolder<K>> {
    @Override
    public void onResponse(Call<ResponseHolder<K>> call, Response<ResponseHolder<K>> response) {
        if (response.isSuccessful() && response.body().getStatus() != null) {
            String status = response.body().getStatus().toLowerCase();
            if (status.contains("mismatch") || status.contains("expired")) {
                onSessionFailure(response.body().getMessage());
            } else if (response.body().getPayload() != null && response.body().getMessage().toLowerCase().contains("success")) {
                onSuccess(response.body().getPayload());
            } else {
                onFailure(call, new Throwable(response.body().getMessage()));
            }
        } else {
            onFailure(call, new Throwable("Some Server Error"));
        }
    }

    @Override
    public abstract void onFailure(Call<ResponseHolder<K>> call, Throwable t);

    public abstract void onSuccess(K payload);

    /**
     * Receives the server's message for a mismatched or expired session, letting callers handle it
     * apart from ordinary failures.
     */
    public abstract void onSessionFailure(String msg);

}
