/*
 * Provides the chat view as its own helper for NoticeEaseUiFragment. It stamps each outgoing
 * message with a fixed attribute plus the stored avatar and name when present. On creation it
 * registers a Hyphenate message listener. For each incoming message, the listener picks the
 * sender's name and avatar from attributes chosen by messageType and the stored utype. It then
 * caches the sender as an EaseUser in DemoHelper's contact list and UserDao, and raises a
 * notification when no activity is in the foreground. The listener is removed in onDestroy.
 */
package com.privalio.theraptiester.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.EMLog;
import com.privalio.WAApplication;
import com.privalio.theraptiester.im.db.UserDao;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends NoticeEaseUiFragment implements
		NoticeEaseUiFragment.EaseChatFragmentHelper {
	private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
	private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
	private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
	private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
	private static final int MESSAGE_TYPE_CONFERENCE_INVITE = 5;
	private static final int MESSAGE_TYPE_LIVE_INVITE = 6;
	
	private static final int MESSAGE_TYPE_RECALL = 9;
	
	private static final int REQUEST_CODE_SELECT_VIDEO = 11;
	private static final int REQUEST_CODE_SELECT_FILE = 12;
	private static final int REQUEST_CODE_GROUP_DETAIL = 13;
	private static final int REQUEST_CODE_CONTEXT_MENU = 14;
	private static final int REQUEST_CODE_SELECT_AT_USER = 15;
	
	private static final int ITEM_VIDEO = 11;
	private static final int ITEM_FILE = 12;
	private static final int ITEM_VOICE_CALL = 13;
	private static final int ITEM_VIDEO_CALL = 14;
	private static final int ITEM_CONFERENCE_CALL = 15;
	private static final int ITEM_LIVE = 16;

	private EMMessageListener messageListener = null;

	private EaseUI easeUI;

	public ChatFragment() {
		// Caches the EaseUI singleton used for the notifier and the foreground check.
		easeUI = EaseUI.getInstance();
	}

	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		// Returns null, so no custom chat row provider is supplied.
		return null;
	}

	@Override
	public void onEnterToChatDetails() {
	}

	@Override
	public void onAvatarClick(String username) {
		//头像点击事件
	}

	@Override
	public void onAvatarLongClick(String username) {
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		// 消息框点击事件，如需覆写，return true
		return false;
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {
		// 消息框长按
	}

	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		return false;
	}


	/**
	 * 传入目标会话对象属性，attribute是自定义内容
	 * @param message
	 */
	@Override
	public void onSetMessageAttributes(EMMessage message) {
		// Every outgoing message carries this fixed em_message attribute. userPic and userName are
		// added only when logoUrl and name are stored and non-empty, so receivers must cope with
		// their absence.
		message.setAttribute("em_message", "whl   text");
		String value = SPUtils.getValue("logoUrl");
		if (!TextUtils.isEmpty(value)){
			//个人
			message.setAttribute("userPic",value);
		}
		String name = SPUtils.getValue("name");
		if (!TextUtils.isEmpty(name)){
			//个人
			message.setAttribute("userName",name);
		}
		setUserInfoAttribute(message);
	}

	private void setUserInfoAttribute(EMMessage message) {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener registered here stays active until onDestroy removes it.
		registerMessageListener();

	}

	/**
	 * 实现MessageListener接口，注册消息监听
	 */
	private void registerMessageListener() {
		messageListener = new EMMessageListener() {

			//收到消息,
			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				// Handles each message on its own; a missing messageType reads as 0 and takes the
				// last branch.
				Log.d("NoticeEaseUiFragment", "onMessageReceived::" + messages);
				String name="";
				String pic="";
				String starfishId="";
				// Every branch assigns name, pic and starfishId, so values never carry over from
				// the previous message; missing attributes read as empty strings.
				for (EMMessage message : messages) {

					int type = message.getIntAttribute("messageType", 0);
					int utype = SPUtil.getInt("utype", 0);
					//是会话消息
					if (2 == type) {
						// For messageType 2, utype 2 reads name and headfsign, and any other utype
						// reads orgName and doctorImgUrl.
						if (2 == utype) {
							name = message.getStringAttribute("name", "");
							pic = message.getStringAttribute("headfsign", "");
							//对方Id
							starfishId = message.getFrom();
						}else {
							name = message.getStringAttribute("orgName", "");
							pic = message.getStringAttribute("doctorImgUrl", "");
							//对方Id
							starfishId = message.getFrom();
						}
					}else if (3==type){
						// messageType 3 uses the starfish attributes whatever the stored utype.
						name = message.getStringAttribute("starfishName", "");
						pic = message.getStringAttribute("starfishHeadfsign", "");
						//对方Id
						starfishId = message.getFrom();

					}else {
						//根据type控制个人名
						if (2 == utype) {
							// For all other types, utype 2 reads name and headfsign, and any other
							// utype reads doctorName and doctorHeadfsign.
							name = message.getStringAttribute("name", "");
							pic = message.getStringAttribute("headfsign", "");
							//对方Id
							starfishId = message.getFrom();
						} else {
							name = message.getStringAttribute("doctorName", "");
							pic = message.getStringAttribute("doctorHeadfsign", "");
							//对方Id
							starfishId = message.getFrom();
						}
					}
					// Example: messageType 3 from "u1" with starfishName "Ann" and
					// starfishHeadfsign "a.png" gives EaseUser "u1" with nickname "Ann" and avatar
					// PICAILURL + "a.png". An empty pic leaves the avatar as PICAILURL alone.
					EaseUser user = new EaseUser(starfishId);
					user.setAvatar(WAApplication.PICAILURL + pic);
					user.setNickname(name);
					DemoHelper.getInstance().getContactList();
					// put replaces any earlier entry for the same id, so the newest message's name
					// and avatar win.
					DemoHelper.getInstance().contactList.put(starfishId, user);
					UserDao dao = new UserDao(WAApplication.getInstance());
					List<EaseUser> userList = new ArrayList<>();
					userList.add(user);
					//保存用户信息
					dao.saveContactList(userList);
					// Marks contacts as synced and notifies sync listeners with true after each
					// saved sender.
					DemoHelper.getInstance().getModel().setContactSynced(true);
					DemoHelper.getInstance().notifyContactsSyncListener(true);
					// A notification is raised only when EaseUI reports no activity in the
					// foreground.
					if (!easeUI.hasForegroundActivies()) {
						getNotifier().notify(message);
					}
				}
			}

			@Override
			public void onCmdMessageReceived(List<EMMessage> messages) {
				for (EMMessage message : messages) {
					EMLog.d("NoticeEaseUiFragment", "receive command message");
					// Command messages are only logged with their action; the cast relies on a
					// command message carrying an EMCmdMessageBody.
					EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
					String action=cmdMsgBody.action();//获取自定义action
								EMLog.d("NoticeEaseUiFragment", String.format("Command：action:%s,message:%s",action,message.toString()));
				}
			}

			@Override
			public void onMessageRead(List<EMMessage> messages) {
				Log.d("NoticeEaseUiFragment", "onMessageRead: " + messages.toString());
			}
			@Override
			public void onMessageDelivered(List<EMMessage> list) {
				Log.d("NoticeEaseUiFragment", "onMessageRead: " + list.toString());

			}
			@Override
			public void onMessageRecalled(List<EMMessage> messages) {
				Log.d("NoticeEaseUiFragment", "onMessageRecalled: " + messages.toString());
			}

			@Override
			public void onMessageChanged(EMMessage message, Object change) {
				EMLog.d("NoticeEaseUiFragment", "change:" + message.toString());
				EMLog.d("NoticeEaseUiFragment", "change:" + change);
			}
		};

		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	public EaseNotifier getNotifier(){
		return easeUI.getNotifier();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		return super.onCreateView(inflater,container,savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		// Removes the listener before super.onDestroy and nulls it, so a second call does not try
		// to remove it again.
		if (messageListener != null) {
			EMClient.getInstance().chatManager().removeMessageListener(messageListener);
			messageListener = null;
		}
		super.onDestroy();
	}
	
}
