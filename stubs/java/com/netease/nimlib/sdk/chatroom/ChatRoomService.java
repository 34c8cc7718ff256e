/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which the Maven registry does not
 * serve. Only the types and members this project uses; nothing is sent to any server.
 */
package com.netease.nimlib.sdk.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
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
 * The chat room service answers from the members it holds for each room (none until a test gives
 * a room its members with setMembers), on the main thread.
 */
public class ChatRoomService {

    private final Map<String, List<ChatRoomMember>> rooms = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Test hook: the members the room holds. */
    public synchronized void setMembers(String roomId, List<ChatRoomMember> members) {
        rooms.put(roomId, new ArrayList<>(members));
    }

    /**
     * ONLINE_NORMAL gives the members that are not guests, latest update first; GUEST gives the
     * guests, latest entry first. time is the paging cursor: only members updated (or entered)
     * before it are given, and 0 starts from the latest. At most limit members are given.
     */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, final MemberQueryType memberQueryType,
                                                                   long time, int limit) {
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
        return new InvocationFuture<List<ChatRoomMember>>() {
            @Override
            public void setCallback(final RequestCallback<List<ChatRoomMember>> callback) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(page);
                    }
                });
            }
        };
    }

    private static long sortTime(MemberQueryType memberQueryType, ChatRoomMember member) {
        return memberQueryType == MemberQueryType.GUEST ? member.getEnterTime() : member.getUpdateTime();
    }
}
