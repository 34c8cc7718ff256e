/*
 * Stand-in for the NetEase chat room service (com.netease.nimlib.sdk), which the Maven registry
 * does not serve. It holds the members of each room in memory and answers member queries from
 * them; nothing is sent to any server.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat room service: no room has members until a test gives it some with setMembers.
 */
public class ChatRoomService {

    private static final ChatRoomService INSTANCE = new ChatRoomService();

    private final Map<String, List<ChatRoomMember>> rooms = new HashMap<>();

    public static ChatRoomService getInstance() {
        return INSTANCE;
    }

    public synchronized void setMembers(String roomId, List<ChatRoomMember> members) {
        rooms.put(roomId, new ArrayList<>(members));
    }

    /**
     * ONLINE_NORMAL gives the members that are not guests, latest update first; GUEST gives the
     * guests, latest entry first. time is the paging cursor: only members updated (or entered)
     * before it are given, and 0 starts from the latest. At most limit members are given.
     */
    public List<ChatRoomMember> fetchRoomMembers(String roomId, final MemberQueryType memberQueryType, long time, int limit) {
        // Answered at once here; the NIM SDK's fetchRoomMembers instead returns an
        // InvocationFuture whose callback receives the list.
        List<ChatRoomMember> result = new ArrayList<>();
        synchronized (this) {
            List<ChatRoomMember> members = rooms.get(roomId);
            if (members != null) {
                for (ChatRoomMember member : members) {
                    boolean guest = member.getMemberType() == MemberType.GUEST;
                    long memberTime = sortTime(memberQueryType, member);
                    if (guest == (memberQueryType == MemberQueryType.GUEST) && (time == 0 || memberTime < time)) {
                        result.add(member);
                    }
                }
            }
        }
        Collections.sort(result, new Comparator<ChatRoomMember>() {
            @Override
            public int compare(ChatRoomMember lhs, ChatRoomMember rhs) {
                return Long.compare(sortTime(memberQueryType, rhs), sortTime(memberQueryType, lhs));
            }
        });
        return new ArrayList<>(result.subList(0, Math.min(Math.max(limit, 0), result.size())));
    }

    private static long sortTime(MemberQueryType memberQueryType, ChatRoomMember member) {
        return memberQueryType == MemberQueryType.GUEST ? member.getEnterTime() : member.getUpdateTime();
    }
}
