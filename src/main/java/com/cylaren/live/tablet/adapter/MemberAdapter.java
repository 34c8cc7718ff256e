/*
 * Binds chat room members into list rows showing the nickname, the avatar and, for two privileged
 * member types, a role tag. The rows come from the list given to the constructor.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;

import java.util.List;

public class MemberAdapter extends BaseRcvAdapter<ChatRoomMember> {

    public MemberAdapter(Context context, List list) {
        super(context, R.layout.item_member, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, ChatRoomMember item) {
        holder.setText(R.id.tv_name_member, item.getNick());

        holder.setImageView(R.id.img_member, item.getAvatar(), true);

        // Creator and admin members each get their own tag text. Every other type hides the tag
        // view, so a recycled row does not keep a previous member's tag.
        if (data.get(position).getMemberType() == MemberType.CREATOR) {
            holder.setVisible(R.id.message_item_name_icon, true);
            holder.setText(R.id.message_item_name_icon, "讲师");
        } else if (data.get(position).getMemberType() == MemberType.ADMIN) {
            holder.setVisible(R.id.message_item_name_icon, true);
            holder.setText(R.id.message_item_name_icon, "助教");
        } else {
            holder.setVisible(R.id.message_item_name_icon, false);
        }

    }
}
