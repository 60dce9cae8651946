/*
 * Collects the web service endpoint URLs the app uses. Each constant is the shared base address
 * joined with a PHP script name by string concatenation, so all endpoints live under one host and
 * directory.
 */
package in.dordevan.fitmode.util;

public class ConstantVar {

    /**
     * Ends with a slash so that each script name appended below forms a full path; changing this
     * one value moves every endpoint at once.
     */
    private static final String BASE_URL = "http://api.example/hospital_safety_who/webservice/";

    /**
     * Constant names mostly mirror their script names, and each script name must match the server
     * file exactly, spelling included.
     */
    public static final String ADD_CALORIE = BASE_URL + "add_calorie.php";
    public static final String ADD_CALORIE_CONSUMED = BASE_URL + "add_calorie_consumed.php";
    public static final String CHECK_USER_ACTIVITY = BASE_URL + "check_user_activity.php";
    public static final String REGISTER = BASE_URL + "register.php";
    public static final String GET_CALENDER = BASE_URL + "get_calender.php";
    public static final String INSERT_INTERESTED_LOCATION = BASE_URL + "insert_interested_location.php";
    public static final String UPDATE_INTERESTED_LOCATION = BASE_URL + "update_interested_location.php";
    public static final String CREATE_EVENT = BASE_URL + "create_event.php";
    public static final String GET_SPECIFIC_EVENT_LIST = BASE_URL + "get_specific_event_list.php";
    public static final String LIKE_EVENT_CHALLENGE = BASE_URL + "like_event_challenge.php";
    public static final String NOT_INTERESTED_EVENT_CHALLENGE = BASE_URL + "not_interested_event_challenge.php";
    public static final String SUGGESTION_EVENT_LIST = BASE_URL + "suggestion_event_list.php";
    /**
     * The constant name and the script name differ here (get_event.php), as they also do for
     * GET_CALORIE_LIST, which targets search_calorie_item_list.php.
     */
    public static final String GET_EVENT_LIST = BASE_URL + "get_event.php";
    public static final String REGISTER_EVENT_CHALLENGE = BASE_URL + "register_event_challenge.php";
    public static final String GET_REGISTER_CHALLENGE = BASE_URL + "get_register_challenge.php";
    public static final String CREATE_CHALLENGE = BASE_URL + "create_challenge.php";
    public static final String GET_CHALLENGE_LIST = BASE_URL + "get_challenge_list.php";
    public static final String GET_CALORIE_LIST = BASE_URL + "search_calorie_item_list.php";
    public static final String ADD_CHALLENGE_SUMMERY = BASE_URL + "add_challenge_summery.php";
    public static final String GET_CHALLENGE_SUMMERY = BASE_URL + "get_challenge_summery.php";
    public static final String DELETE_CHALLENGE = BASE_URL + "delete_challenge.php";
    public static final String GET_MY_CHALLENGE_LIST = BASE_URL + "get_my_challenge_list.php";
}
