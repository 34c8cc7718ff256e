package com.cylaren.live.tablet.nim.chatroom;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * Chat room member queries, asked of the NetEase chat room service; a failed query answers
 * success false.
 */
public class ChatRoomMemberManager {
    private static final ChatRoomMemberManager INSTANCE = new ChatRoomMemberManager();

    public static ChatRoomMemberManager getInstance() {
        return INSTANCE;
    }

    /**
     * Members of one type (ONLINE_NORMAL or GUEST) from before time (0 = from the latest), at most
     * limit of them; the answer comes on the main thread.
     */
    public void fetchRoomMembers(String roomId, MemberQueryType memberQueryType, long time, int limit,
                                 final MemberQueryCallback<List<ChatRoomMember>> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, memberQueryType, time, limit)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> result) {
                        callback.onResult(true, result);
                    }

                    @Override
                    public void onFailed(int code) {
                        callback.onResult(false, null);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callback.onResult(false, null);
                    }
                });
    }
}
