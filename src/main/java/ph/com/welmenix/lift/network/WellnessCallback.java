/*
 * Turns a Retrofit reply wrapped in ResponseHolder into onSuccess with its payload or onFailure
 * with a reason. Success needs an HTTP success, a non-null status and payload, and a message
 * containing "success" in any case, such as "Steps saved successfully".
 */
package ph.com.welmenix.lift.network;

import ph.com.welmenix.lift.model.ResponseHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class WellnessCallback<K> implements Callback<ResponseHolder<K>> {

    @Override
    public void onResponse(Call<ResponseHolder<K>> call, Response<ResponseHolder<K>> response) {
        if (response.isSuccessful() && response.body().getStatus() != null) {
            if (response.body().getPayload() != null && response.body().getMessage().toLowerCase().contains("success")) {
                onSuccess(response.body().getPayload());
            } else {
                // The server's own message becomes the failure text here.
                onFailure(call, new Throwable(response.body().getMessage()));
            }
        } else {
            onFailure(call, new Throwable("Some Server Error"));
        }
    }

    @Override
    public abstract void onFailure(Call<ResponseHolder<K>> call, Throwable t);

    public abstract void onSuccess(K payload);

}
