/*
 * Keeps an in-memory LRU cache of UserEntity objects, keyed by user id, in front of the user-info
 * rows reached through UserInfoDao and DbOperations. Reads check the cache first, fall back to the
 * DAO and cache what they load. Writes go to the database first and then patch the cached object
 * if one exists; they never add a new cache entry. Callers get the single instance from
 * getInstance, while the static helpers forward straight to UserInfoDao and never touch the cache.
 * Column keys and where-clauses are taken from the string table by fixed index.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.database.helper.DatabaseSession;
import cn.jpush.im.android.group.UserEntity;
import cn.jpush.im.android.helpers.lru.ConversationMap;
import cn.jpush.im.android.helpers.lru.bitmap.CountLruCache;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.android.tasks.JsonModels;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.UserInfoFetcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class ContactStore {
   /**
    * The cache behind every instance method. Only getUser, getUserByAppKey and getUsers add
    * entries, and only flushCache and refreshContacts remove them, so an update to an uncached
    * user reaches the database alone.
    */
   private ConversationMap<Long, UserEntity> cache = new CountLruCache();
   /**
    * Created lazily by getInstance; the static block sets it to null again after building the
    * table.
    */
   private static ContactStore instance = null;

   /**
    * Looked up by fixed index as ContentValues keys and as arguments to DbOperations.update; the
    * same index always means the same column across the update methods.
    */
   private static final String[] strings;

   // Decodes the obfuscated string table, XOR key chosen by character position
   static {
      String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
      String[] decoded = new String[18];

      for(int index = 0; index < encoded.length; ++index) {
         char[] chars = encoded[index].toCharArray();
         int position = 0;

         while (position < chars.length) {
            int keyIndex = position % 5;
            chars[position] = (char)(chars[position] ^ (keyIndex == 0 ? 28 : keyIndex == 1 ? 79 : keyIndex == 2 ? 5 : keyIndex == 3 ? 86 : 50));
            ++position;
         }

         decoded[index] = (new String(chars)).intern();
      }

      strings = decoded;
      instance = null;
   }

   /**
    * Private so that getInstance is the only way to obtain an instance.
    */
   private ContactStore() {
   }

   /**
    * Reads the blacklist value straight from UserInfoDao, bypassing the cache; it still matches
    * cached state because every write here hits the database before the cache.
    */
   public static int getUserFlag(long userId) {
      return UserInfoDao.getBlacklist(userId);
   }

   /**
    * Name lookup through the caller's own database handle rather than the DAO's.
    */
   public static long queryUserId(SQLiteDatabase database, String name) {
      return UserInfoDao.getUserIdByName(database, name);
   }

   public static long queryUserIdByAppKey(String userName, String appKey) {
      return UserInfoDao.getUserIdByNameAndAppKey(userName, appKey);
   }

   /**
    * Synchronized so that concurrent first calls create only one instance; the instance methods
    * themselves are not synchronized.
    */
   public static synchronized ContactStore getInstance() {
      if(instance == null) {
         instance = new ContactStore();
      }

      return instance;
   }

   /**
    * Returns the no-disturb value from UserInfoDao, bypassing the cache.
    */
   public static int getUserStatus(long userId) {
      return UserInfoDao.getNoDisturb(userId);
   }

   /**
    * Returns UserInfoDao.isFriend for the id as an int, bypassing the cache.
    */
   public static int getUserType(long userId) {
      return UserInfoDao.isFriend(userId);
   }

   /**
    * Returns the name and app key pair that UserInfoDao stores for the id.
    */
   public static String[] getUserFields(long userId) {
      return UserInfoDao.getUserNameAndAppKey(userId);
   }

   /**
    * Returns UserInfoDao.getNoteText for the id; the result comes from the database, not from the
    * cached user.
    */
   public static String getUserAvatar(long userId) {
      return UserInfoDao.getNoteText(userId);
   }

   /**
    * Returns UserInfoDao.getNotename for the id, read from the database.
    */
   public static String getUserName(long userId) {
      return UserInfoDao.getNotename(userId);
   }

   public static List<UserInfo> getAllUsers() {
      return UserInfoDao.getAllUserInfos();
   }

   /**
    * Cache lookup only; returns null for any id not currently cached.
    */
   private UserEntity getCachedUser(long userId) {
      return this.cache.get(Long.valueOf(userId));
   }

   /**
    * Keys the entry by the user's own id. A null user is skipped and reported as false, though no
    * caller here checks the result.
    */
   private boolean cacheUser(UserEntity user) {
      if(user != null) {
         this.cache.put(Long.valueOf(user.getUserID()), user);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Skips entries whose key or value is null, so ids that getUsers still has mapped to null after
    * the DAO fill are not cached. It returns true in every case.
    */
   private boolean cacheUsers(Map<Long, UserEntity> users) {
      Iterator iterator = users.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         if(entry.getKey() != null && entry.getValue() != null) {
            this.cache.put((Long)entry.getKey(), (UserEntity)entry.getValue());
         }
      }

      return true;
   }

   public final void flushCache() {
      this.cache.evictAll();
   }

   /**
    * Checks the cache, then the DAO, and caches any hit. It returns null when neither has the
    * user. A miss is not remembered, so each lookup of an unknown id queries the database again.
    */
   public final UserEntity getUser(long userId) {
      UserEntity loaded = this.getCachedUser(userId);
      UserEntity result = loaded;
      if(loaded == null) {
         loaded = UserInfoDao.getUserInfoById(userId);
         result = loaded;
         if(loaded != null) {
            this.cacheUser(loaded);
            result = loaded;
         }
      }

      return result;
   }

   public final UserEntity getUserByAppKey(String userName, String appKey) {
      // Resolves the id through UserInfoFetcher first; after that the path matches getUser.
      long userId = UserInfoFetcher.getUserId(userName, appKey);
      UserEntity loaded = this.getCachedUser(userId);
      UserEntity result = loaded;
      if(loaded == null) {
         loaded = UserInfoDao.getUserInfoById(userId);
         result = loaded;
         if(loaded != null) {
            this.cacheUser(loaded);
            result = loaded;
         }
      }

      return result;
   }

   /**
    * Returns users in the order of the given ids with duplicates merged at their first position.
    * Ids not in the cache are loaded from the DAO in one batch, and users that stay unknown are
    * dropped. Example: ids [5, 7, 5], with 5 cached and 7 absent everywhere, give users {5: u5, 7:
    * null} and missing {7: null}; 7 stays null after the fill, so the result is [u5]. Null input
    * returns null.
    */
   public final List<UserEntity> getUsers(Collection<Long> userIds) {
      if(userIds != null) {
         LinkedHashMap users = new LinkedHashMap();
         HashMap missing = new HashMap();
         Object result = new ArrayList();
         Iterator iterator = userIds.iterator();

         while(iterator.hasNext()) {
            long userId = ((Long)iterator.next()).longValue();
            UserEntity user = this.getCachedUser(userId);
            // The id is stored even when null so that the LinkedHashMap keeps its position for the
            // result order.
            users.put(Long.valueOf(userId), user);
            if(user == null) {
               missing.put(Long.valueOf(userId), null);
            }
         }

         // Only the uncached ids go to fillUsersByIds. Afterwards its non-null values are cached,
         // and putAll replaces the null placeholders in the ordered map.
         if(missing.size() > 0) {
            UserInfoDao.fillUsersByIds(missing);
            this.cacheUsers(missing);
            users.putAll(missing);
         }

         ((List)result).addAll(users.values());
         ((List)result).removeAll(Collections.singleton(null));
         return (List)result;
      } else {
         return null;
      }
   }

   /**
    * Upserts the whole list in one transaction, then updates each cached copy with the second to
    * fourth flags; the first flag only affects the database step. Elements must be non-null, since
    * each one's getUserID is called. A null list returns false without touching the database.
    */
   public final boolean saveUsers(List<UserEntity> users, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
      if(users != null) {
         DbOperations.executeTransaction(new SaveUsersTransaction(users, firstFlag, secondFlag, thirdFlag, fourthFlag));
         Iterator iterator = users.iterator();

         while(iterator.hasNext()) {
            UserEntity user = (UserEntity)iterator.next();
            UserEntity cached = this.getCachedUser(user.getUserID());
            if(cached != null) {
               cached.updateFrom(user, secondFlag, thirdFlag, fourthFlag);
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Saves through UserInfoDao and then merges into the cached copy with all three merge flags
    * false. A null user returns false.
    */
   public final boolean saveUser(UserEntity user) {
      if(user != null) {
         UserInfoDao.saveUserInfo(user);
         UserEntity cached = this.getCachedUser(user.getUserID());
         if(cached != null) {
            cached.updateFrom(user, false, false, false);
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Writes every entry as a column: the extras value is stored as JSON text and every other value
    * as String.valueOf, so a null value is stored as the text "null". Keys must be Strings. Only
    * the seven fields checked below are mirrored into the cached user; there, gender must be an
    * Integer and extras a Map, or the cast fails after the database write has already happened.
    */
   public final void updateUserInfo(long userId, Map<String, Object> fields) {
      ContentValues values = new ContentValues();
      Iterator iterator = fields.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         if(UserInfo.Field.extras.toString().equals(entry.getKey())) {
            values.put((String)entry.getKey(), JsonUtils.toJson(entry.getValue()));
         } else {
            values.put((String)entry.getKey(), String.valueOf(entry.getValue()));
         }
      }

      UserInfoDao.updateValuesById(values, userId);
      UserEntity user = this.getCachedUser(userId);
      if(user != null) {
         if(fields.containsKey(UserInfo.Field.address.toString())) user.setAddress((String)fields.get(UserInfo.Field.address.toString()));
         if(fields.containsKey(UserInfo.Field.birthday.toString())) user.setBirthday((String)fields.get(UserInfo.Field.birthday.toString()));
         if(fields.containsKey(UserInfo.Field.gender.toString())) user.setGender(UserInfo.Gender.get((Integer)fields.get(UserInfo.Field.gender.toString())));
         if(fields.containsKey(UserInfo.Field.region.toString())) user.setRegion((String)fields.get(UserInfo.Field.region.toString()));
         if(fields.containsKey(UserInfo.Field.nickname.toString())) user.setNickname((String)fields.get(UserInfo.Field.nickname.toString()));
         if(fields.containsKey(UserInfo.Field.signature.toString())) user.setSignature((String)fields.get(UserInfo.Field.signature.toString()));
         if(fields.containsKey(UserInfo.Field.extras.toString())) user.setUserExtras((Map)fields.get(UserInfo.Field.extras.toString()));
      }
   }

   /**
    * Writes the value to column 13 and copies it into the cached user's birthday.
    */
   public final boolean updateExtra(long userId, String value) {
      ContentValues values = new ContentValues();
      values.put(strings[13], value);
      UserInfoDao.updateValuesById(values, userId);
      UserEntity user = this.getCachedUser(userId);
      if(user != null) {
         user.setBirthday(value);
      }

      return true;
   }

   /**
    * Every single-field update follows this pattern: one-column ContentValues, update by id, then
    * the cached copy is patched if present. It always returns true, whether or not a row matched.
    */
   public final boolean updateNickname(long userId, String nickname) {
      ContentValues values = new ContentValues();
      values.put(strings[15], nickname);
      UserInfoDao.updateValuesById(values, userId);
      UserInfo user = this.getCachedUser(userId);
      if(user != null) {
         user.setNickname(nickname);
      }

      return true;
   }

   public final boolean updateSignature(long userId, String signature) {
      ContentValues values = new ContentValues();
      values.put(strings[17], signature);
      UserInfoDao.updateValuesById(values, userId);
      UserInfo user = this.getCachedUser(userId);
      if(user != null) {
         user.setSignature(signature);
      }

      return true;
   }

   /**
    * Same pattern as updateNickname; column 0 and the cached address.
    */
   public final boolean updateAddress(long userId, String address) {
      ContentValues values = new ContentValues();
      values.put(strings[0], address);
      UserInfoDao.updateValuesById(values, userId);
      UserInfo user = this.getCachedUser(userId);
      if(user != null) {
         user.setAddress(address);
      }

      return true;
   }

   public final boolean updateGender(long userId, UserInfo.Gender gender) {
      // The gender is stored as its ordinal in text form: the enum's third constant is stored as
      // "2". A null gender throws before the database is touched.
      String ordinal = String.valueOf(gender.ordinal());
      ContentValues values = new ContentValues();
      values.put(strings[1], ordinal);
      UserInfoDao.updateValuesById(values, userId);
      UserInfo user = this.getCachedUser(userId);
      if(user != null) {
         user.setGender(gender);
      }

      return true;
   }

   public final boolean updateRegion(long userId, String region) {
      ContentValues values = new ContentValues();
      values.put(strings[2], region);
      UserInfoDao.updateValuesById(values, userId);
      UserInfo user = this.getCachedUser(userId);
      if(user != null) {
         user.setRegion(region);
      }

      return true;
   }

   /**
    * Column 3 is the note-name column that clearAllNotes and clearNotesOf reset to the empty
    * string.
    */
   public final boolean updateNoteName(long userId, String noteName) {
      ContentValues values = new ContentValues();
      values.put(strings[3], noteName);
      UserInfoDao.updateValuesById(values, userId);
      UserInfo user = this.getCachedUser(userId);
      if(user != null) {
         user.setNotename(noteName);
      }

      return true;
   }

   /**
    * Column 6 is the note-text column that the clear methods also reset to the empty string.
    */
   public final boolean updateNoteText(long userId, String noteText) {
      ContentValues values = new ContentValues();
      values.put(strings[6], noteText);
      UserInfoDao.updateValuesById(values, userId);
      UserInfo user = this.getCachedUser(userId);
      if(user != null) {
         user.setNoteText(noteText);
      }

      return true;
   }

   /**
    * Writes column 16 and sets the cached user's avatar.
    */
   public final boolean updateThumbnail(long userId, String thumbnail) {
      ContentValues values = new ContentValues();
      values.put(strings[16], thumbnail);
      UserInfoDao.updateValuesById(values, userId);
      UserEntity user = this.getCachedUser(userId);
      if(user != null) {
         user.setAvatar(thumbnail);
      }

      return true;
   }

   public final boolean updateAvatarId(long userId, String avatarId) {
      ContentValues values = new ContentValues();
      values.put(strings[12], avatarId);
      UserInfoDao.updateValuesById(values, userId);
      UserEntity user = this.getCachedUser(userId);
      if(user != null) {
         user.setAvatarId(avatarId);
      }

      return true;
   }

   /**
    * The flag is stored as an Integer rather than as text.
    */
   public final boolean updateUserFlag(long userId, int flag) {
      ContentValues values = new ContentValues();
      values.put(strings[11], Integer.valueOf(flag));
      UserInfoDao.updateValuesById(values, userId);
      UserEntity user = this.getCachedUser(userId);
      if(user != null) {
         user.setFlag(flag);
      }

      return true;
   }

   /**
    * Marks each id in the map as a friend (column 7 = 1) and writes its memo fields when present,
    * all inside one transaction. A null contact value sets only the friend column, which is what
    * saveFriends relies on. A null map returns false and nothing is written.
    */
   public final boolean updateContactNotes(final Map<Long, JsonModels.ContactInfoEntity> contacts) {
      if(contacts == null) {
         return false;
      } else {
         final ContentValues values = new ContentValues();
         // Shared base values for every row; each row below works on its own copy.
         values.put(strings[7], Integer.valueOf(1));
         DbOperations.executeTransaction(new DbOperations.Transaction() {
            private static final String[] strings;

            // Decodes the obfuscated string table, XOR key chosen by character position
            static {
               String[] encoded = new String[]{"", "", "", "", ""};
               String[] decoded = new String[5];

               for(int index = 0; index < encoded.length; ++index) {
                  char[] chars = encoded[index].toCharArray();
                  int position = 0;

                  while (position < chars.length) {
                     int keyIndex = position % 5;
                     chars[position] = (char)(chars[position] ^ (keyIndex == 0 ? 114 : keyIndex == 1 ? 89 : keyIndex == 2 ? 111 : keyIndex == 3 ? 61 : 91));
                     ++position;
                  }

                  decoded[index] = (new String(chars)).intern();
               }

               strings = decoded;
            }

            // Writes each contact's row through UserInfoDao and then mirrors the change into the
            // cached user, if any. It returns null.
            public final Object execInTransaction(DatabaseSession session) throws JMessageException {
               Iterator iterator = contacts.entrySet().iterator();

               while(iterator.hasNext()) {
                  Entry entry = (Entry)iterator.next();
                  long userId = ((Long)entry.getKey()).longValue();
                  JsonModels.ContactInfoEntity contact = (JsonModels.ContactInfoEntity)entry.getValue();
                  // Copied per row so that memo columns put for one contact are not carried over
                  // to the next contact.
                  ContentValues rowValues = new ContentValues(values);
                  if(contact != null) {
                     String memoName = contact.memo_name;
                     if(memoName != null) {
                        rowValues.put(strings[1], memoName);
                     }
                  }

                  if(contact != null) {
                     String memoOthers = contact.memo_others;
                     if(memoOthers != null) {
                        rowValues.put(strings[2], memoOthers);
                     }
                  }

                  UserInfoDao.updateValuesById(rowValues, userId);
                  UserEntity user = ContactStore.this.getCachedUser(userId);
                  if(user != null) {
                     // The cached friend flag is set even when the contact has no memo fields.
                     user.setFriend(true);
                     if(contact != null) {
                        String memoName = contact.memo_name;
                        if(memoName != null) {
                           user.setNotename(memoName);
                        }
                     }

                     if(contact != null) {
                        String memoOthers = contact.memo_others;
                        if(memoOthers != null) {
                           user.setNoteText(memoOthers);
                        }
                     }
                  }

                  // Logs the id together with the exact values written for that row.
                  Logger.logDebug(strings[3], (new StringBuilder(strings[0])).append(userId).append(strings[4]).append(rowValues).toString());
               }

               return null;
            }
         });
         return true;
      }
   }

   /**
    * Column 7 is the same friend column that updateContactNotes sets to 1 and the clear methods
    * set to 0; starred maps to 1 or 0.
    */
   public final boolean updateStarFlag(long userId, boolean starred) {
      ContentValues values = new ContentValues();
      values.put(strings[7], Integer.valueOf(starred?1:0));
      UserInfoDao.updateValuesById(values, userId);
      UserEntity user = this.getCachedUser(userId);
      if(user != null) {
         user.setFriend(starred);
      }

      return true;
   }

   /**
    * Resets the friend flag and both note fields in one update over the rows matched by
    * where-clause 5. Every cached user is reset as well, because that clause is not limited to
    * given ids. The note fields get the empty string, not null.
    */
   public final boolean clearAllNotes() {
      ContentValues values = new ContentValues();
      values.put(strings[7], Integer.valueOf(0));
      values.put(strings[3], "");
      values.put(strings[6], "");
      DbOperations.update(strings[4], values, strings[5], (String[])null);
      Iterator iterator = this.cache.values().iterator();

      while(iterator.hasNext()) {
         UserEntity user = (UserEntity)iterator.next();
         if(user != null) {
            user.setFriend(false);
            user.setNotename("");
            user.setNoteText("");
         }
      }

      return true;
   }

   /**
    * Resets the same three columns as clearAllNotes, but only for the given ids. The cache is
    * patched only for those ids; a null collection throws.
    */
   public final boolean clearNotesOf(Collection<Long> userIds) {
      ContentValues values = new ContentValues();
      values.put(strings[7], Integer.valueOf(0));
      values.put(strings[3], "");
      values.put(strings[6], "");
      UserInfoDao.updateValuesByIds(userIds, values);
      Iterator iterator = userIds.iterator();

      while(iterator.hasNext()) {
         UserEntity user = this.getCachedUser(((Long)iterator.next()).longValue());
         if(user != null) {
            user.setFriend(false);
            user.setNotename("");
            user.setNoteText("");
         }
      }

      return true;
   }

   /**
    * Sets column 8 (the no-disturb value written by updateMuted) to 0 for the rows matched by
    * clause 14, then zeroes no-disturb on every cached user.
    */
   public final boolean clearMuted() {
      ContentValues values = new ContentValues();
      String[] keys = strings;
      values.put(keys[8], Integer.valueOf(0));
      DbOperations.update(keys[4], values, keys[14], (String[])null);
      Iterator iterator = this.cache.values().iterator();

      while(iterator.hasNext()) {
         UserEntity user = (UserEntity)iterator.next();
         if(user != null) {
            user.setNoDisturb(0);
         }
      }

      return true;
   }

   /**
    * Sets column 10 (the blacklist value written by updateBlacklisted) to 0 for the rows matched
    * by clause 9, then clears every cached user's blacklist value.
    */
   public final boolean clearBlacklist() {
      ContentValues values = new ContentValues();
      String[] keys = strings;
      values.put(keys[10], Integer.valueOf(0));
      DbOperations.update(keys[4], values, keys[9], (String[])null);
      Iterator iterator = this.cache.values().iterator();

      while(iterator.hasNext()) {
         UserEntity user = (UserEntity)iterator.next();
         if(user != null) {
            user.setBlacklist(0);
         }
      }

      return true;
   }

   /**
    * Writes all ids in one batch call and then patches each cached user. Muted maps to 1 and not
    * muted to 0; a null collection throws.
    */
   public final boolean updateUsersMuted(Collection<Long> userIds, boolean muted) {
      ContentValues values = new ContentValues();
      String[] keys = strings;
      values.put(keys[8], Integer.valueOf(muted?1:0));
      UserInfoDao.updateValuesByIds(userIds, values);
      Iterator iterator = userIds.iterator();

      while(iterator.hasNext()) {
         UserEntity user = this.getCachedUser(((Long)iterator.next()).longValue());
         if(user != null) {
            user.setNoDisturb(muted?1:0);
         }
      }

      return true;
   }

   public final boolean updateMuted(long userId, boolean muted) {
      ContentValues values = new ContentValues();
      String[] keys = strings;
      values.put(keys[8], Integer.valueOf(muted?1:0));
      UserInfoDao.updateValuesById(values, userId);
      UserEntity user = this.getCachedUser(userId);
      if(user != null) {
         user.setNoDisturb(muted?1:0);
      }

      return true;
   }

   /**
    * Batch form of updateBlacklisted: one DAO call for all ids, then a per-id cache patch.
    */
   public final boolean updateUsersBlacklisted(Collection<Long> userIds, boolean blacklisted) {
      ContentValues values = new ContentValues();
      String[] keys = strings;
      values.put(keys[10], Integer.valueOf(blacklisted?1:0));
      UserInfoDao.updateValuesByIds(userIds, values);
      Iterator iterator = userIds.iterator();

      while(iterator.hasNext()) {
         UserEntity user = this.getCachedUser(((Long)iterator.next()).longValue());
         if(user != null) {
            user.setBlacklist(blacklisted?1:0);
         }
      }

      return true;
   }

   public final boolean updateBlacklisted(long userId, boolean blacklisted) {
      ContentValues values = new ContentValues();
      String[] keys = strings;
      values.put(keys[10], Integer.valueOf(blacklisted?1:0));
      UserInfoDao.updateValuesById(values, userId);
      UserEntity user = this.getCachedUser(userId);
      if(user != null) {
         user.setBlacklist(blacklisted?1:0);
      }

      return true;
   }
   /** Takes users off the blacklist (remove) or puts them on it. */
   public final boolean updateBlacklist(Collection<Long> userIds, boolean remove) {
      // The flag is inverted: remove=true stores 0 and remove=false stores 1 in column 10.
      return this.updateUsersBlacklisted(userIds, !remove);
   }

   /** Takes users off the no-disturb list (remove) or puts them on it. */
   public final boolean updateNoDisturb(Collection<Long> userIds, boolean remove) {
      // The flag is inverted: remove=true stores no-disturb 0 and remove=false stores 1.
      return this.updateUsersMuted(userIds, !remove);
   }

   /** Marks the users as friends. */
   public final boolean saveFriends(Collection<Long> userIds) {
      // Each id maps to a null contact, so updateContactNotes sets only the friend column and the
      // cached friend flag and leaves the notes unchanged. Duplicate ids collapse to one entry.
      Map<Long, JsonModels.ContactInfoEntity> contacts = new HashMap();
      Iterator iterator = userIds.iterator();

      while(iterator.hasNext()) {
         contacts.put((Long)iterator.next(), null);
      }

      return this.updateContactNotes(contacts);
   }

   /** Drops the cached copy of a user; with reload, fetches the user from the server again. */
   public final void refreshContacts(long userId, boolean reload) {
      // The cached copy is dropped whether or not reload is set, so the next getUser reads from
      // UserInfoDao again.
      this.cache.remove(Long.valueOf(userId));
      if(reload) {
         new GetUserInfoTask(userId, null, false, true, true).execute();
      }
   }
}
