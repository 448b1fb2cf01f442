/*
 * Holds the error texts for handing a group over to a new owner.
 */
package cn.jpush.im.android.group;

final class Constants {
    static final String E_REC_NO_OWNER = "group owner not found";
    static final String E_REC_OWNER_TO_CHG = "only the group owner can hand the group over";
    static final String E_REC_GCM_NO_MEMBER = "the new owner is not a member of the group";

    private Constants() {
    }
}
