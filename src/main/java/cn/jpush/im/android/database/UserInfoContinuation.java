/*
 * Continuation that branches on the previous task's Boolean result. True updates the user's
 * existing row through UserInfoDao.updateUserInfo with the fixed flags true, false, false, false.
 * False inserts the user and chains HasRowsContinuation, which turns the insert's Long result into
 * whether it is above zero.
 */
package cn.jpush.im.android.database;

import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.group.UserEntity;

final class UserInfoContinuation implements Continuation {
   final UserEntity user;
   final boolean firstFlag;
   final boolean secondFlag;
   final boolean thirdFlag;
   final boolean fourthFlag;

   UserInfoContinuation(UserEntity user) {
      this.user = user;
      this.firstFlag = true;
      this.secondFlag = false;
      this.thirdFlag = false;
      this.fourthFlag = false;
   }

   public final Object then(AsyncExecutor task) throws Exception {
      return ((Boolean)task.getResult()).booleanValue()?UserInfoDao.updateUserInfo(this.user, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag):UserInfoDao.insertUserInfo(this.user).continueWith(new HasRowsContinuation(this));
   }
}
