package com.cylaren.live.tablet.nim.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * Chat room member queries, asked of the NetEase chat room service and answered on the main thread.
 */
public class ChatRoomMemberManager {
    private static final ChatRoomMemberManager INSTANCE = new ChatRoomMemberManager();

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread the query came
     * from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ChatRoomMemberManager getInstance() {
        return INSTANCE;
    }

    /**
     * Members of one type (ONLINE_NORMAL or GUEST) from before time (0 = from the latest), at most
     * limit of them.
     */
    public void fetchRoomMembers(String roomId, MemberQueryType memberQueryType, long time, int limit,
                                 final MemberQueryCallback<List<ChatRoomMember>> callback) {
        // The query itself runs on the calling thread; only the answer is posted to the main
        // thread.
        final List<ChatRoomMember> page = ChatRoomService.getInstance().fetchRoomMembers(roomId, memberQueryType, time, limit);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // success is always true here, whatever the service returned.
                callback.onResult(true, page);
            }
        });
    }
}
