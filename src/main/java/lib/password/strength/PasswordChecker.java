package lib.password.strength;

/**
 * Scores a password: nothing for fewer than 6 characters, else one point for each kind of
 * character it mixes (digits, lower case, upper case, others), at most 4.
 */
public class PasswordChecker {

    /**
     * Indexed by score 0 to 4; scores 1 and 2 share the same level.
     */
    private static final String[] LEVELS = {"无", "弱", "弱", "中", "强"};

    public PasswordStrength check(String password) {
        int score = 0;
        if (password != null && password.length() >= 6) {
            boolean digit = false, lower = false, upper = false, other = false;
            for (char c : password.toCharArray()) {
                // Each character counts toward one kind only. Letters without case, such as CJK
                // ideographs, count as others.
                if (Character.isDigit(c)) {
                    digit = true;
                } else if (Character.isLowerCase(c)) {
                    lower = true;
                } else if (Character.isUpperCase(c)) {
                    upper = true;
                } else {
                    other = true;
                }
            }
            score = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        }
        // Example: "Abc123" mixes digit, lower and upper, so its score is 3.
        return new PasswordStrength(score, LEVELS[score]);
    }
}
