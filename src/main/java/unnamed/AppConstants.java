/*
 * Every final field is set from a literal or from another field, except paymentBaseUrl, which is
 * built when the class loads. Aliases are assigned from one base field, so changing a base value
 * changes every alias that copies it and comparisons through any alias still agree. Only the
 * string values reach the server or the screens, and several names do not match their values, so
 * match by value. The mutable static fields are process-wide, shared by every screen that touches
 * them, and start false or null, apart from showAnimation, which starts true.
 */
package unnamed;

import cricket.fantasy.sport11.R;

/**
 * Shared keys and values: the JSON keys and action names the requests send, the status values the
 * replies carry, dialog texts, screen tags and app-wide flags. Each request family names a key its
 * own way, and all names of one key carry the same JSON key. Callers read the fields as
 * AppConstants.X and through instances; the fields that are not final are assigned at run time.
 */
public class AppConstants {

    // JSON keys
    public static final String KEY_ACTION = "action", ACTION = KEY_ACTION, actionKey = KEY_ACTION;
    /**
     * AddCashTask sends methodKey paired with a lowercase-named value such as addCashMethod.
     */
    public static final String KEY_METHOD = "method", methodKey = KEY_METHOD;
    /**
     * Sent in each body AddCashTask builds; a reply may carry a new token that replaces the stored
     * one.
     */
    public static final String KEY_TOKEN = "token", TOKEN = KEY_TOKEN, tokenKey = KEY_TOKEN;
    public static final String KEY_USER_ID = "user_id", USER_ID = KEY_USER_ID, userIdKey = KEY_USER_ID;
    public static final String KEY_APP_VERSION = "app_version", APP_VERSION = KEY_APP_VERSION, appVersionKey = KEY_APP_VERSION;
    /**
     * Paired with the value "android" from DEVICE_TYPE_VALUE and its aliases.
     */
    public static final String KEY_DEVICE_TYPE = "device_type", DEVICE_TYPE = KEY_DEVICE_TYPE, deviceTypeKey = KEY_DEVICE_TYPE;
    /**
     * platformKey is sent with platformValue, which is the same "android" string as the device
     * type value.
     */
    public static final String KEY_PLATFORM = "platform", platformKey = KEY_PLATFORM;
    public static final String KEY_MATCH_ID = "match_id", MATCH_ID = KEY_MATCH_ID, matchIdKey = KEY_MATCH_ID;
    /**
     * Sent as the JSON key contest_master_id; the intent extra AddCashTask passes to the payment
     * screen uses the different name Contest_master_id.
     */
    public static final String KEY_CONTEST_MASTER_ID = "contest_master_id", CONTEST_MASTER_ID = KEY_CONTEST_MASTER_ID,
            contestMasterIdKey = KEY_CONTEST_MASTER_ID;
    public static final String KEY_USER_TEAM_JOIN_ID = "user_team_join_id", USER_TEAM_JOIN_ID = KEY_USER_TEAM_JOIN_ID,
            userTeamJoinIdKey = KEY_USER_TEAM_JOIN_ID;
    /**
     * KEY_PAGE is another name for page_no, not a separate page key.
     */
    public static final String KEY_PAGE_NO = "page_no", PAGE_NO = KEY_PAGE_NO, KEY_PAGE = KEY_PAGE_NO;
    public static final String KEY_MOBILE = "mobile", mobileKey = KEY_MOBILE;
    public static final String KEY_OTP = "otp", OTP = KEY_OTP, otpKey = KEY_OTP;
    public static final String KEY_PASSWORD = "password", passwordKey = KEY_PASSWORD;
    /**
     * The email key has no KEY_ name; use EMAIL or emailKey.
     */
    public static final String EMAIL = "email", emailKey = EMAIL;
    public static final String KEY_REFERRAL_CODE = "referral_code", referralCodeKey = KEY_REFERRAL_CODE;
    /**
     * teamKey is also team_id, not a separate team key.
     */
    public static final String KEY_TEAM_ID = "team_id", teamIdKey = KEY_TEAM_ID, teamKey = KEY_TEAM_ID;
    public static final String KEY_STATE = "state", stateKey = KEY_STATE;
    public static final String KEY_DATE_OF_BIRTH = "dob", dobKey = KEY_DATE_OF_BIRTH;
    public static final String DEVICE_ID = "device_id", deviceIdKey = DEVICE_ID;
    public static final String DEVICE_MAC_ID = "device_mac_id", deviceMacKey = DEVICE_MAC_ID;
    public static final String DEVICE_NAME = "device_name", deviceNameKey = DEVICE_NAME;
    public static final String DEVICE_TOKEN_ID = "device_token_id", deviceTokenKey = DEVICE_TOKEN_ID;
    public static final String DEVICE_VERSION = "device_version", deviceVersionKey = DEVICE_VERSION;
    public static final String LATITUDE = "latitude", latitudeKey = LATITUDE;
    public static final String LONGITUDE = "longitude", longitudeKey = LONGITUDE;
    /**
     * CONTEST_TYPE is the key contest_type; the CONTEST_TYPE_ fields further down are values for
     * it.
     */
    public static final String KEY_CONTEST_ID = "contest_id", CONTEST_TYPE = "contest_type", KEY_MATCH_STATUS = "match_status";
    /**
     * AddCashTask sends KEY_TRANSACTION_ID with the request model's transaction id.
     */
    public static final String KEY_ENTRY_TYPE = "entry_type", KEY_ENTRY_FEE = "entry_fee", KEY_JOIN_MODE = "join_mode",
            KEY_TEAM_COUNT = "team_count", KEY_TRANSACTION_ID = "transaction_id";
    /**
     * Key families mix within one request: the add-cash body sends KEY_BONUS_AMOUNT next to
     * payableAmountKey and discountAmountKey.
     */
    public static final String KEY_BONUS_AMOUNT = "bonus_amount", KEY_CASH_AMOUNT = "cash_amount", KEY_DEPOSIT_AMOUNT = "deposit_amount",
            KEY_WINNING_AMOUNT = "winning_amount", KEY_TOTAL_AMOUNT = "total_amount";
    public static final String KEY_OFFER_ID = "offer_id", KEY_PLAYER_ID = "player_id", KEY_PROFILE_PIC_URL = "profile_pic_url";
    public static final String KEY_UPDATE_TYPE = "update_type", KEY_UPDATE_VALUE = "update_value";
    public static final String KEY_PAN_NAME = "pan_name", KEY_PAN_NUMBER = "pan_number", KEY_PAN_IMAGE = "pan_image",
            KEY_DOCUMENT_TYPE = "document_type";
    public static final String nameKey = "name", usernameKey = "username", genderKey = "gender", addressKey = "address",
            cityKey = "city", pincodeKey = "pincode", countryKey = "country";
    /**
     * couponCodeKey carries the promo code in the add-cash body.
     */
    public static final String couponCodeKey = "coupon_code", orderAmountKey = "order_amount", orderIdKey = "order_id",
            subTotalKey = "sub_total", withdrawAmountKey = "withdraw_amount", teamUserIdKey = "team_user_id";
    public static final String captainKey = "captain", viceCaptainKey = "vice_captain", wicketkeeperKey = "wicketkeeper",
            batsmanKey = "batsman", bowlerKey = "bowler", allrounderKey = "allrounder";
    public static final String appNameKey = "app_name", loginTypeKey = "login_type", newPasswordKey = "new_password";
    /**
     * Amount and payment-type keys of the add-cash body; KEY_IMAGE sits here but is not part of
     * that body.
     */
    public static final String payableAmountKey = "payable_amount", enteredAmountKey = "entered_amount",
            discountAmountKey = "discount_amount", paymentTypeKey = "payment_type", KEY_IMAGE = "image";
    public static final String ACCOUNT_HOLDER_NAME = "account_holder_name", ACCOUNT_NO = "account_no", ACCOUNT_TYPE = "account_type",
            BANK_NAME = "bank_name", BANK_CITY = "bank_city", BRANCH_NAME = "branch_name", IFSC_CODE = "ifsc_code",
            SWIFT_CODE = "swift_code", CHEQUE_IMAGE = "cheque_image", ENTRY_THROUGH = "entry_through";

    // Fixed JSON values
    public static final String DEVICE_TYPE_VALUE = "android", VALUE_DEVICE_TYPE = DEVICE_TYPE_VALUE, deviceType = DEVICE_TYPE_VALUE,
            PLATFORM = DEVICE_TYPE_VALUE, platformValue = DEVICE_TYPE_VALUE;
    /**
     * loginType is a value, "mobile", equal in text to the mobile key; JOIN_MODE and entryThrough
     * are both "app" but separate fields.
     */
    public static final String appNameValue = "sport11", loginType = "mobile", JOIN_MODE = "app";

    // Action values (KEY_ACTION, ACTION, actionKey)
    public static final String ACTION_BALANCE = "balance", ACTION_CASH_CONTEST = "cash_contest", ACTION_CHECK_BALANCE = "check_balance",
            ACTION_CHECK_REFERRAL = "check_referral", ACTION_CONTEST_INVITE = "contest_invite", ACTION_CONTEST_LIST = "contest_list",
            ACTION_HOME = "home", ACTION_INVITED_FRIENDS = "invited_friends", ACTION_JOIN_CONTEST = "join_contest",
            ACTION_LOGIN = "login", ACTION_PROFILE = "profile", ACTION_REFER_FRIENDS = "refer_friends",
            ACTION_REGISTRATION = "registration", ACTION_TEAM_SELECT = "team_select", ACTION_TEAM_SELECTION = "team_selection",
            ACTION_VERIFY_ACCOUNT = "verify_account", ACTION_WITHDRAW = "withdraw_info", ACTION_BANK_DETAILS = "bank_details";
    /**
     * These values differ from their names: actionContestList sends wallet, actionLogin login_otp,
     * actionProfileFetch update_username; match on the value.
     */
    public static final String actionContestList = "wallet", actionLogin = "login_otp", actionProfileFetch = "update_username",
            actionProfileRefresh = "profile_refresh", actionProfileUpdate = "profile_update", actionTeamSave = "team_detail",
            actionViewProfile = "view_profile", actionWithdraw = "withdraw";
    // Method values (KEY_METHOD, methodKey)
    public static final String METHOD_CREATE_TEAM = "create_team", METHOD_LOGOUT = "logout", METHOD_MY_MATCHES = "my_matches",
            METHOD_NOTIFICATIONS = "notifications", METHOD_OFFER_DETAILS = "offer_details", METHOD_PLAYER_INFO = "player_info",
            METHOD_SUBMIT_VERIFICATION = "submit_verification", METHOD_TEAM_LIST = "team_list",
            METHOD_UPDATE_PROFILE = "update_profile", METHOD_VERIFY_ACCOUNT = "verify_status", METHOD_UPLOAD_IMAGE = "upload_image";
    /**
     * Likewise balanceMethod is apply_promo, placeOrderMethod order_status, chooseTeamMethod
     * switch_team and contestListMethod match_lobby.
     */
    public static final String balanceMethod = "apply_promo", chooseTeamMethod = "switch_team", contestListMethod = "match_lobby",
            forgotPasswordMethod = "forgot_password", placeOrderMethod = "order_status", registerMethod = "register",
            saveTeamMethod = "save_team", addCashMethod = "add_cash", changePasswordMethod = "change_password";
    // Action names JoinContestRequest2 routes on (actionContestList above is one of them)
    public static final String actionSaveTeam = "saveteam", actionResult45 = "result45", actionResult987 = "result987",
            actionMyTeam = "myteam";

    // Reply status values
    public static final String STATUS_SUCCESS = "success", SUCCESS = STATUS_SUCCESS, statusSuccess = STATUS_SUCCESS,
            successStatus = STATUS_SUCCESS;
    /**
     * All five names hold failure, so comparisons through any of them behave the same.
     */
    public static final String STATUS_FAILURE = "failure", FAILURE = STATUS_FAILURE, failureStatus = STATUS_FAILURE,
            statusFailure = STATUS_FAILURE, statusFailed = STATUS_FAILURE;
    /**
     * Every auth and expiry alias holds unauthorized, so a check against expiredStatus also
     * matches what authErrorStatus matches; the two cases cannot be told apart by status.
     */
    public static final String STATUS_UNAUTHORIZED = "unauthorized", STATUS_AUTH = STATUS_UNAUTHORIZED,
            STATUS_AUTH_ERROR = STATUS_UNAUTHORIZED, STATUS_AUTH_FAILED = STATUS_UNAUTHORIZED,
            STATUS_AUTH_REQUIRED = STATUS_UNAUTHORIZED, STATUS_SESSION_EXPIRED = STATUS_UNAUTHORIZED,
            AUTH_REQUIRED = STATUS_UNAUTHORIZED, authErrorStatus = STATUS_UNAUTHORIZED, statusAuthError = STATUS_UNAUTHORIZED,
            statusAuthFailed = STATUS_UNAUTHORIZED, statusUnauthorized = STATUS_UNAUTHORIZED, expiredStatus = STATUS_UNAUTHORIZED;
    /**
     * These statuses are distinct from success, failure and unauthorized; a handler that checks
     * only those three, as AddCashTask does, takes no action for them.
     */
    public static final String STATUS_ERROR = "error", statusError = STATUS_ERROR, STATUS_WARNING = "warning",
            STATUS_UPDATE = "update", maintenanceStatus = "maintenance", statusDialog = "dialog", statusNoData = "no_data",
            STATUS_LOW_BALANCE = "low_balance";

    // Dialog titles
    public static final String APP_NAME = "Sport11", appName = APP_NAME, DIALOG_TITLE = APP_NAME, dialogTitle = APP_NAME,
            SHARE_SUBJECT = APP_NAME;
    public static final String ALERT_TITLE = "Alert", alertTitle = ALERT_TITLE, TITLE_ALERT = ALERT_TITLE;
    public static final String ERROR = "Error", ERROR_TITLE = ERROR, TITLE_ERROR = ERROR;
    /**
     * AddCashTask titles its offline dialog with noInternetTitle and its other dialogs with
     * dialogTitle, which is the app name.
     */
    public static final String NO_INTERNET_TITLE = "No Internet", noInternetTitle = NO_INTERNET_TITLE,
            TITLE_NO_INTERNET = NO_INTERNET_TITLE, TITLE_NO_NETWORK = NO_INTERNET_TITLE, networkErrorTitle = NO_INTERNET_TITLE;
    public static final String noticeTitle = "Notice", str_confirmTitle = "Confirm";

    // Messages
    public static final String NO_INTERNET_MESSAGE = "Please check your internet connection and try again.",
            noInternetMessage = NO_INTERNET_MESSAGE, MSG_NO_INTERNET = NO_INTERNET_MESSAGE,
            MESSAGE_NO_NETWORK = NO_INTERNET_MESSAGE, networkErrorMessage = NO_INTERNET_MESSAGE;
    /**
     * Shown by AddCashTask when the reply body is null or the call fails without being cancelled.
     */
    public static final String ERROR_MESSAGE = "Something went wrong. Please try again.", errorMessage = ERROR_MESSAGE,
            DEFAULT_ERROR_MESSAGE = ERROR_MESSAGE, defaultErrorMessage = ERROR_MESSAGE, MSG_REQUEST_FAILED = ERROR_MESSAGE;
    public static final String contestClosedMessage = "This contest is closed.",
            inactiveMatchMessage = "This match is not open yet.", matchUnavailableMessage = "This match is not available.",
            matchStartedMessage = "The match has started.", viewTeamUnavailableMessage = "Teams can be viewed after the match starts.",
            loginRequiredMessage = "Please log in to continue.", noticeMessage = "The entry fee is taken from your balance.",
            str_confirmMessage = "Do you want to join this contest?";
    /**
     * Holds the resource id R.color.error, the id the snackbar calls pass, not a resolved colour;
     * resolve it with ContextCompat.getColor before painting.
     */
    public static final int ERROR_COLOR = R.color.error;

    // Contest types: the request's contest type, the contest group type and the screens' tags agree
    public static final String CONTEST_TYPE_BEGINNERS = "beginners", beginnersContestType = CONTEST_TYPE_BEGINNERS,
            typeBeginners = CONTEST_TYPE_BEGINNERS, beginnerContest = CONTEST_TYPE_BEGINNERS,
            beginnersType = CONTEST_TYPE_BEGINNERS, fromContestCard = CONTEST_TYPE_BEGINNERS, SOURCE_LEAGUE = CONTEST_TYPE_BEGINNERS;
    /**
     * fromContestList and SOURCE_CONTEST equal experts, so a screen tag of that kind compares
     * equal to the experts contest type; the beginners fields above pair the same way.
     */
    public static final String CONTEST_TYPE_EXPERTS = "experts", expertsContestType = CONTEST_TYPE_EXPERTS,
            typeExperts = CONTEST_TYPE_EXPERTS, contestList = CONTEST_TYPE_EXPERTS, expertsType = CONTEST_TYPE_EXPERTS,
            fromContestList = CONTEST_TYPE_EXPERTS, SOURCE_CONTEST = CONTEST_TYPE_EXPERTS;
    // My-matches tabs: match type, match status sent, routing value and cache key agree
    public static final String MATCH_UPCOMING = "upcoming", upcomingMatchType = MATCH_UPCOMING, upcomingMatchStatus = MATCH_UPCOMING,
            CACHE_UPCOMING = MATCH_UPCOMING, upcomingCacheKey = MATCH_UPCOMING;
    /**
     * liveMatchesAction is lowercase live while inProgressMatch is Live; equals is case-sensitive,
     * so the two never match.
     */
    public static final String MATCH_LIVE = "live", liveMatchType = MATCH_LIVE, liveMatchesAction = MATCH_LIVE,
            CACHE_LIVE = MATCH_LIVE, liveCacheKey = MATCH_LIVE;
    /**
     * Likewise completed here differs from completedMatch, which is Completed.
     */
    public static final String MATCH_COMPLETED = "completed", completedMatchType = MATCH_COMPLETED,
            completedMatchesAction = MATCH_COMPLETED, CACHE_COMPLETED = MATCH_COMPLETED, completedCacheKey = MATCH_COMPLETED;
    // Screen tags ("From"/"from" extras): senders and the screens that compare them agree
    public static final String completedMatch = "Completed", inProgressMatch = "Live";
    /**
     * All five copy completedMatch, so changing it changes every sender and receiver together.
     */
    public static final String fromCompleted = completedMatch, fromResults = completedMatch, fromCompletedMatch = completedMatch,
            STATUS_COMPLETED = completedMatch, hideInviteFromScreen = completedMatch;
    public static final String fromLive = inProgressMatch, fromLiveResults = inProgressMatch, STATUS_LIVE = inProgressMatch,
            hideInviteFromOtherScreen = inProgressMatch;
    /**
     * fromCompletedMatchAlt holds Upcoming, not a completed tag.
     */
    public static final String fromUpcoming = "Upcoming", fromCompletedMatchAlt = fromUpcoming;
    public static final String fromAddCash = "AddCash", addCashSource = fromAddCash;
    /**
     * fromWallet equals fromAddCash, so a screen cannot tell those two callers apart.
     */
    public static final String fromTransactions = "Transactions", fromWinnings = "Winnings", fromBalanceTab = "Balance",
            fromWallet = fromAddCash;
    /**
     * fromCreateTeam and fromMyTeam reuse the action names result987 and result45, while
     * FROM_MY_TEAM is myteam, so fromMyTeam and FROM_MY_TEAM differ.
     */
    public static final String fromCreateTeam = actionResult987, fromMyTeam = actionResult45, FROM_MY_TEAM = actionMyTeam, fromTeam = "Team",
            fromJoinContest = "JoinContest", cashContestSource = "CashContest", fromFixtures = "Fixtures",
            FROM_JOIN_CODE = "JoinCode", FROM_CONTEST_ENTRY = "ContestCode";
    // State list: the profile screen's selector is the one StateListAdapter compares with
    public static final String stateListKey = "profile", profileStateType = stateListKey, stateListAction = "pan";
    /**
     * defaultTeamType is the string "1", to compare with equals, not as a number.
     */
    public static final String genderMale = "Male", genderFemale = "Female", accountTypeSaving = "Saving",
            accountTypeCurrent = "Current", entryThrough = "app", panVerifyAction = "PAN", defaultTeamType = "1";
    /**
     * These ints are compile-time constants, so they can serve as switch case labels.
     */
    public static final int requestCodeRefresh = 7, RESULT_TEAM_CREATED = 45;

    /**
     * AnalyticsTrackers reads this when it creates the APP tracker.
     */
    public static final String analyticsTrackingId = "UA-00000000-1";
    /**
     * Built once at class load: the sport11.baseUrl system property, or the default when unset,
     * with payment appended directly, so the base needs a trailing slash.
     */
    public static final String paymentBaseUrl = System.getProperty("sport11.baseUrl", "https://sport-api.example/") + "payment";

    // Flags read only
    public static boolean showAnimation = true, isCouponEnabled, isFromCreateTeam, isFromJoinContest, isFromPayment;
    // Run-time state
    public static boolean addCashInProgress, closeOnRestart, contestJoined, finishOnRestart, restartPending, isAnimationInProgress,
            isBeginnersSelected, isFirstRun, isPaymentFinished, isPaymentInProgress, isStartupDone, joinPending;
    /**
     * Process-wide strings that start null; read them with a null check until some screen has set
     * them.
     */
    public static String contestMsg, currentMatchId, fcmToken, startupMessage;
    /** Screen waiting for the SMS code ("Registration", "Login", "Forgotpassword"), which IncomingSms switches on. */
    public static String from;

    /**
     * Lets callers create an instance and read the static fields through it, as AddCashTask does
     * with constants.tokenKey.
     */
    public AppConstants() {
    }
}
