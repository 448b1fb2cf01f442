/*
 * Sends a group approval request, packet type 84, that lists the event ids of the given
 * GroupApprovalEvent collection. The constructor sets reason to null, approvalType to 0 and
 * approved to false; these package-private fields are sent as they stand when buildRequest runs.
 * onResponse does no background work and hands the server code and message to a ResultHandler on
 * getExecutor(). execute and onLoginError call fail with 871201 or 871300.
 */
package cn.jpush.im.android.task.request;

import com.google.protobuf.ByteString;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.protocol.group.GroupApproval;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class GroupApprovalRequest
  extends RequestTask
{
  private static final String label;
  Collection<GroupApprovalEvent> events;
  int approvalType;
  boolean approved;
  String reason;
  
  static
  {
    // XOR-decodes the error message text
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    if ((length == 1) || (length > index)) {
      do
      {
        int pos = index;
        while (true)
        {
          char c = chars[index];
          int mod = pos % 5;
          chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 32 : 27 : 124 : 5 : 43));
          pos++;
          if (length != 0) {
            break;
          }
          index = length;
        }
        index = pos;
      } while (length > index);
    }
    label = new String(chars).intern();
  }
  
  public GroupApprovalRequest(Collection<GroupApprovalEvent> paramCollection, long paramLong1, long paramLong2)
  {
    // Unlike several sibling requests, the two longs go to the superclass in their own order.
    super(84, paramLong1, paramLong2);
    this.events = paramCollection;
    this.reason = null;
    this.approvalType = 0;
    this.approved = false;
  }
  
  @Override
  final Packet buildRequest(long paramLong, String paramString)
  {
    // Collecting into a HashSet drops duplicate event ids, so two events sharing an id send it
    // once; the order sent is the set's iteration order, not the collection's.
    HashSet localHashSet = new HashSet();
    Iterator<GroupApprovalEvent> localIterator = this.events.iterator();
    while (localIterator.hasNext()) {
      localHashSet.add(localIterator.next().getEventId());
    }
    GroupApproval.Builder builder = GroupApproval.newBuilder().setEventIds(localHashSet).setApprovalType(this.approvalType).setApproved(this.approved);
    // With the constructor's default of null, the reason is left unset in the message.
    if (this.reason != null) {
      builder.setReason(ByteString.copyFromUtf8(this.reason));
    }
    return new Packet(84, (byte)1, paramLong, paramString, builder.build());
  }
  
  @Override
  public final void execute()
  {
    fail(871201, label);
  }
  
  @Override
  public final void onLoginError(String paramString)
  {
    fail(871300, paramString);
  }
  
  @Override
  public final void onResponse(Packet paramPacket)
  {
    // The Callable does nothing and returns null, so the ResultHandler acts only on the code and
    // message read here, when onResponse runs.
    AsyncExecutor.callInBackground(new Callable()
    {
      @Override
      public final Object call()
        throws Exception
      {
        return null;
      }
    }).continueWith(new ResultHandler(this, paramPacket.response.getCode(), paramPacket.response.getMessage().toStringUtf8()), getExecutor());
  }
}
