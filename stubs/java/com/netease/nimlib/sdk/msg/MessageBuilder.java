/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which the Maven registry does not
 * serve. Only the types and members this project uses; nothing is sent to any server.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               String displayName) {
        return new ImageMessage(sessionId, sessionType, file, displayName);
    }

    private static class ImageMessage implements IMMessage {
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final File file;
        private final String displayName;

        ImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.file = file;
            this.displayName = displayName;
        }

        @Override
        public String toString() {
            return "image " + displayName + " (" + file + ") to " + sessionType + " " + sessionId;
        }
    }
}
