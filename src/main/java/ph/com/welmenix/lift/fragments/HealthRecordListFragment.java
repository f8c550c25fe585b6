/*
 * Screen that lists a user's history for one health record type, fetched from the server.
 * onViewCreated reads the type from the arguments, sets up the header, the pull-to-refresh and an
 * empty adapter, then loads once. Each load checks connectivity first: when online it requests the
 * history and swaps the results into the adapter, and when offline it shows the offline panel
 * instead. Either path ends in onRecordsComplete, which hides the spinner and stops the refresh
 * indicator. A session failure instead forces a logout through MainActivity.
 */
package ph.com.welmenix.lift.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.RecordsRecyclerViewAdapter;
import ph.com.welmenix.lift.constants.Key;
import ph.com.welmenix.lift.model.request.HealthRequest;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.model.response.StatRes;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import retrofit2.Call;

/**
 * Fragment that host the List of Health submitted
 */
public class HealthRecordListFragment extends BaseFragment {


    @BindString(R.string.label_date)
    String labelDate;

    @BindString(R.string.label_weight_value)
    String labelWeight;

    @BindView(R.id.tv_keys)
    TextView tvKeys;

    @BindView(R.id.tv_values)
    TextView tvValues;

    @BindView(R.id.rv_records)
    RecyclerView rvRecords;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.pb_circular)
    ProgressBar pbCircular;

    @BindView(R.id.ll_offline)
    LinearLayout llOfflineState;

    /**
     * Log tag used when a history request fails.
     */
    private final String TAG = "HEALTH_RECORD_LIST_FRAG";

    private RecordsRecyclerViewAdapter recordsRecyclerViewAdapter;

    private String type;
    private String unit;


    @Override
    protected int getLayout() {
        return R.layout.fragment_record_list;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the fragment to have arguments. A missing TYPE yields an empty string, which is
        // then sent as the request type.
        type = getArguments().getString(Key.TYPE, "");
        unit = getArguments().getString(Key.UNIT, "");
        initViews();
        refreshRecords();

    }

    /**
     * Initializing views descriptions
     * Inflating values associated with views if valid
     */
    private void initViews() {
        // Stays visible until onRecordsComplete runs after the first load.
        pbCircular.setVisibility(View.VISIBLE);
        tvKeys.setText(labelDate);
        tvValues.setText(labelWeight);

        // A pull re-runs the same connectivity check and load as the initial call.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               refreshRecords();
            }
        });

        srlRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);

        // Starts with an empty list. Item clicks do nothing, and data arrives only through swapTo.
        recordsRecyclerViewAdapter = new RecordsRecyclerViewAdapter(getContext(), new ArrayList<StatRes>(), new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {

            }
        });
        rvRecords.setAdapter(recordsRecyclerViewAdapter);

    }

    /**
     * Retrieve the list of health records from the server
     */

    private void retrieveRecords() {
        WellnessClient.getInstance()
                .getWelmenixMDService()
                .retrieveListHealthRecordHistory(getPayload())
                .enqueue(new WellnessListCallbackSession<StatRes>() {
                    @Override
                    public void onFailure(Call<ResponseListHolder<StatRes>> call, Throwable t) {
                        Log.e(TAG, "HEALTH_RECORD_LIST_FAILED: " + t.getMessage());
                        // A failure still ends the loading state; the previously shown records
                        // stay in the adapter.
                        onRecordsComplete();
                    }

                    @Override
                    public void onSuccess(List<StatRes> payload) {
                        // Replaces the shown records with this response's list.
                        recordsRecyclerViewAdapter.swapTo(payload);
                        onRecordsComplete();
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        // The loading state is not ended here; the app is expected to leave this
                        // screen through the forced logout.
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).forceLogout(message);
                        }
                    }
                });
    }


    private RetrievePayload<HealthRequest> getPayload() {
        RetrievePayload<HealthRequest> requestRetrievePayload = new RetrievePayload<>();
        requestRetrievePayload.setProcess("listHealthRecordHistory");
        requestRetrievePayload.setEntity("healthrecord");

        HealthRequest healthRequest = new HealthRequest();
        // Identifies the user through the current profile session; the type comes from this
        // fragment's arguments.
        healthRequest.setUserDetailsId(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        healthRequest.setType(type);
        requestRetrievePayload.setPayload(healthRequest);
        return requestRetrievePayload;
    }

    /**
     * Reload the records
     */
    private void refreshRecords(){
        // Decides online versus offline before any request is made, so no call is attempted
        // without a connection.
        if (DeviceUtil.isConnected(getContext())) {
            rvRecords.setVisibility(View.VISIBLE);
            llOfflineState.setVisibility(View.GONE);

            retrieveRecords();

        } else {
            rvRecords.setVisibility(View.GONE);
            llOfflineState.setVisibility(View.VISIBLE);

            // Even with no request, the spinner and refresh indicator must stop, or a
            // pull-to-refresh would spin forever.
            onRecordsComplete();
        }
    }

    /**
     * Stop refresh and loading
     */
    private void onRecordsComplete() {
        srlRefresh.setRefreshing(false);
        pbCircular.setVisibility(View.GONE);
    }

    /**
     * Return the title of tool bar
     */
    @Override
    protected String getToolbarTitle() {
        // For example, TYPE "Weight" gives "Weight Record", and a missing TYPE gives " Record".
        return getArguments().getString(Key.TYPE, "") + " Record";
    }
}
