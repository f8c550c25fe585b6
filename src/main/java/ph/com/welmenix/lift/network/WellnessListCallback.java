/*
 * Routes a ResponseListHolder reply to onSuccess with its list or to onFailure, deciding on the
 * message alone; status is never read. onResponse is final, so subclasses cannot change this
 * routing.
 */
package ph.com.welmenix.lift.network;

import java.util.List;

import ph.com.welmenix.lift.model.response.ResponseListHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class WellnessListCallback<K> implements Callback<ResponseListHolder<K>> {

    @Override
    public final void onResponse(Call<ResponseListHolder<K>> call, Response<ResponseListHolder<K>> response) {
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().getMessage() != null && response.body().getMessage().toLowerCase().contains("success")) {
                // The payload is passed on without a null check, so onSuccess may receive null.
                onSuccess(response.body().getPayload());
            } else {
                // The server's message is not forwarded; each failure here carries the same
                // generic text.
                onFailure(call, new Throwable("Some Server Error"));
            }
        } else {
            onFailure(call, new Throwable("Some Server Error"));
        }
    }

    @Override
    public abstract void onFailure(Call<ResponseListHolder<K>> call, Throwable t);

    public abstract void onSuccess(List<K> payload);

}
