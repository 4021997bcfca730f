/*
 * Extends the EaseUI conversation list with a network-error banner, a long-press delete menu, and
 * tap handling that opens ChatActivity. On a tap, an ExtBean is filled from the last message's
 * attributes and the values stored in SPUtil. Taps whose last message has businessType "org" open
 * the chat at once. Any other tap first posts to isCanCommunication and opens the chat only when
 * the reply's returnCode is "6006"; it may also post to isFirstReAsk. Subscriptions from getIsChat
 * live in disposables until onDestroy, and the list is refreshed on resume and after each delete.
 */
package com.privalio.theraptiester.im;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.ExtBean;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.util.NetUtils;
import com.privalio.R;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.theraptiester.im.bean.SendMessageSign;
import com.privalio.theraptiester.im.db.InviteMessgeDao;
import com.privalio.utils.SPUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationListFragment extends EaseConversationListFragment {

	/**
	 * Assigned in initView; onConnectionDisconnected writes into it, so initView must have run
	 * before a disconnect is reported.
	 */
	private TextView errorText;
	/**
	 * Holds the subscriptions made in getIsChat; clearing it disposes them, so their callbacks
	 * stop running.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();
    public static int READER=200;
	@Override
	protected void initView() {
		super.initView();
		// The layout is inflated with no parent and then added to the base class's
		// errorItemContainer. Its root must be a LinearLayout, or the cast throws
		// ClassCastException.
		View errorView = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
		errorItemContainer.addView(errorView);
		errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
	}
	
	@Override
	protected void setUpView() {
		super.setUpView();
		// Without this registration a long press would never reach onCreateContextMenu or
		// onContextItemSelected below.
		registerForContextMenu(conversationListView);
		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				EMConversation conversation = conversationListView.getItem(position);
				EMMessage message = conversation.getLastMessage();
			
				// A missing attribute defaults to "", so only an exact "org" takes the local path;
				// every other value goes through the server check in getIsChat.
				String businessType = message.getStringAttribute("businessType", "");
				if ("org".equals(businessType)){
					// A stored utype of 2 selects the first mapping; any other value, including
					// the default 0, selects the second.
					int utype = SPUtil.getInt("utype",0);
					
					ExtBean core = new ExtBean();
					
					String userId = conversation.conversationId();
					int messageType = message.getIntAttribute("messageType", 0);//消息类型
					String fromUid = message.getStringAttribute("fromUid","");
					String uid = SPUtil.getString("uid","");
					// If the current user sent the last message (stored uid equals fromUid),
					// fields are copied from the message as they are. Otherwise the roles are
					// swapped: toUid comes from the message's fromUid, and name, uid and the user
					// names come from SPUtil.
					if(utype == 2){
						if(uid.equals(fromUid)){
							core.setZid(message.getStringAttribute("zid",""));
							core.setUtype(message.getIntAttribute("utype",0));
							core.setToUid(message.getStringAttribute("toUid",""));
							core.setName(message.getStringAttribute("name",""));
							core.setMessageType(message.getIntAttribute("messageType",0));
							core.setJobName(message.getStringAttribute("jobName",""));
							core.setHxUsername(message.getStringAttribute("hxUsername", ""));
							core.setHeadfsign(SPUtil.getString("headfsign",""));
							core.setFromUid(message.getStringAttribute("fromUid",""));
							core.setBusinessType(message.getStringAttribute("businessType",""));
							core.setBusinessKey(message.getStringAttribute("businessKey",""));
							core.setAid(message.getStringAttribute("aid", ""));
							core.setTo(message.getStringAttribute("to", ""));
							
							core.setOrgName(message.getStringAttribute("orgName",""));
							core.setOrgAdmin(message.getStringAttribute("orgAdmin", ""));
							core.setDoctorImgUrl(message.getStringAttribute("doctorImgUrl", ""));
							core.setHxOrgUsername(message.getStringAttribute("hxOrgUsername", ""));
						}else{
							// In this reply branch zid takes the message's aid, and both
							// hxUsername and to take the stored hxOrgUsername.
							core.setZid(message.getStringAttribute("aid",""));
							core.setUtype(SPUtil.getInt("utype",0));
							core.setToUid(message.getStringAttribute("fromUid",""));
							core.setName(SPUtil.getString("name",""));
							core.setMessageType(message.getIntAttribute("messageType",0));
							core.setJobName(message.getStringAttribute("jobName",""));
							core.setHxUsername(SPUtil.getString("hxOrgUsername", ""));
							core.setHeadfsign(SPUtil.getString("headfsign",""));
							core.setFromUid(SPUtil.getString("uid",""));
							core.setBusinessType(message.getStringAttribute("businessType",""));
							core.setBusinessKey(message.getStringAttribute("businessKey",""));
							
							// For example, with messageType 2 aid becomes the message's
							// businessKey; with messageType 1 or 0 it becomes the stored uid.
							if (2 == messageType) {
								core.setAid(message.getStringAttribute("businessKey",""));
							}else{
								core.setAid(SPUtil.getString("uid",""));
							}
							core.setTo(SPUtil.getString("hxOrgUsername", ""));
							
							core.setOrgName(message.getStringAttribute("orgName",""));
							core.setOrgAdmin(message.getStringAttribute("orgAdmin", ""));
							core.setDoctorImgUrl(message.getStringAttribute("doctorImgUrl", ""));
							core.setHxOrgUsername(message.getStringAttribute("hxOrgUsername", ""));
						}
					}else{
						// Outside utype 2, the to and org fields are copied only when messageType
						// is 2; otherwise they stay unset in the ExtBean.
						if(uid.equals(fromUid)){
							core.setZid(message.getStringAttribute("zid",""));
							core.setUtype(message.getIntAttribute("utype",0));
							core.setToUid(message.getStringAttribute("toUid",""));
							core.setName(message.getStringAttribute("name",""));
							core.setMessageType(message.getIntAttribute("messageType",0));
							core.setJobName(message.getStringAttribute("jobName",""));
							core.setHxUsername(message.getStringAttribute("hxUsername", ""));
							core.setHeadfsign(SPUtil.getString("headfsign",""));
							core.setFromUid(message.getStringAttribute("fromUid",""));
							core.setBusinessType(message.getStringAttribute("businessType",""));
							core.setBusinessKey(message.getStringAttribute("businessKey",""));
							core.setAid(message.getStringAttribute("aid", ""));
							
							if (2 == messageType) {
								core.setTo(message.getStringAttribute("to", ""));
								core.setOrgName(message.getStringAttribute("orgName",""));
								core.setOrgAdmin(message.getStringAttribute("orgAdmin", ""));
								core.setDoctorImgUrl(message.getStringAttribute("doctorImgUrl", ""));
								core.setHxOrgUsername(message.getStringAttribute("hxOrgUsername", ""));
							}
						}else{
							// Here fromUid takes the message's toUid rather than the stored uid,
							// and aid takes the message's zid.
							core.setZid(message.getStringAttribute("aid",""));
							core.setUtype(SPUtil.getInt("utype",0));
							core.setToUid(message.getStringAttribute("fromUid",""));
							core.setName(SPUtil.getString("name",""));
							core.setMessageType(message.getIntAttribute("messageType",0));
							core.setJobName(message.getStringAttribute("jobName",""));
							core.setHxUsername(SPUtil.getString("hxUsername", ""));
							core.setHeadfsign(SPUtil.getString("headfsign",""));
							core.setFromUid(message.getStringAttribute("toUid",""));
							core.setBusinessType(message.getStringAttribute("businessType",""));
							core.setBusinessKey(message.getStringAttribute("businessKey",""));
							core.setAid(message.getStringAttribute("zid", ""));
							
							if (2 == messageType) {
								core.setTo(message.getStringAttribute("hxOrgUsername", ""));
								core.setOrgName(message.getStringAttribute("orgName",""));
								core.setOrgAdmin(message.getStringAttribute("orgAdmin", ""));
								core.setDoctorImgUrl(message.getStringAttribute("doctorImgUrl", ""));
								core.setHxOrgUsername(message.getStringAttribute("hxOrgUsername", ""));
							}
						}
					}
					// The conversation id is compared with the logged-in Hyphenate user. A chat
					// with oneself is refused with a toast after the ExtBean has been built.
					if(userId.equals(EMClient.getInstance().getCurrentUser())) {
						Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
						return;
					}else{
						Intent intent = new Intent(getActivity(), ChatActivity.class);
						// chatType is put only for group conversations: 3 for a chat room, 2 for
						// any other group type. Single chats carry no chatType extra.
						if(conversation.isGroup()){
							if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
								intent.putExtra("chatType", 3);
							}else{
								intent.putExtra("chatType", 2);
							}
						}
						// On this path status is fixed at 10; the server path passes the order
						// status it received instead.
						intent.putExtra("status", 10);
						// putExtra needs ExtBean to be Serializable or Parcelable to travel in the
						// intent.
						intent.putExtra("ext", core);
						// userType 23 is sent only when utype is 1; setChatType sends 20 in the
						// same case.
						if (1 == utype) {
							intent.putExtra("userType", 23);
						}
						intent.putExtra("userId", userId);
						startActivity(intent);
					}

				}else {
					getIsChat(message, conversation);
				}


			}
		});
		super.setUpView();

	}

	@Override
	protected void onConnectionDisconnected() {
		super.onConnectionDisconnected();
		// With a network present the server is named as unreachable; with no network the network
		// message is shown instead.
		if (NetUtils.hasNetwork(getActivity())){
			errorText.setText(R.string.can_not_connect_chat_server_connection);
		} else {
			errorText.setText(R.string.the_current_network);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Every row gets the same menu, which offers delete_message and delete_conversation.
		getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// true removes the conversation together with its stored messages. Any other item id,
		// including delete_conversation, leaves it false, and the conversation is still deleted.
		boolean deleteMessage = false;
		if (item.getItemId() == R.id.delete_message) {
			deleteMessage = true;
		} else if(item.getItemId() == R.id.delete_conversation) {
			deleteMessage = false;
		}
		// The cast to AdapterContextMenuInfo holds because the menu was registered on the list
		// view; its position indexes the same adapter as getItem.
		EMConversation tobeDeleteCons = conversationListView.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
		if (tobeDeleteCons == null) {
			return true;
		}
		// Group chats are also dropped from the @-me tracking, so no stale mention marker remains
		// for a deleted group.
		if (tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat) {
			EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
		}
		// Any failure is only printed. The list is still refreshed and the menu event is still
		// reported as handled.
		try {
            // 删除此会话
			EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), deleteMessage);
			// Invite-message records kept under the same conversation id are removed alongside the
			// conversation.
			InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
			inviteMessgeDao.deleteMessage(tobeDeleteCons.conversationId());
			// Ding data is removed only when the messages themselves are deleted.
			if (deleteMessage) {
				EaseDingMessageHelper.get().delete(tobeDeleteCons);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		refresh();
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on each resume so the list shows changes made while another screen was in front.
		refresh();
	}

	@Override
	public void onDestroy() {
		// Disposed before the base teardown, so no pending response toasts or starts an activity
		// from a destroyed fragment.
		disposables.clear();
		super.onDestroy();
	}

	/**
	 * Posts {"data":{"toId":...}} where toId is the other party. For example, with stored uid
	 * "u1", fromUid "u1" and toUid "u7", toId is "u7"; with fromUid "u3" it is "u3". The reply
	 * decides whether setChatType opens the chat.
	 */
	private void getIsChat(final EMMessage message,final EMConversation conversation) {
		String fromUid= message.getStringAttribute("fromUid","");
		String uid=SPUtil.getString("uid","");
		String toUid=message.getStringAttribute("toUid","");
		JSONObject dataPar = new JSONObject();
		JSONObject dataBody = new JSONObject();
		try {
			if(fromUid.equals(uid)){
				dataBody.put("toId", toUid);
			}else{
				dataBody.put("toId", fromUid);
			}
			dataPar.putOpt("data", dataBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataPar.toString());
		Observable<ResponseBody> observable = WADataService.getService().isCanCommunication(body);
		// The request runs on a new thread. Results are observed on the main thread because the
		// handlers show toasts and start activities.
		observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
			@Override
			public void onSubscribe(Disposable d) {
				disposables.add(d);
			}

			@Override
			public void onNext(ResponseBody responseBody) {
				try {
                        // The body can be read only once, so the same string feeds both the
                        // JSONObject and the Gson parse below.
                        String string = responseBody.string();
                        JSONObject jsonObject = new JSONObject(string);
                        // getString throws when returnCode or message is absent. The catch below
                        // then only prints, and the user sees nothing.
                        String code = jsonObject.getString("returnCode");
						String msg = jsonObject.getString("message");
						// "6006" continues to the chat. "6013" clears the islogin and isHxlogin
						// flags and opens LoginActivity. Any other code only shows the server
						// message.
						if ("6006".equals(code)) {
							SendMessageSign messageSign = new Gson().fromJson(string,SendMessageSign.class);
							if (messageSign != null) {
								// isChat true gives "1", false gives "2". The value travels as a
								// string extra named isType.
								String isType = messageSign.getData().isChat() ? "1" : "2";
								int utype = SPUtil.getInt("utype",0);
								if(utype == 2){
									String businessType = message.getStringAttribute("businessType", "");
									// Only when utype is 2, businessType is "order" and the order
									// has a beginMsgTime is toRequestion fired. It runs
									// asynchronously, and the chat opens without waiting for it.
									if ("order".equals(businessType)){
										if (messageSign.getData().getOrder().getBeginMsgTime() != null) {
											toRequestion(messageSign.getData().getOrder().getId());
										}
									}
								}
								// The order's status and caseId from the reply go into the intent
								// as extras.
								setChatType(message, conversation, isType, messageSign.getData().getOrder().getStatus(), messageSign.getData().getOrder().getCaseId());
							}
						} else if("6013".equals(code)){
							SPUtil.putBoolean("islogin", false);
							SPUtil.putBoolean("isHxlogin", false);
							Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(getActivity(),LoginActivity.class);
							startActivity(intent);
						} else {
							Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
						}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable e) {
			    // Network or parse errors from the call surface only as a toast of the throwable's
			    // message.
			    Toast.makeText(getActivity(), e.getMessage(),Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete() {

			}
		});
	}


	/**
	 * Builds the ExtBean exactly as the click handler's "org" path does. It differs only in the
	 * extras: server-supplied isType, status and caseId, and userType 20.
	 */
	private void setChatType(EMMessage message, EMConversation conversation, String isType, int status, String caseId){
		int utype = SPUtil.getInt("utype",0);
		
		ExtBean core = new ExtBean();
		
		String userId = conversation.conversationId();
		int messageType = message.getIntAttribute("messageType", 0);
		String fromUid = message.getStringAttribute("fromUid","");
		String uid = SPUtil.getString("uid","");
		// The mapping matches the click handler branch for branch, so editing one leaves the two
		// paths differing unless both are changed.
		if(utype == 2){
			if(uid.equals(fromUid)){
				core.setZid(message.getStringAttribute("zid",""));
				core.setUtype(message.getIntAttribute("utype",0));
				core.setToUid(message.getStringAttribute("toUid",""));
				core.setName(message.getStringAttribute("name",""));
				core.setMessageType(message.getIntAttribute("messageType",0));
				core.setJobName(message.getStringAttribute("jobName",""));
				core.setHxUsername(message.getStringAttribute("hxUsername", ""));
				core.setHeadfsign(SPUtil.getString("headfsign",""));
				core.setFromUid(message.getStringAttribute("fromUid",""));
				core.setBusinessType(message.getStringAttribute("businessType",""));
				core.setBusinessKey(message.getStringAttribute("businessKey",""));
				core.setAid(message.getStringAttribute("aid", ""));
				core.setTo(message.getStringAttribute("to", ""));
				
				core.setOrgName(message.getStringAttribute("orgName",""));
				core.setOrgAdmin(message.getStringAttribute("orgAdmin", ""));
				core.setDoctorImgUrl(message.getStringAttribute("doctorImgUrl", ""));
				core.setHxOrgUsername(message.getStringAttribute("hxOrgUsername", ""));
			}else{
				core.setZid(message.getStringAttribute("aid",""));
				core.setUtype(SPUtil.getInt("utype",0));
				core.setToUid(message.getStringAttribute("fromUid",""));
				core.setName(SPUtil.getString("name",""));
				core.setMessageType(message.getIntAttribute("messageType",0));
				core.setJobName(message.getStringAttribute("jobName",""));
				core.setHxUsername(SPUtil.getString("hxOrgUsername", ""));
				core.setHeadfsign(SPUtil.getString("headfsign",""));
				core.setFromUid(SPUtil.getString("uid",""));
				core.setBusinessType(message.getStringAttribute("businessType",""));
				core.setBusinessKey(message.getStringAttribute("businessKey",""));

				if (2 == messageType) {
					core.setAid(message.getStringAttribute("businessKey",""));
				}else{
					core.setAid(SPUtil.getString("uid",""));
				}

				// Unlike the branch above, to here comes from the stored hxOrgUsername rather than
				// from the message.
				core.setTo(SPUtil.getString("hxOrgUsername", ""));
				core.setOrgName(message.getStringAttribute("orgName",""));
				core.setOrgAdmin(message.getStringAttribute("orgAdmin", ""));
				core.setDoctorImgUrl(message.getStringAttribute("doctorImgUrl", ""));
				core.setHxOrgUsername(message.getStringAttribute("hxOrgUsername", ""));
			}
		}else{
			if(uid.equals(fromUid)){
				core.setZid(message.getStringAttribute("zid",""));
				core.setUtype(message.getIntAttribute("utype",0));
				core.setToUid(message.getStringAttribute("toUid",""));
				core.setName(message.getStringAttribute("name",""));
				core.setMessageType(message.getIntAttribute("messageType",0));
				core.setJobName(message.getStringAttribute("jobName",""));
				core.setHxUsername(message.getStringAttribute("hxUsername", ""));
				core.setHeadfsign(SPUtil.getString("headfsign",""));
				core.setFromUid(message.getStringAttribute("fromUid",""));
				core.setBusinessType(message.getStringAttribute("businessType",""));
				core.setBusinessKey(message.getStringAttribute("businessKey",""));
				core.setAid(message.getStringAttribute("aid", ""));
				if (2 == messageType) {
					core.setTo(message.getStringAttribute("to", ""));
					core.setOrgName(message.getStringAttribute("orgName",""));
					core.setOrgAdmin(message.getStringAttribute("orgAdmin", ""));
					core.setDoctorImgUrl(message.getStringAttribute("doctorImgUrl", ""));
					core.setHxOrgUsername(message.getStringAttribute("hxOrgUsername", ""));
				}
			}else{
				core.setZid(message.getStringAttribute("aid",""));
				core.setUtype(SPUtil.getInt("utype",0));
				core.setToUid(message.getStringAttribute("fromUid",""));
				core.setName(SPUtil.getString("name",""));
				core.setMessageType(message.getIntAttribute("messageType",0));
				core.setJobName(message.getStringAttribute("jobName",""));
				core.setHxUsername(SPUtil.getString("hxUsername", ""));
				core.setHeadfsign(SPUtil.getString("headfsign",""));
				core.setFromUid(message.getStringAttribute("toUid",""));
				core.setBusinessType(message.getStringAttribute("businessType",""));
				core.setBusinessKey(message.getStringAttribute("businessKey",""));
				core.setAid(message.getStringAttribute("zid", ""));
				if (2 == messageType) {
					core.setTo(message.getStringAttribute("hxOrgUsername", ""));
					core.setOrgName(message.getStringAttribute("orgName",""));
					core.setOrgAdmin(message.getStringAttribute("orgAdmin", ""));
					core.setDoctorImgUrl(message.getStringAttribute("doctorImgUrl", ""));
					core.setHxOrgUsername(message.getStringAttribute("hxOrgUsername", ""));
				}
			}
		}
		// The same self-chat check applies; a refused chat still started the network request in
		// getIsChat.
		if(userId.equals(EMClient.getInstance().getCurrentUser())) {
			Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
			return;
		}else{
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			// chatType follows the same rule as the click path: 3 for a chat room, 2 for other
			// groups, and no extra for single chats.
			if(conversation.isGroup()){
				if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
					intent.putExtra("chatType", 3);
				}else{
					intent.putExtra("chatType", 2);
				}
			}
			intent.putExtra("ext", core);
			intent.putExtra("isType", isType);
			intent.putExtra("status", status);
			intent.putExtra("caseId",caseId);
			if (1 == utype) {
				intent.putExtra("userType", 20);
			}
			intent.putExtra("userId", userId);
			startActivity(intent);
		}
	}

	/**
	 * Posts {"data":{"orderId":...}} to isFirstReAsk. The reply is parsed, but no UI or state
	 * change follows, and the subscription is not added to disposables.
	 */
	private void toRequestion(String orderId) {
		JSONObject dataPar = new JSONObject();
		JSONObject dataBody = new JSONObject();
		try {
			dataBody.put("orderId",orderId);
			dataPar.putOpt("data", dataBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataPar.toString());
		Observable<ResponseBody> observable = WADataService.getService().isFirstReAsk(body);
		observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(ResponseBody responseBody) {
				try {
					// The body is read and its returnCode checked. A "6006" code and any
					// exception, including a missing message key, lead to no visible effect.
					String string = responseBody.string();
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.getString("returnCode");
					jsonObject.getString("message");
					if ("6006".equals(code)) {

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});
	}

}
