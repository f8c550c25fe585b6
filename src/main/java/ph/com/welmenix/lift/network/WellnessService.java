/*
 * Declares the backend's HTTP API as a Retrofit service interface. It covers sign-up and login,
 * user details, health records and profiles, activities and goals, points, leaderboards, teams,
 * habits, classrooms and features. Retrofit generates the implementation and joins each relative
 * path to the base URL of the Retrofit instance that creates it, so that base URL must end in a
 * slash. Every method is a POST, and its single argument is serialized as the request body by that
 * instance's converter. Each method returns an unexecuted Call, which sends nothing until execute
 * or enqueue runs and can run only once unless cloned.
 */
package ph.com.welmenix.lift.network;

import okhttp3.ResponseBody;

import ph.com.welmenix.lift.model.Badge;
import ph.com.welmenix.lift.model.Classroom;
import ph.com.welmenix.lift.model.FeatureStatus;
import ph.com.welmenix.lift.model.Habit;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.ResponseHolderData;
import ph.com.welmenix.lift.model.Team;
import ph.com.welmenix.lift.model.request.ClassroomPayload;
import ph.com.welmenix.lift.model.request.ConfirmCodeReq;
import ph.com.welmenix.lift.model.request.DocTemplateReq;
import ph.com.welmenix.lift.model.request.FCMToken;
import ph.com.welmenix.lift.model.request.FeedbackPayload;
import ph.com.welmenix.lift.model.request.GoalPayload;
import ph.com.welmenix.lift.model.request.HabitPayload;
import ph.com.welmenix.lift.model.request.HealthRequest;
import ph.com.welmenix.lift.model.request.LastSyncedDatePayload;
import ph.com.welmenix.lift.model.request.LeaderboardPayload;
import ph.com.welmenix.lift.model.request.LoginReq;
import ph.com.welmenix.lift.model.request.Payload;
import ph.com.welmenix.lift.model.request.PayloadUserDetailsId;
import ph.com.welmenix.lift.model.request.ProgressReq;
import ph.com.welmenix.lift.model.request.ResendCodeReq;
import ph.com.welmenix.lift.model.request.RetrieveListReq;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.request.RetrieveReq;
import ph.com.welmenix.lift.model.request.SaveStatAndProfileReq;
import ph.com.welmenix.lift.model.request.SaveUserStats;
import ph.com.welmenix.lift.model.request.SchedTemplateReq;
import ph.com.welmenix.lift.model.request.SignupReq;
import ph.com.welmenix.lift.model.request.SimplePayload;
import ph.com.welmenix.lift.model.request.TeamReq;
import ph.com.welmenix.lift.model.request.UpdateMembersRequest;
import ph.com.welmenix.lift.model.request.VerifyReq;
import ph.com.welmenix.lift.model.response.ActivityGoalsRes;
import ph.com.welmenix.lift.model.response.AttendGoal;
import ph.com.welmenix.lift.model.response.DocTemplate;
import ph.com.welmenix.lift.model.response.GoalsProgress;
import ph.com.welmenix.lift.model.response.HabitRecordPayload;
import ph.com.welmenix.lift.model.response.HabitStreakPayload;
import ph.com.welmenix.lift.model.response.PointsRes;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.model.response.RetrieveHealthProfilePayload;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.model.response.RetrieveTotalRecordsPayload;
import ph.com.welmenix.lift.model.response.SaveStepsPayload;
import ph.com.welmenix.lift.model.response.ScanResponse;
import ph.com.welmenix.lift.model.response.ScheduleTemplate;
import ph.com.welmenix.lift.model.response.StatRes;
import ph.com.welmenix.lift.model.response.StepsStats;
import ph.com.welmenix.lift.model.response.TopUser;
import ph.com.welmenix.lift.model.response.TotalPoints;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Callers get an instance from Retrofit's create method rather than implementing this interface.
 * Any new method needs an HTTP method annotation for Retrofit to accept it.
 */
public interface WellnessService {
    /**
     * Returns the raw ResponseBody instead of a typed holder, so the caller parses the reply
     * itself and must close the body after reading, as OkHttp requires.
     */
    @POST("MobileApi/credentialstore/signup") Call<ResponseBody> singup(@Body SignupReq signupReq);
    /**
     * The reply data is typed as Object, so its shape is decided by whatever the caller does with
     * it, not by this declaration.
     */
    @POST("MobileApi/credentialstore/confirm") Call<ResponseHolderData<Object>> confirmCode(@Body ConfirmCodeReq req);
    @POST("MobileApi/credentialstore/resendConfirmationCode") Call<ResponseBody> resendCode(@Body ResendCodeReq rerequest);
    /**
     * Takes the same LoginReq as loginWithoutSignup below, but returns the undecoded body, while
     * that call is decoded into a ResponseHolderData of Object.
     */
    @POST("MobileApi/credentialstore/login") Call<ResponseBody> login(@Body LoginReq loginReq);
    @POST("MobileApi/credentialstore/loginWithoutSignup") Call<ResponseHolderData<Object>> loginWithoutSignup(@Body LoginReq loginReq);
    /**
     * Posts the device's FCM token and leaves the reply undecoded.
     */
    @POST("MobileApi/userdetails/updateuserfcmtoken") Call<ResponseBody> registerDevice(@Body FCMToken token);
    /**
     * Uploads stats as a list envelope of SaveUserStats, and the reply is decoded as a list holder
     * of StatRes.
     */
    @POST("MobileApi/healthrecord/saveuserstats") Call<ResponseListHolder<StatRes>> saveHealthRecord(@Body RetrieveListReq<SaveUserStats> retrieveListReq);
    /**
     * Takes the common user-details-id payload that many calls below also use, and returns the
     * last synced date wrapped in a ResponseHolder.
     */
    @POST("MobileApi/healthrecord/getLatestSyncDate") Call<ResponseHolder<LastSyncedDatePayload>> getLastSyncedDate(@Body RetrievePayload<PayloadUserDetailsId> retrievePayload);
    /**
     * The query string is fixed inside the path. This call and verifyEmailBday therefore post the
     * same body type to the same endpoint and differ only in type=email or type=birthdate. Their
     * replies differ too: this one decodes RetrieveRes directly, while the birthdate one nests it
     * in a SimplePayload.
     */
    @POST("MobileApi/userdetails/verify?type=email") Call<ResponseHolder<RetrieveRes>> verifyEmail(@Body SimplePayload<VerifyReq> verifyReq);
    @POST("MobileApi/userdetails/verify?type=birthdate") Call<ResponseHolder<SimplePayload<RetrieveRes>>> verifyEmailBday(@Body SimplePayload<VerifyReq> verifyReq);
    @POST("MobileApi/userdetails/agreeInTermsAndConditions") Call<ResponseHolder<RetrieveRes>> agreeInTermsAndConditions(@Body RetrievePayload<DocTemplateReq> payload);
    /**
     * Saving and retrieving the health profile both decode into RetrieveHealthProfilePayload, so
     * the caller can handle the saved and fetched profile the same way.
     */
    @POST("MobileApi/healthprofile/save") Call<ResponseHolder<RetrieveHealthProfilePayload>> saveHealthProfile(@Body RetrievePayload<SaveStatAndProfileReq> payload);
    /**
     * This call and retrieveListHealthRecordHistory share the HealthRequest body and the StatRes
     * list reply, and differ only by endpoint path.
     */
    @POST("MobileApi/healthrecord/listbyuserdetailsidbytype") Call<ResponseListHolder<StatRes>> retrieveRecordByType(@Body RetrievePayload<HealthRequest> payload);
    @POST("MobileApi/userdetails/retrieve") Call<ResponseHolder<RetrieveRes>> retrieveUserInfo(@Body SimplePayload<RetrieveReq> payload);
    @POST("MobileApi/healthprofile/retrieve") Call<ResponseHolder<RetrieveHealthProfilePayload>> retrieveUserStats(@Body RetrievePayload<RetrieveReq> payload);
    @POST("MobileApi/healthrecord/listHealthRecordHistory") Call<ResponseListHolder<StatRes>> retrieveListHealthRecordHistory(@Body RetrievePayload<HealthRequest> payload);
    @POST("MobileApi/healthrecord/getTotalRecordsByUserdetailsId") Call<ResponseHolder<RetrieveTotalRecordsPayload>> retrieveUserTotalRecords(@Body RetrievePayload<PayloadUserDetailsId> payload);
    @POST("MobileApi/documenttemplate/retrievebytype") Call<ResponseHolder<DocTemplate>> retrieveDocTemplate(@Body RetrievePayload<DocTemplateReq> payload);
    /**
     * Uses the SimplePayload envelope, like the user-details retrieve and verify calls, where most
     * other calls use RetrievePayload.
     */
    @POST("MobileApi/scheduletemplate/listbyclientid") Call<ResponseListHolder<ScheduleTemplate>> retrieveScheduleTemplate(@Body SimplePayload<SchedTemplateReq> payload);
    @POST("MobileApi/activity/retrieve") Call<ResponseListHolder<ActivityGoalsRes>> retrieveGoals(@Body RetrievePayload<GoalPayload> payload);
    /**
     * Attending and completing share the ScanResponse body, but only attending decodes its reply,
     * as an AttendGoal. Completing returns the raw body.
     */
    @POST("MobileApi/activitymember/attend") Call<ResponseHolder<AttendGoal>>attendGoal(@Body RetrievePayload<ScanResponse> payload);
    @POST("MobileApi/activitymember/complete") Call<ResponseBody>completeGoal(@Body RetrievePayload<ScanResponse> payload);
    @POST("MobileApi/activitymember/listUserProgressInActivities") Call<ResponseListHolder<GoalsProgress>>retrieveProgress(@Body RetrievePayload<ProgressReq> payload);
    /**
     * Submitting a form returns a single PointsRes. retrieveUserPoints returns a list of
     * PointsRes, and retrieveUserTotalPoints returns a separate TotalPoints.
     */
    @POST("MobileApi/activity/answerForm") Call<ResponseHolder<PointsRes>>answerForm(@Body RetrievePayload<Payload> payload);
    @POST("MobileApi/pointsbreakdown/getByUserDetailsId") Call<ResponseListHolder<PointsRes>>retrieveUserPoints(@Body RetrievePayload<PayloadUserDetailsId> payload);
    @POST("MobileApi/pointsbreakdown/getUserTotal") Call<ResponseHolder<TotalPoints>>retrieveUserTotalPoints(@Body RetrievePayload<PayloadUserDetailsId> payload);
    /**
     * The current, past and subgroup leaderboard calls all take LeaderboardPayload and return a
     * TopUser list, and differ only by path.
     */
    @POST("MobileApi/leaderboard/listbyactivity") Call<ResponseListHolder<TopUser>>retrieveLeaderboard(@Body RetrievePayload<LeaderboardPayload> payload);
    /**
     * Creation sends a whole Team as the payload. Every team call except retrieveAllTeams decodes
     * a single Team from a ResponseHolder.
     */
    @POST("MobileApi/team/create") Call<ResponseHolder<Team>>createTeam(@Body RetrievePayload<Team> payload);
    @POST("MobileApi/team/join") Call<ResponseHolder<Team>>joinTeam(@Body RetrievePayload<TeamReq> payload);
    @POST("MobileApi/team/retrieveByUserId") Call<ResponseHolder<Team>>retrieveTeam(@Body RetrievePayload<PayloadUserDetailsId> payload);
    @POST("MobileApi/team/retrieve") Call<ResponseListHolder<Team>>retrieveAllTeams(@Body RetrievePayload<PayloadUserDetailsId> payload);
    @POST("MobileApi/team/leave") Call<ResponseHolder<Team>>leaveTeam(@Body RetrievePayload<PayloadUserDetailsId> payload);
    @POST("MobileApi/entitysummary/retrieveuserbadges") Call<ResponseListHolder<Badge>>retrieveUserBadges(@Body RetrievePayload payload);
    /**
     * The payload type parameter is String, unlike the structured payloads used elsewhere.
     */
    @POST("MobileApi/scheduletemplate/sendfirebasenotificationbyuserid") Call<ResponseBody>triggerFirebaseNotif(@Body RetrievePayload<String> payload);
    /**
     * Adding and removing members by the leader share UpdateMembersRequest and both return the
     * resulting Team.
     */
    @POST("MobileApi/team/addMemberByLeader") Call<ResponseHolder<Team>>addMemberByLeader(@Body RetrievePayload<UpdateMembersRequest> payload);
    @POST("MobileApi/team/removeMemberByLeader") Call<ResponseHolder<Team>>removeMemberByLeader(@Body RetrievePayload<UpdateMembersRequest> payload);
    @POST("MobileApi/leaderboard/listbypastactivity") Call<ResponseListHolder<TopUser>>retrievePastLeaderboard(@Body RetrievePayload<LeaderboardPayload> payload);
    @POST("MobileApi/leaderboard/listbysubgroupactivity") Call<ResponseListHolder<TopUser>>retrieveSubgroupLeaderboard(@Body RetrievePayload<LeaderboardPayload> payload);
    /**
     * The reply data is typed as Object, so the caller gets no typed fields from it.
     */
    @POST("MobileApi/feedback/send") Call<ResponseHolder<Object>>sendFeedback(@Body RetrievePayload<FeedbackPayload> payload);
    /**
     * Retrieving habit details, creating a habit record and fetching finished-record dates all
     * send a HabitPayload. Listing habits uses the user-details-id payload instead.
     */
    @POST("MobileApi/habit/retrieve") Call<ResponseHolder<Habit>>retrieveHabitDetails(@Body RetrievePayload<HabitPayload> payload);
    @POST("MobileApi/habitRecord/create") Call<ResponseHolder<HabitRecordPayload>>saveHabitRecord(@Body RetrievePayload<HabitPayload> payload);
    @POST("MobileApi/habit/retrieveHabits") Call<ResponseListHolder<Habit>>retrieveHabitList(@Body RetrievePayload<PayloadUserDetailsId> payload);
    @POST("MobileApi/habitRecord/getDatesOfFinishedHabitRecord") Call<ResponseHolder<HabitStreakPayload>>retrieveUserStreaks(@Body RetrievePayload<HabitPayload> payload);
    /**
     * Steps and distance stats use different paths but are decoded into the same StepsStats type.
     */
    @POST("MobileApi/healthrecord/getuserstepsstats") Call<ResponseHolder<StepsStats>>retrieveUserStepsStats(@Body RetrievePayload<PayloadUserDetailsId> payload);
    @POST("MobileApi/healthrecord/getUserDistanceStats") Call<ResponseHolder<StepsStats>>retrieveUserDistanceStats(@Body RetrievePayload<PayloadUserDetailsId> payload);
    @POST("MobileApi/classroom/retrieveByUserDetailsId") Call<ResponseListHolder<Classroom>>retrieveClassrooms(@Body RetrievePayload<Payload> payload);
    /**
     * The lifetime step total arrives as a String inside the holder, so any numeric use needs a
     * conversion by the caller.
     */
    @POST("MobileApi/healthrecord/gettotalstepsbyuserdetailsid") Call<ResponseHolder<String>>retrieveLifetimeSteps(@Body RetrievePayload<PayloadUserDetailsId> payload);
    @POST("MobileApi/feature/retrieveFeatures") Call<ResponseListHolder<FeatureStatus>>getFeatureStatus(@Body RetrievePayload<PayloadUserDetailsId> payload);
    /**
     * Reading classrooms sends a list envelope of ClassroomPayload, whereas retrieveClassrooms
     * above sends a single generic Payload.
     */
    @POST("MobileApi/classMember/readClassrooms") Call<ResponseListHolder<Classroom>>readClassrooms(@Body RetrieveListReq<ClassroomPayload> payload);
    /**
     * Sends a list envelope of generic Payload items to a different path from saveHealthRecord,
     * and decodes a single SaveStepsPayload.
     */
    @POST("MobileApi/healthrecord/savesteps") Call<ResponseHolder<SaveStepsPayload>>syncSteps(@Body RetrieveListReq<Payload> payload);
}
