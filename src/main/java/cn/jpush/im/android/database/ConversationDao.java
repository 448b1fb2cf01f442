/*
 * Stores and reads conversation rows through DbOperations, matching each row by conversation type
 * and target id, plus target app key for types other than group and chat room.
 * createOrLoadConversation checks ConversationStore under LOCK. Only when nothing is cached does
 * it build a new conversation, create per-conversation tables for single and group chats, fill in
 * title and avatar, and insert or update the row, either synchronously or through chained
 * AsyncExecutor continuations. The reader methods turn cursor rows back into ConversationImpl or
 * ChatRoomConversation objects and close the cursor. All table, column and SQL text comes from
 * STRINGS, filled once by the static initializer.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.database2.TableMerger;
import cn.jpush.im.android.group.ChatRoomConversation;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.GroupInfoImpl;
import cn.jpush.im.android.group.MessageImpl;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.FileStore;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConversationDao
{
  /**
   * Synchronous update of the rows matching type, target id and, where used, app key. It returns
   * false without touching the database when the SDK is not initialized or targetId is null;
   * otherwise it returns DbOperations.update's result.
   */
  protected static boolean updateRecord(ConversationType type, String targetId, String targetAppKey, ContentValues value)
  {
    if (!CallbackHelper.checkInitialized(STRINGS[6])) {
      return false;
    }
    if (targetId == null)
    {
      Logger.logWarningDetail(STRINGS[5], STRINGS[8] + type + STRINGS[7] + targetId);
      
      return false;
    }
    Logger.logDebug(STRINGS[5], STRINGS[4] + value);
    return DbOperations.update(STRINGS[1], value, buildTypeSelection(type), buildWhereArgs(type, targetId, targetAppKey));
  }
  
  /**
   * Gives two arguments for group and chat room and three otherwise, in step with the two or three
   * fragments from buildTypeSelection. For a group with id "123", any targetAppKey is dropped and
   * the array is {type.toString(), "123"}.
   */
  private static String[] buildWhereArgs(ConversationType type, String targetId, String targetAppKey)
  {
    if ((ConversationType.group == type) || (ConversationType.chatroom == type)) {
      return new String[] { type.toString(), targetId };
    }
    return new String[] { type.toString(), targetId, targetAppKey };
  }
  
  /**
   * Writes extra into column STRINGS[34] through the synchronous updateRecord, so it fails under
   * the same conditions: not initialized, or null targetId.
   */
  protected static boolean updateExtra(ConversationType type, String targetId, String targetAppKey, String extra)
  {
    ContentValues value = new ContentValues();
    value.put(STRINGS[34], extra);
    return updateRecord(type, targetId, targetAppKey, value);
  }
  
  protected static int getUnreadCount(ConversationType type, String targetId, String targetAppKey)
  {
    // Projects only column STRINGS[12] from the matching rows, so readUnreadCount can read that
    // single column.
    return readUnreadCount(DbOperations.queryCursorFull(STRINGS[1], new String[] { STRINGS[12] }, buildTypeSelection(type), buildWhereArgs(type, targetId, targetAppKey), null, null));
  }
  
  /**
   * Returns 0 for a null or empty cursor. If several rows match, each iteration overwrites the
   * value, so the last row's value is returned. The cursor is closed on every path.
   */
  private static int readUnreadCount(Cursor cursor)
  {
    int unreadCount = 0;
    if ((cursor != null) && (cursor.getCount() > 0)) {
      try
      {
        while (cursor.moveToNext()) {
          unreadCount = cursor.getInt(cursor.getColumnIndex(STRINGS[12]));
        }
      }
      finally
      {
        cursor.close();
      }
    }
    else if (cursor != null) {
      cursor.close();
    }
    return unreadCount;
  }
  
  /**
   * Sets STRINGS[12] to 0 through the asynchronous update path.
   */
  protected static AsyncExecutor<Boolean> clearUnreadCount(ConversationType type, String targetId, String targetAppKey)
  {
    ContentValues value = new ContentValues();
    value.put(STRINGS[12], Integer.valueOf(0));
    return updateConversation(type, targetId, targetAppKey, value);
  }
  
  protected static AsyncExecutor<Boolean> updateTitle(ConversationType type, String targetId, String targetAppKey, String title)
  {
    ContentValues value = new ContentValues();
    value.put(STRINGS[2], title);
    return updateConversation(type, targetId, targetAppKey, value);
  }
  
  protected static AsyncExecutor<Boolean> updateAvatarPath(ConversationType type, String targetId, String targetAppKey, String path)
  {
    ContentValues value = new ContentValues();
    value.put(STRINGS[3], path);
    return updateConversation(type, targetId, targetAppKey, value);
  }
  
  /**
   * Asynchronous counterpart of updateRecord. Early failures come back as already-completed
   * executors holding false, so callers can chain on the result the same way in every case.
   */
  protected static AsyncExecutor<Boolean> updateConversation(ConversationType type, String targetId, String targetAppKey, ContentValues values)
  {
    if (!CallbackHelper.checkInitialized(STRINGS[10])) {
      return AsyncExecutor.forResult(Boolean.valueOf(false));
    }
    if (targetId == null)
    {
      Logger.logWarningDetail(STRINGS[5], STRINGS[9] + type + STRINGS[7] + targetId);
      
      return AsyncExecutor.forResult(Boolean.valueOf(false));
    }
    return DbOperations.updateAsync(STRINGS[1], values, buildTypeSelection(type), buildWhereArgs(type, targetId, targetAppKey));
  }
  
  /**
   * The digest is the text for text messages, the prompt text for prompt messages and an empty
   * string for all other types. The casts assume the content object matches its content type. A
   * null message resets the type to text and the digest to empty but leaves column STRINGS[14]
   * untouched.
   */
  protected static AsyncExecutor<Boolean> updateLatestMessage(ConversationType type, String targetId, String targetAppKey, Message message)
  {
    ContentValues values = new ContentValues();
    String digest = "";
    if (message != null)
    {
      values.put(STRINGS[13], message.getContentType().toString());
      if (ContentType.text == message.getContentType()) {
        digest = ((TextContent)message.getContent()).getText();
      } else if (ContentType.prompt == message.getContentType()) {
        digest = ((PromptContent)message.getContent()).getPromptText();
      }
      values.put(STRINGS[15], digest);
      values.put(STRINGS[14], Long.valueOf(message.getCreateTime()));
    }
    else
    {
      values.put(STRINGS[13], ContentType.text.toString());
      values.put(STRINGS[15], digest);
    }
    return updateConversation(type, targetId, targetAppKey, values);
  }
  
  /**
   * Starts from STRINGS[42] and appends STRINGS[41] plus the selection only when the selection is
   * non-empty. selectionArgs is passed unchanged, so its length must match the placeholders in the
   * selection.
   */
  public static int queryCount(String selection, String[] selectionArgs)
  {
    String sql = STRINGS[42];
    if (!TextUtils.isEmpty(selection)) {
      sql = sql + STRINGS[41] + selection;
    }
    Cursor cursor = DbOperations.queryCursor(sql, selectionArgs);
    return readCount(cursor);
  }
  
  /**
   * Reads column STRINGS[20]; if several rows come back, the last one wins. A null or empty cursor
   * gives 0, and the cursor is closed either way.
   */
  static int readCount(Cursor cursor)
  {
    int count = 0;
    if ((cursor != null) && (cursor.getCount() > 0))
    {
      try
      {
        while (cursor.moveToNext()) {
          count = cursor.getInt(cursor.getColumnIndex(STRINGS[20]));
        }
      }
      finally
      {
        cursor.close();
      }
    }
    else if (cursor != null)
    {
      cursor.close();
    }
    Logger.logDebug(STRINGS[5], STRINGS[19] + count);
    
    return count;
  }
  
  /**
   * Joins column fragments with spaces: two fragments for group and chat room, and for every other
   * type a third fragment, STRINGS[23], which consumes the app-key argument from buildWhereArgs.
   */
  private static String buildTypeSelection(ConversationType type)
  {
    if ((ConversationType.group == type) || (ConversationType.chatroom == type)) {
      return StringUtils.joinWithSpaces(new String[] { STRINGS[22], STRINGS[21] });
    }
    return StringUtils.joinWithSpaces(new String[] { STRINGS[22], STRINGS[21], STRINGS[23] });
  }
  
  /**
   * The key is the absolute value of the hash of the concatenated strings, so equal inputs always
   * give the same key. Example: targetId "a" and targetAppKey "b" give "ab".hashCode() = 97*31+98
   * = 3105, so the key is "3105". Null parts concatenate as the text "null".
   */
  public static String buildConversationKey(String targetId, String targetAppKey)
  {
    Logger.logDebug(STRINGS[5], STRINGS[18] + targetId + STRINGS[17] + targetAppKey);
    Logger.logDebug(STRINGS[5], STRINGS[16] + String.valueOf(Math.abs((targetId + targetAppKey).hashCode())));
    
    return String.valueOf(Math.abs((targetId + targetAppKey).hashCode()));
  }
  
  /**
   * Reads column STRINGS[0] from every row with no selection. It returns an empty list when there
   * are no rows, and entries may be null where the column is.
   */
  public static List<String> listAllKeys()
  {
    Cursor cursor = DbOperations.queryCursorFull(STRINGS[1], new String[] { STRINGS[0] }, null, null, null, null);
    return readKeyList(cursor);
  }
  
  private static List<String> readKeyList(Cursor cursor)
  {
    List<String> keyList = new ArrayList<>();
    if ((cursor != null) && (cursor.getCount() > 0)) {
      try
      {
        while (cursor.moveToNext())
        {
          String key = cursor.getString(cursor.getColumnIndex(STRINGS[0]));
          keyList.add(key);
        }
      }
      finally
      {
        cursor.close();
      }
    }
    else if (cursor != null) {
      cursor.close();
    }
    return keyList;
  }
  
  /**
   * Appends to and returns the caller's own list. The raw-list add is needed because
   * readConversation always yields a ConversationImpl whatever T is.
   */
  private static <T extends Conversation> List<T> fillConversations(Cursor cursor, List<T> conversations)
  {
    if ((cursor != null) && (cursor.getCount() > 0)) {
      try
      {
        while (cursor.moveToNext())
        {
          ConversationImpl conversation = readConversation(cursor);
          ((List) conversations).add(conversation);
        }
      }
      finally
      {
        cursor.close();
      }
    }
    else if (cursor != null) {
      cursor.close();
    }
    return conversations;
  }
  
  /**
   * Loads every row ordered by STRINGS[11] and mutates the list passed in.
   */
  protected static <T extends Conversation> List<T> loadConversations(List<T> list)
  {
    Cursor cursor = DbOperations.queryCursorFull(STRINGS[1], null, null, null, STRINGS[11], null);
    list = fillConversations(cursor, list);
    return list;
  }
  
  /**
   * Checks the arguments before initialization, so null type or targetId returns null even before
   * init. Otherwise it returns the first matching row under the STRINGS[11] ordering, or null when
   * none matches.
   */
  protected static ConversationImpl findConversation(ConversationType type, String targetId, String targetAppKey)
  {
    if ((type == null) || (targetId == null))
    {
      Logger.logWarningDetail(STRINGS[5], STRINGS[58] + type + STRINGS[46] + targetId + STRINGS[56] + targetAppKey);
      
      return null;
    }
    String selection = buildTypeSelection(type);
    String[] whereArgs = buildWhereArgs(type, targetId, targetAppKey);
    if (!CallbackHelper.checkInitialized(STRINGS[57])) {
      return null;
    }
    Cursor cursor = DbOperations.queryCursorFull(STRINGS[1], null, selection, whereArgs, STRINGS[11], null);
    
    return readFirstConversation(cursor);
  }
  
  /**
   * Passes isCreate true, so the database write happens asynchronously. The title is null, so it
   * comes from contact or group data, and the server time serves as the last message date.
   */
  protected static ConversationImpl getOrCreateConversation(ConversationType type, String targetId, String targetAppKey)
  {
    return createOrLoadConversation(type, targetId, targetAppKey, null, CallbackHelper.getServerTime(), true);
  }
  
  /**
   * When ConversationStore already holds the conversation, that instance is returned and nothing
   * is written. Validation and the app-key default run before the lock, so the cached lookup sees
   * the same key a new row would get.
   */
  protected static ConversationImpl createOrLoadConversation(ConversationType type, String targetId, String targetAppKey, String title, long messageTime, boolean isCreate)
  {
    if (!CallbackHelper.checkArgs(STRINGS[53], null)) {
      return null;
    }
    if ((type == null) || (TextUtils.isEmpty(targetId)))
    {
      Logger.logErrorDetail(STRINGS[5], STRINGS[54] + type + STRINGS[46] + targetId);
      
      return null;
    }
    if ((ConversationType.group == type) || (ConversationType.chatroom == type)) {
      // group and chat room ids must be numeric
      try
      {
        Long.parseLong(targetId);
      }
      catch (NumberFormatException e)
      {
        Logger.logDetailWithThrowable(STRINGS[5], STRINGS[50], e);
        return null;
      }
    }
    // Defaults an empty app key for single chats to the current app's key, so the store lookup,
    // table names and row all use one value.
    if ((ConversationType.single == type) && (TextUtils.isEmpty(targetAppKey))) {
      targetAppKey = JCoreInterface.getAppKey();
    }
    // Serializes the check-then-create step, so two threads calling this method cannot both create
    // tables and rows for the same conversation.
    synchronized (LOCK)
    {
      ConversationImpl conversation = ConversationStore.getInstance().getConversation(type, targetId, targetAppKey);
      if (conversation == null) {
        // Only single and group conversations get message and ext tables and an app key; a chat
        // room gets neither.
        if ((type == ConversationType.single) || (type == ConversationType.group))
        {
          conversation = new ConversationImpl();
          conversation.setType(type);
          conversation.setTargetId(targetId);
          conversation.setLastMsgDate(messageTime);
          conversation.setTargetAppKey(targetAppKey);
          // Both table names come from the same key, with prefixes STRINGS[48] and STRINGS[39].
          // readConversation rebuilds the ext table name the same way, so target id and app key
          // must not change after creation.
          String key = buildConversationKey(conversation.getTargetId(), conversation.getTargetAppKey());
          
          String key2 = buildConversationKey(conversation.getTargetId(), conversation.getTargetAppKey());
          
          conversation.setMsgTableName(STRINGS[48] + key);
          conversation.setExtTableName(STRINGS[39] + key2);
          
          Logger.logDebug(STRINGS[5], STRINGS[43] + conversation.getExtTableName());
          
          String msgTableName = conversation.getMsgTableName();
          // Builds the message-table SQL around msgTableName; TableMerger.wrapTableName supplies
          // the SQL for the ext table.
          DbOperations.executeSql(STRINGS[49] + msgTableName + STRINGS[52]);
          
          DbOperations.executeSql(TableMerger.wrapTableName(conversation.getExtTableName()));
        }
        else if (type == ConversationType.chatroom)
        {
          conversation = new ChatRoomConversation();
          conversation.setType(type);
          conversation.setTargetId(targetId);
          conversation.setLastMsgDate(messageTime);
        }
        // Fills the title and avatar before toContentValues runs, so the stored row carries them.
        fillConversationTitle(conversation, title);
        if (isCreate)
        {
          // look up the row asynchronously, then insert or update it
          final ContentValues values = toContentValues(conversation);
          // Final copies so the anonymous continuations below can capture them.
          final ConversationImpl newConversation = conversation;
          ConversationType conversationType = conversation.getType();
          String targetId1 = conversation.getTargetId();
          String targetAppKey1 = conversation.getTargetAppKey();
          AsyncExecutor existTask;
          // Both fallback branches produce false, which leads the final continuation to insert
          // rather than update.
          if (!CallbackHelper.checkInitialized(STRINGS[55]))
          {
            existTask = AsyncExecutor.forResult(Boolean.valueOf(false));
          }
          else if ((conversationType != null) && (targetId1 != null))
          {
            String selection = buildTypeSelection(conversationType);
            String[] whereArgs = buildWhereArgs(conversationType, targetId1, targetAppKey1);
            
            String sql = STRINGS[42];
            if (!TextUtils.isEmpty(selection)) {
              sql = sql + STRINGS[41] + selection;
            }
            // The first step turns the cursor into a count through readCount, which also closes
            // it; the second turns the count into whether any row exists.
            existTask = DbOperations.queryAsync(sql, whereArgs).continueWith(new Continuation()
            {
              @Override
              public Object then(AsyncExecutor result)
                throws Exception
              {
                return Integer.valueOf(readCount((Cursor)result.getResult()));
              }
            }).continueWith(new Continuation()
            {
              @Override
              public Object then(AsyncExecutor result)
                throws Exception
              {
                return Boolean.valueOf(((Integer)result.getResult()).intValue() > 0);
              }
            });
          }
          else
          {
            Logger.logWarningDetail(STRINGS[5], STRINGS[47] + conversationType + STRINGS[46] + targetId1 + STRINGS[56] + targetAppKey1);
            existTask = AsyncExecutor.forResult(Boolean.valueOf(false));
          }
          // Updates by id through selection STRINGS[45] when a row exists, otherwise inserts. This
          // method returns the conversation before the chain finishes, so the row may not be
          // written yet when the caller receives it.
          existTask.continueWith(new Continuation()
          {
            @Override
            public Object then(AsyncExecutor result)
              throws Exception
            {
              if (((Boolean)result.getResult()).booleanValue()) {
                DbOperations.update(STRINGS[1], values, STRINGS[45], new String[] { newConversation.getId() });
              } else {
                DbOperations.insert(STRINGS[1], values);
              }
              return null;
            }
          });
        }
        else
        {
          // exist stays false when the SDK is not initialized or type or id is missing, and an
          // insert is attempted in that case.
          boolean exist = false;
          ContentValues values = toContentValues(conversation);
          ConversationType conversationType = conversation.getType();
          String targetId1 = conversation.getTargetId();
          String targetAppKey1 = conversation.getTargetAppKey();
          if (CallbackHelper.checkInitialized(STRINGS[51]))
          {
            if ((conversationType != null) && (targetId1 != null))
            {
              String selection = buildTypeSelection(conversationType);
              String[] whereArgs = buildWhereArgs(conversationType, targetId1, targetAppKey1);
              
              exist = queryCount(selection, whereArgs) > 0;
            }
            else
            {
              Logger.logWarningDetail(STRINGS[5], STRINGS[44] + conversationType + STRINGS[46] + targetId1 + STRINGS[56] + targetAppKey1);
            }
          }
          if (exist) {
            // Matches the row by conversation id rather than by type and target.
            DbOperations.update(STRINGS[1], values, STRINGS[45], new String[] { conversation.getId() });
          } else {
            DbOperations.insert(STRINGS[1], values);
          }
        }
      }
      return conversation;
    }
  }
  
  /**
   * Title precedence: a single chat takes the given title, then the contact's note name, then
   * nickname, then targetId. A group takes the given title, then the group name, then targetId
   * when no group info exists, else getDefaultName. A chat room takes the given title or targetId.
   * The avatar path is set only when the file exists.
   */
  private static void fillConversationTitle(ConversationImpl conversation, String title)
  {
    File avatarFile = null;
    ConversationType conversationType = conversation.getType();
    String targetId = conversation.getTargetId();
    String targetAppKey = conversation.getTargetAppKey();
    if (ConversationType.single == conversationType)
    {
      UserInfo userInfo = ContactStore.getInstance().getUserByAppKey(targetId, targetAppKey);
      if (userInfo != null)
      {
        avatarFile = userInfo.getAvatarFile();
        if (!TextUtils.isEmpty(title))
        {
          Logger.logDebug(STRINGS[5], STRINGS[31] + title);
          
          conversation.setTitle(title);
        }
        else if (!TextUtils.isEmpty(userInfo.getNotename()))
        {
          Logger.logDebug(STRINGS[5], STRINGS[32] + userInfo.getNotename());
          
          title = userInfo.getNotename();
          conversation.setTitle(title);
        }
        else if (!TextUtils.isEmpty(userInfo.getNickname()))
        {
          Logger.logDebug(STRINGS[5], STRINGS[29] + userInfo.getNickname());
          
          title = userInfo.getNickname();
          conversation.setTitle(title);
        }
        else
        {
          Logger.logDebug(STRINGS[5], STRINGS[26]);
          conversation.setTitle(targetId);
        }
      }
      else if (!TextUtils.isEmpty(title))
      {
        Logger.logDebug(STRINGS[5], STRINGS[31] + title);
        
        conversation.setTitle(title);
      }
      else
      {
        Logger.logDebug(STRINGS[5], STRINGS[28]);
        
        conversation.setTitle(targetId);
      }
    } else if (ConversationType.group == conversationType)
    {
      // Parses the target id as a long; createOrLoadConversation has already checked that group
      // ids are numeric on its path.
      long groupId = Long.parseLong(conversation.getTargetId());
      GroupInfoImpl groupInfo = GroupSilenceStore.getInstance().getGroupInfo(groupId);
      if (groupInfo != null) {
        avatarFile = groupInfo.getAvatarFile();
      }
      if (!TextUtils.isEmpty(title))
      {
        Logger.logDebug(STRINGS[5], STRINGS[31] + title);
        
        conversation.setTitle(title);
      }
      else if ((groupInfo != null) && (!TextUtils.isEmpty(groupInfo.getGroupName())))
      {
        Logger.logDebug(STRINGS[5], STRINGS[24] + groupInfo.getGroupName());
        
        title = String.valueOf(groupInfo.getGroupName());
        conversation.setTitle(title);
      }
      else if (groupInfo == null)
      {
        Logger.logDebug(STRINGS[5], STRINGS[25]);
        
        conversation.setTitle(targetId);
      }
      else
      {
        Logger.logDebug(STRINGS[5], STRINGS[27]);
        
        // Reached only when group info exists but has no name and no title was given, so
        // getDefaultName receives an empty or null title.
        title = groupInfo.getDefaultName(title);
        conversation.setTitle(title);
      }
    } else if (ConversationType.chatroom == conversationType) {
      if (TextUtils.isEmpty(title))
      {
        conversation.setTitle(targetId);
      }
      else
      {
        Logger.logDebug(STRINGS[5], STRINGS[31] + title);
        
        conversation.setTitle(title);
      }
    }
    if ((avatarFile != null) && (avatarFile.exists()))
    {
      Logger.logDebug(STRINGS[5], STRINGS[30] + avatarFile.getAbsolutePath());
      
      conversation.setAvatarPath(avatarFile.getAbsolutePath());
    }
  }
  
  /**
   * The avatar column is written only when the file exists. Only text latest messages keep their
   * text as digest; every other type stores an empty string. Without a latest message, the time
   * falls back to getLastMsgDate.
   */
  private static ContentValues toContentValues(ConversationImpl conversation)
  {
    ContentValues values = new ContentValues();
    values.put(STRINGS[38], conversation.getId());
    values.put(STRINGS[22], conversation.getType().toString());
    values.put(STRINGS[21], conversation.getTargetId());
    values.put(STRINGS[12], Integer.valueOf(conversation.getUnReadMsgCnt()));
    values.put(STRINGS[0], conversation.getMsgTableName());
    values.put(STRINGS[2], conversation.getTitle());
    values.put(STRINGS[23], conversation.getTargetAppKey());
    values.put(STRINGS[36], Long.valueOf(conversation.getLastUpdateTime()));
    values.put(STRINGS[34], conversation.getExtra());
    
    File avatarFile = conversation.getAvatarFile();
    if ((avatarFile != null) && (avatarFile.exists())) {
      values.put(STRINGS[3], avatarFile.getAbsolutePath());
    }
    MessageImpl latestMsg = (MessageImpl)conversation.getLatestMessage();
    if (latestMsg != null)
    {
      values.put(STRINGS[13], latestMsg.getContentType().toString());
      if (latestMsg.getContentType().compareTo(ContentType.text) == 0)
      {
        TextContent textContent = (TextContent)latestMsg.getContent();
        values.put(STRINGS[15], textContent.getText());
      }
      else
      {
        values.put(STRINGS[15], "");
      }
      values.put(STRINGS[14], Long.valueOf(latestMsg.getCreateTime()));
    }
    else
    {
      values.put(STRINGS[13], ContentType.text.toString());
      values.put(STRINGS[15], "");
      values.put(STRINGS[14], Long.valueOf(conversation.getLastMsgDate()));
    }
    return values;
  }
  
  /**
   * Reads the row at the cursor's current position without moving it. Only chat rooms pass their
   * stored title on as the default; single and group titles are rebuilt from contact or group
   * data. ConversationType.valueOf and ContentType.valueOf throw IllegalArgumentException on
   * stored text they do not recognize.
   */
  private static ConversationImpl readConversation(Cursor cursor)
  {
    if (cursor == null) {
      return null;
    }
    String targetId = cursor.getString(cursor.getColumnIndex(STRINGS[21]));
    ConversationType type = ConversationType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[22])));
    String defaultTitle = null;
    ConversationImpl conversation = null;
    if ((type == ConversationType.single) || (type == ConversationType.group))
    {
      conversation = new ConversationImpl();
    }
    else if (type == ConversationType.chatroom)
    {
      conversation = new ChatRoomConversation();
      defaultTitle = cursor.getString(cursor.getColumnIndex(STRINGS[2]));
    }
    conversation.setId(cursor.getString(cursor.getColumnIndex(STRINGS[38])));
    conversation.setTargetId(targetId);
    conversation.setType(type);
    conversation.setLatestType(ContentType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[13]))));
    conversation.setLatestText(cursor.getString(cursor.getColumnIndex(STRINGS[15])));
    conversation.setLastMsgDate(cursor.getLong(cursor.getColumnIndex(STRINGS[14])));
    conversation.setUnReadMsgCnt(cursor.getInt(cursor.getColumnIndex(STRINGS[12])));
    conversation.setMsgTableName(cursor.getString(cursor.getColumnIndex(STRINGS[0])));
    conversation.setExtra(cursor.getString(cursor.getColumnIndex(STRINGS[34])));
    
    String appKey = cursor.getString(cursor.getColumnIndex(STRINGS[23]));
    if ((TextUtils.isEmpty(appKey)) && (type == ConversationType.single))
    {
      // rows without an app key belong to the current app; store it back
      JCoreInterface.getAppKey(); conversation.setTargetAppKey(JCoreInterface.getAppKey());
      if (CallbackHelper.checkInitialized(STRINGS[35]))
      {
        if (targetId != null)
        {
          ContentValues updateValues = new ContentValues();
          updateValues.put(STRINGS[23], JCoreInterface.getAppKey());
          // The backfill matches on type and target id only, with no app-key fragment, so it
          // covers every single-chat row for that target.
          String selection = StringUtils.joinWithSpaces(new String[] { STRINGS[22], STRINGS[21] });
          String[] whereArgs = { ConversationType.single.toString(), targetId };
          DbOperations.updateAsync(STRINGS[1], updateValues, selection, whereArgs);
        }
        else
        {
          Logger.logWarningDetail(STRINGS[5], STRINGS[37]);
          
          AsyncExecutor.forResult(Boolean.valueOf(false));
        }
      }
      else {
        AsyncExecutor.forResult(Boolean.valueOf(false));
      }
    }
    else
    {
      conversation.setTargetAppKey(appKey);
    }
    // Runs after the app key is settled, so the contact lookup in fillConversationTitle uses the
    // resolved key.
    fillConversationTitle(conversation, defaultTitle);
    // Rebuilds the ext table name exactly as createOrLoadConversation does, so it names the table
    // created there.
    String key = buildConversationKey(conversation.getTargetId(), conversation.getTargetAppKey());
    conversation.setExtTableName(STRINGS[39] + key);
    conversation.setLastUpdateTime(cursor.getLong(cursor.getColumnIndex(STRINGS[36])));
    Logger.logDebug(STRINGS[5], STRINGS[33] + conversation.getExtTableName());
    Logger.logDebug(STRINGS[5], STRINGS[40] + conversation);
    
    return conversation;
  }
  
  /**
   * Converts only the first row and closes the cursor on every path; returns null for a null or
   * empty cursor.
   */
  private static ConversationImpl readFirstConversation(Cursor cursor)
  {
    ConversationImpl toReturn = null;
    if ((cursor != null) && (cursor.getCount() > 0)) {
      try
      {
        if (cursor.moveToFirst()) {
          toReturn = readConversation(cursor);
        }
      }
      finally
      {
        cursor.close();
      }
    }
    else if (cursor != null) {
      cursor.close();
    }
    return toReturn;
  }
  
  /**
   * Returns an already-completed false for a null type or targetId. Otherwise it deletes the
   * matching rows asynchronously and then clears the message store and files, but only when the
   * delete reports success and messageTable is non-null.
   */
  static AsyncExecutor<Boolean> deleteConversation(final ConversationType type, final String targetId, final String targetAppKey, final String messageTable)
  {
    if ((type == null) || (targetId == null))
    {
      Logger.logWarningDetail(STRINGS[5], STRINGS[60] + type + STRINGS[7] + targetId + STRINGS[59] + targetAppKey);
      
      return AsyncExecutor.forResult(Boolean.valueOf(false));
    }
    return DbOperations.deleteAsync(STRINGS[1], buildTypeSelection(type), buildWhereArgs(type, targetId, targetAppKey)).continueWith(new Continuation()
    {
      @Override
      public Object then(AsyncExecutor result)
        throws Exception
      {
        boolean successful = ((Boolean)result.getResult()).booleanValue();
        if ((successful) && (messageTable != null))
        {
          MessageStore.deleteConversation(messageTable);
          FileStore.deleteConversation(type, targetId, targetAppKey);
        }
        return Boolean.valueOf(true);
      }
    });
  }
  
  // obfuscated literals, XOR-decoded with the repeating key 51, 8, 62, 51, 8
  static
  {
    // Each entry is run through decode, and the result is stored at the same index of STRINGS.
    String[] encoded = new String[] {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      ""
    };
    String[] decoded = new String[61];
    for (int index = 0; index < encoded.length; index++) {
      decoded[index] = decode(encoded[index]);
    }
    STRINGS = decoded;
    // LOCK is created in the same initializer, before any static method can use it.
    LOCK = new Object();
  }
  
  /**
   * XORs each character with a key chosen by its position modulo 5, cycling through 51, 8, 62, 51,
   * 8; index 7 gives 7 % 5 = 2, so key 62. Applying it twice returns the input. The result is
   * interned.
   */
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
      case 0: 
        key = 51; break;
      case 1: 
        key = 8; break;
      case 2: 
        key = 62; break;
      case 3: 
        key = 51; break;
      default: 
        key = 8;
      }
      chars[index] = ((char)(chars[index] ^ key));
    }
    return new String(chars).intern();
  }
  
  /**
   * Text looked up by fixed index throughout the class as table names, columns, selections and log
   * messages; the index order is set by the initializer.
   */
  private static final String[] STRINGS;
  /**
   * Guards the lookup-and-create block in createOrLoadConversation.
   */
  private static final Object LOCK;
}
