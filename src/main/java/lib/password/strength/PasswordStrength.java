package lib.password.strength;

/**
 * Result of a password check: a score from 0 to 4 and its level ("无", "弱", "中", "强").
 */
public class PasswordStrength {

    private final int score;
    private final String level;

    /**
     * Not checked here: the caller keeps score in 0..4 and level matching it.
     */
    public PasswordStrength(int score, String level) {
        this.score = score;
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public String getLevel() {
        return level;
    }
}
