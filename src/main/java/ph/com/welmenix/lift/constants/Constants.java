/*
 * Shared string constants grouped by area. The groups cover entity and process names, request
 * statuses, frequency words, login channels and keys, metric sources, health profile labels,
 * notification and step labels, eighteen step badge titles (TITLE_BADGE_0 to TITLE_BADGE_17),
 * content categories, health types and units, register validation values, and team roles. Several
 * names share one value: MESSAGE_SUCCESS and SUCCESS are both "success", UNIT_BLOOD_SUGAR and
 * UNIT_CHOLESTEROL are both "mg/dL", and DERIVATIVE_STEPS and UNIT_STEPS are both "steps". A
 * string comparison cannot tell which of these names a value came from.
 */
package ph.com.welmenix.lift.constants;

/**
 * Every field is a public static final String with a literal value, so each is a compile-time
 * constant that Java inlines into the classes that use it. Changing a value therefore needs those
 * classes recompiled, not just this one. Case matters when comparing: STEPS is "Steps" but
 * UNIT_STEPS is "steps", and WEIGHT is "Weight" but TYPE_WEIGHT is "weight".
 * HEALTH_TYPE.BLOOD_SUGAR prints as "blood sugar" with a space, which does not equal
 * TYPE_BLOOD_SUGAR ("bloodsugar"). ZERO is the text "0", which AchievementFragment compares
 * against its points argument.
 */
public class Constants {

    // entities
    public static final String ENTITY_TEAM                              = "team",
                               ENTITY_DOC_TEMPLATE                      = "documenttemplate";

    // types of process
    public static final String PROCESS_CREATE                           = "create",
                               PROCESS_RETRIEVE_BY_TYPE                 = "retrievebytype",
                               PROCESS_REMOVE_MEMBER_BY_LEADER          = "removeMemberByLeader",
                               PROCESS_ADDMEMBER_BY_LEADER              = "addMemberByLeader";

    // statuses of request
    public static final String STATUS_EXPIRED                           = "expired",
                               STATUS_MISMATCH                          = "mismatch";

    // login dependents
    public static final String VERIFY_EMAIL                             = "Verify Email",
                               DAILY                                    = "daily",
                               WEEKLY                                   = "weekly",
                               MONTHLY                                  = "monthly",
                               YEARLY                                   = "yearly",
                               LOGIN_EMAIL                              = "LOGIN_EMAIL",
                               MESSAGE_SUCCESS                          = "success",
                               MESSAGE_FAILED                           = "failed",
                               MESSAGE_NO_RECORDS                       = "no available records";

    // metrics
    public static final String GOOGLE_FIT                               = "GOOGLE_FIT",
                               S_HEALTH                                 = "S_HEALTH",
                               DISTANCE                                 = "Distance";

    // SHEALTH
    public static final String START_DATE                               = "START_DATE",
                               END_DATE                                 = "END_DATE";

    // health profile
    public static final String HEIGHT                                   = "Height",
                               WEIGHT                                   = "Weight",
                               BMI                                      = "BMI",
                               BMI_RANGE                                = "BMI range",
                               HEALTH_PROFILE                           = "Health Profile",
                               MALE                                     = "Male",
                               FEMALE                                   = "Female",
                               BIRTHDATE                                = "Birthdate",
                               BLOOD_SUGAR                              = "Blood Sugar",
                               CHOLESTEROL                              = "Cholesterol",
                               DBW                                      = "Ideal weight";

    // notifs
    public static final String FOREGROUND                               = "Foreground",
                               BADGES                                   = "Badges",
                               SPECIFIC_STATS                           = "Specific Stat",
                               STATS                                    = "Stats",
                               LEADERBOARD                              = "Step Leaderboard",
                               SPECIFIC_EVENTS                          = "Specific Event",
                               EVENTS                                   = "Events",
                               SPACE                                    = " ";

    // step details
    public static final String STEPS                                    = "Steps",
                               GOAL                                     = "Goal",
                               CURRENT_STEPS                            = "Current steps",
                               LIFETIME_STEPS                           = "Lifetime steps",
                               CURRENT_DISTANCE                         = "Current distance",
                               STEP_COUNTER                             = "Step Counter",
                               SPECIFIC_GOALS                           = "Specific Goal";

    // step badges titles
    public static final String TITLE_BADGE_0                            = "Stepper",
                               TITLE_BADGE_1                            = "Escape",
                               TITLE_BADGE_2                            = "Singlet",
                               TITLE_BADGE_3                            = "Jogger",
                               TITLE_BADGE_4                            = "Interval Trainer",
                               TITLE_BADGE_5                            = "Track & Field",
                               TITLE_BADGE_6                            = "Treadmill",
                               TITLE_BADGE_7                            = "Finisher",
                               TITLE_BADGE_8                            = "Marathon",
                               TITLE_BADGE_9                            = "Triathlete",
                               TITLE_BADGE_10                           = "Millionaire Traveller",
                               TITLE_BADGE_11                           = "Iron Man",
                               TITLE_BADGE_12                           = "Long Distance",
                               TITLE_BADGE_13                           = "Ultra Long Distance",
                               TITLE_BADGE_14                           = "Olympian",
                               TITLE_BADGE_15                           = "Champion",
                               TITLE_BADGE_16                           = "Record Holder",
                               TITLE_BADGE_17                           = "Lift Legend";

    // social login
    public static final String LOGIN                                    = "LogIn",
                               LOGOUT                                   = "LogOut",
                               SIGN_UP                                  = "Sign-up",
                               CHANNEL_EMAIL                            = "email",
                               CHANNEL_GOOGLE                           = "google",
                               CHANNEL_FB                               = "facebook",
                               LOGIN_GOOGLE                             = "LOGIN_GOOGLE",
                               LOGIN_FB                                 = "LOGIN_FB";

    // nav
    public static final String PROFILE                                  = "Profile",
                               OPENAPP                                  = "OpenApp",
                               MORE_BUTTON                              = "More Button";

    // derivative types
    public static final String DERIVATIVE_STEPS                         = "steps",
                               DERIVATIVE_ATTENDED                      = "attended";

    // categories
    public static final String CATEGORY_VIDEO = "video",
                               CATEGORY_ARTICLE = "article",
                               CATEGORY_AUDIO = "audio",
                               CATEGORY_EVENT = "event",
                               CATEGORY_STEP_GOAL = "goal";

    // health
    public static final String TYPE_WEIGHT = "weight",
                               TYPE_HEIGHT = "height",
                               TYPE_BLOOD_SUGAR = "bloodsugar",
                               TYPE_CHOLESTEROL = "cholesterol";

    // health scores
    public static final String UNIT_WEIGHT_KG = "kg",
                               UNIT_HEIGHT_CM = "cm",
                               UNIT_BLOOD_SUGAR = "mg/dL",
                               UNIT_CHOLESTEROL = "mg/dL",
                               UNIT_DISTANCE = "m",
                               UNIT_STEPS = "steps";


    // additional validation on register
    public static final String SUCCESS = "success",
                               EMPTY_STRING = "",
                               DASH = "-",
                               ZERO = "0";

    // team roles
    public static final String TEAM_ROLE_LEADER = "leader",
                               TEAM_ROLE_MEMBER = "member";
}
