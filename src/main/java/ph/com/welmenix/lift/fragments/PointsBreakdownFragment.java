/*
 * Shows the user's points records in a list backed by a local Realm cache that it keeps in step
 * with the server. On view creation it fills the adapter from the cached points, then asks the
 * server for the user's points; a pull-to-refresh repeats that request. A successful reply is
 * mapped to Points objects and written to Realm in one transaction that inserts new ids, updates
 * known ids and deletes ids the server no longer returned. After the transaction, success or
 * error, the adapter is swapped to a fresh read of the cache. The refresh spinner is stopped when
 * the request fails or succeeds, but not on a session failure.
 */
package ph.com.welmenix.lift.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.RecordsRecyclerViewAdapter;
import ph.com.welmenix.lift.model.Points;
import ph.com.welmenix.lift.model.request.PayloadUserDetailsId;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.PointsRes;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;

import retrofit2.Call;

/**
 * Shows the points breakdown of a user.
 */

public class PointsBreakdownFragment extends BaseFragment {

    private final String TAG = "POINTS_BREAKDOWN_FRAG";

    @BindString(R.string.label_points_breakdown)
    String labelPointsBreakdown;

    @BindString(R.string.label_goal)
    String labelGoal;

    @BindString(R.string.label_points)
    String labelPoints;

    @BindView(R.id.tv_keys)
    TextView tvKeys;
    @BindView(R.id.tv_values)
    TextView tvValues;
    @BindView(R.id.rv_records)
    RecyclerView rvRecords;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Created in initViews and used by the Realm transaction callbacks, so it must exist before
     * any server reply is stored.
     */
    private RecordsRecyclerViewAdapter recordsRecyclerViewAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_record_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and adapter are set up first because the request callbacks stop the refresh
        // spinner and swap the adapter's data.
        initViews();
        retrievePoints();
    }

    @Override
    protected String getToolbarTitle() {
        return labelPointsBreakdown;
    }

    /**
     * Initializes all the views
     */
    private void initViews() {
        tvKeys.setText(labelGoal);
        tvValues.setText(labelPoints);

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPoints();
            }
        });

        srlRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);

        // Starting from cached points lets the list show stored data before the server replies;
        // clicks on rows are ignored.
        recordsRecyclerViewAdapter = new RecordsRecyclerViewAdapter(getContext(), getPoints(), new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {
                // Do Nothing
            }
        });
        rvRecords.setAdapter(recordsRecyclerViewAdapter);
    }

    /**
     * Returns the cached points from realm.
     *
     * @return the cached points from realm.
     */
    private List<Points> getPoints() {
        List<Points> pointsList;
        // With no Realm controller, or no cached list, an empty list is used so the adapter never
        // receives null.
        if (RealmController.with(this) != null) {
            pointsList = RealmController.with(this).getPoints();

            if (pointsList != null) {
                return pointsList;
            }
        }

        return new ArrayList<>();
    }

    /**
     * Retrieves the points of the user from server.
     */
    private void retrievePoints() {
        // The request runs asynchronously; both onFailure and onSuccess stop the spinner, while a
        // session failure forces a logout instead.
        WellnessClient.getInstance().getWelmenixMDService().retrieveUserPoints(getPayload()).enqueue(new WellnessListCallbackSession<PointsRes>() {
            @Override
            public void onFailure(Call<ResponseListHolder<PointsRes>> call, Throwable t) {
                Log.d(TAG, "POINTS_BREAKDOWN_FAILED: " + t.getMessage());
                onPointsComplete();
            }

            @Override
            public void onSuccess(List<PointsRes> payload) {
                updatePoints(payload);
                onPointsComplete();
            }

            @Override
            public void onSessionFailure(String message) {
                // The fragment may be detached by the time the reply arrives; the cast requires
                // the host activity to be a MainActivity.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).forceLogout(message);
                }
            }
        });
    }

    /**
     * Returns the payload needed to invoke the process method.
     */
    private RetrievePayload<PayloadUserDetailsId> getPayload() {
        RetrievePayload<PayloadUserDetailsId> request = new RetrievePayload<>();
        // The server selects what to run from this entity and process pair, keyed by the logged-in
        // user's details id below.
        request.setEntity("pointsbreakdown");
        request.setProcess("getByUserDetailsId");

        PayloadUserDetailsId payloadUserDetailsId = new PayloadUserDetailsId();
        payloadUserDetailsId.setUserDetailsId(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        request.setPayload(payloadUserDetailsId);

        return request;
    }

    /**
     * Updates the points in realm.
     *
     * @param payload the points to update.
     */
    private void updatePoints(final List<PointsRes> payload) {
        // Each server record becomes a detached Points object, which the transaction below copies
        // or merges into Realm.
        final List<Points> pointsList = new ArrayList<>();

        Points points;
        for (PointsRes pointsRes : payload) {
            points = new Points();
            points.setId(pointsRes.get_id());
            points.setTitle(pointsRes.getActivityTitle());
            points.setDescription(pointsRes.getDescription());
            points.setPoints(pointsRes.getPoints());
            points.setDateAchieved(pointsRes.getDateStamp());
            points.setDateAchievedString(pointsRes.getDateStampsString());
            pointsList.add(points);
        }

        // Without a Realm controller nothing is stored and the list is not swapped, so the cached
        // data stays on screen.
        if (RealmController.with(this) != null) {
            RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    Points realmPoints;
                    HashMap<String, String> pointsIds = new HashMap<>();
                    for (Points points : pointsList) {
                        // Lookup by id makes this an upsert: a missing id is copied in and an
                        // existing record is overwritten field by field through copyPoints.
                        realmPoints = bgRealm.where(Points.class).equalTo("id", points.getId()).findFirst();

                        if (realmPoints == null) {
                            bgRealm.copyToRealm(points);
                        } else {
                            realmPoints.copyPoints(points);
                        }

                        // The map is used only as a set of ids to keep; a repeated id in the reply
                        // just overwrites the same key.
                        pointsIds.put(points.getId(), points.getId());
                    }

                    // For example, if Realm holds A and C and the server returns A and B, then A
                    // is updated, B is inserted and C is deleted, all in the same transaction.
                    removeNotExistingPoints(bgRealm, pointsIds);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // The adapter gets a fresh read of the cache rather than the reply list, so it
                    // shows exactly what Realm now holds.
                    recordsRecyclerViewAdapter.swapTo(getPoints());
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Log.e(TAG, "SAVING POINTS TO REALM FAILED: " + error.getMessage());
                    // On a failed write the list is still reloaded from Realm, which keeps its
                    // earlier contents.
                    recordsRecyclerViewAdapter.swapTo(getPoints());
                }
            });
        }
    }

    /**
     * Deletes all points in realm that no longer exist in the server.
     *
     * @param bgRealm   the background instance of realm
     * @param pointsIds the point ids to keep
     */
    private void removeNotExistingPoints(Realm bgRealm, HashMap<String, String> pointsIds) {
        // Every cached Points record is checked, so the cache ends up holding only ids from the
        // latest reply.
        RealmResults<Points> results = bgRealm.where(Points.class).findAll();

        for (Points points : results) {
            if (!pointsIds.containsKey(points.getId())) {
                points.deleteFromRealm();
            }
        }
    }

    /**
     * Refreshes points for the user.
     */
    private void refreshPoints() {
        // A refresh sends the same request again; the spinner stays visible until onPointsComplete
        // runs.
        retrievePoints();
    }

    /**
     * Called when the points retrieval has finished.
     */
    private void onPointsComplete() {
        srlRefresh.setRefreshing(false);
    }
}
