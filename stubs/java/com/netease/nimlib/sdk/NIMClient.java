/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which the Maven registry does not
 * serve. Only the types and members this project uses; nothing is sent to any server.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;

/**
 * Hands out the SDK's services; the chat room service is the only one here.
 */
public class NIMClient {

    private static final ChatRoomService CHAT_ROOM_SERVICE = new ChatRoomService();

    public static <T> T getService(Class<T> service) {
        return service.cast(CHAT_ROOM_SERVICE);
    }
}
