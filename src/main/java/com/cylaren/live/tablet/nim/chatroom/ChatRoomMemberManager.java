package com.cylaren.live.tablet.nim.chatroom;

import android.os.Handler;
import android.os.Looper;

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
 * Chat room member queries. The NetEase chat room service is not served here, so each room's
 * members are kept in memory (set with setMembers by whatever stands in for the room) and are
 * answered page by page on the main thread, as the service would answer them.
 */
public class ChatRoomMemberManager {
    private static final ChatRoomMemberManager INSTANCE = new ChatRoomMemberManager();

    private final Map<String, List<ChatRoomMember>> rooms = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ChatRoomMemberManager getInstance() {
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
    public void fetchRoomMembers(String roomId, final MemberQueryType memberQueryType, long time, int limit,
                                 final MemberQueryCallback<List<ChatRoomMember>> callback) {
        final List<ChatRoomMember> result = new ArrayList<>();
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
        final List<ChatRoomMember> page = new ArrayList<>(result.subList(0, Math.min(Math.max(limit, 0), result.size())));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(true, page);
            }
        });
    }

    private static long sortTime(MemberQueryType memberQueryType, ChatRoomMember member) {
        return memberQueryType == MemberQueryType.GUEST ? member.getEnterTime() : member.getUpdateTime();
    }
}
