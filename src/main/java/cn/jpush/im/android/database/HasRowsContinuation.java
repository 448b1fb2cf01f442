/*
 * Continuation that yields true when the previous task's Long result is above zero: 1 gives true
 * and 0 gives false.
 */
package cn.jpush.im.android.database;

import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;

final class HasRowsContinuation implements Continuation {
   final UserInfoContinuation owner;

   HasRowsContinuation(UserInfoContinuation owner) {
      this.owner = owner;
   }

   public final Object then(AsyncExecutor task) throws Exception {
      return Boolean.valueOf(((Long)task.getResult()).longValue() > 0L);
   }
}
