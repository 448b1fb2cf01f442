package e.e;

/**
 * IM account names: a user's JMessage user name is the prefix followed by the app user id
 * (the customer service account, user 1, is "user_release_1").
 */
public class ImAccounts {

    public static String prefix() {
        return "user_release_";
    }

    /**
     * No check on userId: "42" gives "user_release_42", and null gives "user_release_null".
     */
    public static String userName(String userId) {
        return prefix() + userId;
    }
}
