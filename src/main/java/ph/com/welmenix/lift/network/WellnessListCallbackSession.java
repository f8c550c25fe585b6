/*
 * Session-aware counterpart of WellnessListCallback: a reply goes to onSessionFailure when its
 * status contains "mismatch" or "expired" in any case, to onSuccess with the list when the payload
 * is non-null and the message contains "success", and otherwise to onFailure with the server's
 * message. onResponse is final, so this order cannot be overridden.
 */
package ph.com.welmenix.lift.network;

import java.util.List;

import ph.com.welmenix.lift.model.response.ResponseListHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class WellnessListCallbackSession<K> implements Callback<ResponseListHolder<K>> {
    @Override
    public final void onResponse(Call<ResponseListHolder<K>> call, Response<ResponseListHolder<K>> response) {
        // Unlike WellnessCallbackSession, a null body is caught here and treated as a generic
        // server error.
        if (response.isSuccessful() && response.body() != null && response.body().getStatus() != null) {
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
    public abstract void onFailure(Call<ResponseListHolder<K>> call, Throwable t);

    public abstract void onSuccess(List<K> payload);

    public abstract void onSessionFailure(String msg);

}
