package e.e;

/**
 * IM account names: a user's JMessage user name is the prefix followed by the app user id
 * (the customer service account, user 1, is "user_release_1").
 */
public class a_2 {

    public static String b() {
        return "user_release_";
    }

    public static String c(String userId) {
        return b() + userId;
    }
}
