package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.e;
import com.cylaren.core.base.BaseFragment;
import com.cylaren.core.widget.DividerItemDecoration;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.MemberAdapter;
import com.cylaren.live.tablet.nim.chatroom.ChatRoomMemberManager;
import com.cylaren.live.tablet.nim.chatroom.MemberQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists chat room members page by page: online normal members first, then guests once the normal
 * members run out.
 */
public class MemberFragment extends BaseFragment implements e {
    @BindView(R.id.swipe_target)
    RecyclerView reclyerMember;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout swipLayout;

    String roomId;
    private MemberAdapter memberAdapter;
    List<ChatRoomMember> members = new ArrayList<>();

    private long updateTime = 0;
    private long enterTime = 0;
    private int pageIndex = 1;
    /**
     * Reset on every refresh so the creator is moved to the front at most once per full load.
     */
    private boolean creatorNeedsTop = true;  // 分页过程中, 群主至多只需要在最前面显示一次.
    /**
     * Once true, later pages query guests instead of online normal members.
     */
    private boolean queryingGuests = false;

    /**
     * Page size sent to the member query; a short page means that member type is exhausted.
     */
    private static final int PAGE_SIZE = 50;

    private MemberComparator comparator = new MemberComparator();

    public static MemberFragment newInstance(String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        MemberFragment memberFragment = new MemberFragment();
        memberFragment.setArguments(bundle);
        return memberFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void initData(Bundle bundle) {
        roomId = getArguments().getString("roomId");
        setupList();
        initLoad();
    }

    private void initLoad() {
        loadMembers();
    }

    private void setupList() {
        memberAdapter = new MemberAdapter(context, members);
        reclyerMember.setLayoutManager(new LinearLayoutManager(context));
        reclyerMember.addItemDecoration(new DividerItemDecoration(getActivity(), 1,
                ResourcesCompat.getColor(getResources(), R.color.gray_cc, null), 1));
        reclyerMember.setAdapter(memberAdapter);
        swipLayout.a(this);

    }

    //下拉刷新
    @Override
    public void a_(RefreshLayout refreshlayout) {
        // Page 1 makes the online query clear the list before adding results.
        pageIndex = 1;
        autoRefresh();

    }

    //自动刷新
    private void autoRefresh() {
        updateTime = 0;
        enterTime = 0;
        creatorNeedsTop = true;  // 分页过程中, 群主至多只需要在最前面显示一次.
        queryingGuests = false;
        loadMembers();
    }

    //上拉加载
    @Override
    public void a(RefreshLayout refreshLayout) {
       // With an empty list there is no last member to page from, so the refresh spinner is just
       // stopped.
       if(!members.isEmpty()) {
            pageIndex++;
            // 下一页的起始位置取最后一个成员的时间
            ChatRoomMember lastMember = members.get(members.size() - 1);
            // The paging cursor comes from the last member's time: update time for normal members,
            // enter time for guests. Both fields get the same value; the guest query still starts
            // from the latest guest when the normal members run out.
            if (lastMember.getMemberType() == MemberType.NORMAL) {
                updateTime = lastMember.getUpdateTime();
                enterTime = updateTime;
            } else if (lastMember.getMemberType() == MemberType.GUEST) {
                enterTime = lastMember.getEnterTime();
               updateTime = enterTime ;
            }
           loadMembers();
       }else {
           finishRefresh();
        }
    }

    private void loadMembers() {
        // Guests are only queried directly on later pages; page 1 always starts again from online
        // normal members.
        if (queryingGuests && pageIndex != 1) {
            queryGuests(MemberQueryType.GUEST, enterTime, 0);
        } else {
        queryOnlineMembers(MemberQueryType.ONLINE_NORMAL, updateTime, 0);
        }
    }

    private void queryGuests(MemberQueryType memberQueryType, long time, final int onlineLimit) {
        ChatRoomMemberManager.getInstance().fetchRoomMembers(roomId, memberQueryType, time, PAGE_SIZE - onlineLimit, new MemberQueryCallback<List<ChatRoomMember>>() {
            @Override
            public void onResult(boolean success, final List<ChatRoomMember> result) {
                if (success) {
                        // The fragment may be detached by the time the callback runs; touching
                        // views then is skipped.
                        if(getActivity() == null){ return;}
                        if (result != null) {
                            // Guest pages are appended and not cleared, then re-sorted so admins
                            // and the creator stay ahead of guests.
                            members.addAll(result);
                            Collections.sort(members, comparator);
                            memberAdapter.notifyDataSetChanged();
                        }
                }
                finishRefresh();
            }
        });
    }

    private void queryOnlineMembers(final MemberQueryType memberQueryType, long time, final int onlineLimit) {
        ChatRoomMemberManager.getInstance().fetchRoomMembers(roomId, memberQueryType, time, PAGE_SIZE - onlineLimit, new MemberQueryCallback<List<ChatRoomMember>>() {

            @Override
            public void onResult(boolean success, final List<ChatRoomMember> result) {
                if (success) {
                    if(getActivity() == null){ return;}
                    if (result != null) {
                        // Only the first page replaces the list; later pages append.
                        if(pageIndex == 1){members.clear();}
                        members.addAll(result);
                        //群主放在最前面
                        for (int num = 0; num<members.size(); num++){
                            if (members.get(num).getMemberType() == MemberType.CREATOR && creatorNeedsTop ) {
                                ChatRoomMember chatRoomMember = members.get(num);
                                members.remove(num);
                                members.add(0, chatRoomMember);
                                creatorNeedsTop = false;
                            }
                        }
                        // The sort then moves admins ahead of the creator anyway. Collections.sort
                        // is stable, so members of equal rank keep their order.
                        Collections.sort(members, comparator);

                        // 如果在线成员已经没有了, 则查询匿名用户.
                        // The first guest page starts from the latest guest (time 0).
                        if (result.size() < PAGE_SIZE) {
                            queryingGuests = true;
                            queryGuests(MemberQueryType.GUEST, 0, 0);
                        } else {
                            finishRefresh();
                        }
                    }
                } else {
                    finishRefresh();
                }
            }
        });
    }

    /**
     * Stops whichever of the refresh or load-more indicators is active; the layout can be null
     * after the views are unbound.
     */
    private void finishRefresh() {

            if(swipLayout != null){
                if(swipLayout.isRefreshing()){
                    swipLayout.finishRefresh();
                }
                if(swipLayout.isLoading()){
                    swipLayout.finishLoadmore();
                }
            }

    }

    //按成员类型排序: 管理员, 创建者, 其他
    private static class MemberComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareMembers((ChatRoomMember)lhs, (ChatRoomMember)rhs);
        }

        public int compareMembers(ChatRoomMember lhs, ChatRoomMember rhs) {
            // The difference of ranks is at most 2, so the subtraction cannot overflow.
            return getRank(lhs) - getRank(rhs);
        }

        private int getRank(ChatRoomMember chatRoomMember) {
            int rank;
            switch (chatRoomMember.getMemberType()) {
                case ADMIN:
                    rank = 1;
                    break;
                case CREATOR:
                    rank = 2;
                    break;
                default:
                    rank = 3;
                    break;
            }
            return rank;
        }
    }
}
