/*
 * Continuation that turns the previous task's Cursor result into the value of
 * UserInfoDao.hasPositiveCount.
 */
package cn.jpush.im.android.database;

import android.database.Cursor;

import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;

final class CursorContinuation implements Continuation {
   public final Object then(AsyncExecutor task) throws Exception {
      return UserInfoDao.hasPositiveCount((Cursor)task.getResult());
   }
}
