package cn.jpush.im.android.database;

import android.database.Cursor;

import cn.jpush.im.android.async.AsyncExecutor;
import cn.jpush.im.android.async.Continuation;

final class CursorContinuation implements Continuation {
   public final Object then(AsyncExecutor task) throws Exception {
      return UserInfoDao.readFromCursor((Cursor)task.getResult());
   }
}
