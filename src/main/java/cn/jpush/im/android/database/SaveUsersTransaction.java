/*
 * Transaction body that upserts every user in a list through UserInfoDao and passes the same four
 * flags for each one. ContactStore.saveUsers builds it and hands it to
 * DbOperations.executeTransaction, so all the upserts share one transaction. Two debug log lines
 * mark the start and the end of the loop.
 */
package cn.jpush.im.android.database;

import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.database.helper.DatabaseSession;
import cn.jpush.im.android.group.UserEntity;
import cn.jpush.im.android.util.Logger;

import java.util.Iterator;
import java.util.List;

final class SaveUsersTransaction implements DbOperations.Transaction {
   /**
    * Held by reference, so changes made to the list before the transaction runs are included;
    * elements are cast to UserEntity.
    */
   final List users;
   final boolean firstFlag;
   final boolean secondFlag;
   final boolean thirdFlag;
   final boolean fourthFlag;

   private static final String[] strings;

   // Decodes the obfuscated string table, XOR key chosen by character position
   static {
      String[] encoded = new String[]{"", "", ""};
      String[] decoded = new String[3];

      for(int index = 0; index < encoded.length; ++index) {
         char[] chars = encoded[index].toCharArray();
         int position = 0;

         while (position < chars.length) {
            int keyIndex = position % 5;
            chars[position] = (char)(chars[position] ^ (keyIndex == 0 ? 87 : keyIndex == 1 ? 55 : keyIndex == 2 ? 122 : keyIndex == 3 ? 50 : 99));
            ++position;
         }

         decoded[index] = (new String(chars)).intern();
      }

      strings = decoded;
   }

   /**
    * The flags are stored unchanged and passed to upsertUserInfo in the same order for every user.
    */
   SaveUsersTransaction(List users, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
      this.users = users;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.thirdFlag = thirdFlag;
      this.fourthFlag = fourthFlag;
   }

   public final Object execInTransaction(DatabaseSession session) throws JMessageException {
      Logger.logDebug(strings[2], strings[0]);
      Iterator iterator = this.users.iterator();

      while(iterator.hasNext()) {
         UserEntity user = (UserEntity)iterator.next();
         // Users are upserted in list order; a null element is passed to the DAO as it is.
         UserInfoDao.upsertUserInfo(user, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag);
      }

      Logger.logDebug(strings[2], strings[1]);
      return null;
   }
}
