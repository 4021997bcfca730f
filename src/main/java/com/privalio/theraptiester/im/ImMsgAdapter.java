/*
 * Binds a list of chat history records to ListView rows and plays voice messages from them.
 * getView parses each record's JSON payload with Gson and shows the date header only when that
 * date differs from the previous record's. It uses the right-hand side when the sender uid matches
 * the uid stored in SPUtil and the left-hand side otherwise, then shows the image, text or audio
 * bubble named by the first body's type. Every row shares one MediaPlayer, one AnimationDrawable
 * and the playingVoiceIv/playingVoiceRes pair, so starting a clip in one row first stops whatever
 * another row was playing. Image bubbles open a full-screen viewer on the held activity.
 */
package com.privalio.theraptiester.im;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.model.HistImMsgBeam;
import com.hyphenate.easeui.model.ImPayloadBean;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.proguard.GlideImageLoader;
import com.privalio.proguard.ImageViewer;
import com.privalio.utils.SPUtil;
import com.privalio.utils.TestDate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImMsgAdapter extends BaseAdapter {

    /**
     * Public, with no setter here, so callers change the list directly. getCount, getItem and
     * getView all index into it by position.
     */
    public List<HistImMsgBeam.DataBean.ResultBean> mMsgList = new ArrayList<HistImMsgBeam.DataBean.ResultBean>();
    private Context mContext;
    /**
     * setSpeaker switches this between normal and in-call mode. stop and the failed-load path both
     * put it back to MODE_NORMAL.
     */
    private AudioManager audioManager;
    /**
     * Created once in the constructor and reused by every row's voice bubble, so only one clip can
     * play at a time.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Animation of the clip now playing. It is set only after a successful start and stopped when
     * another clip starts or the current one completes.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Icon view and idle drawable of the row now playing. A later click in any row uses them to
     * put that icon back before starting its own clip.
     */
    private ImageView playingVoiceIv;
    private int playingVoiceRes;
    /**
     * Used only as the host for the image viewer. mContext is used for inflating, Glide, the audio
     * service and the smiley spans.
     */
    private Activity activity;

    public ImMsgAdapter(Context context, Activity activity) {
        this.mContext = context;
        this.activity = activity;
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the record if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled. A view is inflated and its ViewHolder stored as the tag only when the
        // ListView offers none to reuse, so every visibility below must be set again because a
        // reused row keeps its previous state.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.im_msg_sent_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置Item时间
        String date = TestDate.getDateTime(TestDate.sdf1.format(mMsgList.get(position).getCreateTime()));
        // The header shows when the formatted date differs from the row above. For example, two
        // consecutive records that format to the same string hide the second row's header, while a
        // different string shows it.
        if (position != 0) {
            String dateupper = TestDate.getDateTime(TestDate.sdf1.format(mMsgList.get(position - 1).getCreateTime()));
            if (date.equals(dateupper)) {
                holder.timestamp.setVisibility(View.GONE);
            } else {
                holder.timestamp.setVisibility(View.VISIBLE);
                holder.timestamp.setText(date);
            }
        } else {
            // The first row always shows its date because there is no earlier record to compare
            // with.
            holder.timestamp.setVisibility(View.VISIBLE);
            holder.timestamp.setText(TestDate.getDateTime(TestDate.sdf1.format(mMsgList.get(position).getCreateTime())));
        }
        // The payload is stored as a JSON string and parsed again on every bind.
        Gson gson = new Gson();
        // Final because the click listeners below capture it and read the first body's URL when
        // clicked.
        final ImPayloadBean message = gson.fromJson(mMsgList.get(position).getPayload(), ImPayloadBean.class);
        // A utype of 1 swaps which ext avatar field each side uses below. Any other value,
        // including the default 0, takes the else branches.
        int logType = SPUtil.getInt("utype", 0);
        // Own messages are recognised by comparing this stored uid with the payload's fromUid.
        String uid = SPUtil.getString("uid", "");
        // Only the first body is read. For a type other than img, txt or audio, none of the three
        // bubble visibilities is touched.
        String messagetype = message.getBodies().get(0).getType();//消息内容type：img、txt、audio
        // Both branches lay out the bubbles the same way. They differ only in the avatar field:
        // where this branch reads getDoctorImgUrl, the else branch reads getDoctorHeadfsign.
        if (2 == message.getExt().getMessageType()) {
            // Sender matches the stored uid, so the right-hand group is shown and the left-hand
            // group hidden.
            if (uid.equals(message.getExt().getFromUid())) {
                holder.right_ly.setVisibility(View.VISIBLE);
                holder.left_ly.setVisibility(View.GONE);

                // Each type branch shows its own bubble and hides the other two, so a recycled
                // row's earlier type does not stay visible.
                if ("img".equals(messagetype)) {
                    holder.right_text_bubble.setVisibility(View.GONE);
                    holder.right_img_bubble.setVisibility(View.VISIBLE);
                    holder.right_voice_ly.setVisibility(View.GONE);
                    // Message images load from the body URL as given, while avatars below are
                    // prefixed with WAApplication.PICAILURL.
                    Glide.with(mContext)
                            .load(message.getBodies().get(0).getUrl())
                            .into(holder.right_img_image);
                } else if ("txt".equals(messagetype)) {
                    holder.right_text_bubble.setVisibility(View.VISIBLE);
                    holder.right_img_bubble.setVisibility(View.GONE);
                    holder.right_voice_ly.setVisibility(View.GONE);
                    Spannable span = EaseSmileUtils.getSmiledText(mContext, message.getBodies().get(0).getMsg());
                    // 设置内容
                    holder.right_text_tv_chatcontent.setText(span, TextView.BufferType.SPANNABLE);
                } else if ("audio".equals(messagetype)) {
                    holder.right_text_bubble.setVisibility(View.GONE);
                    holder.right_img_bubble.setVisibility(View.GONE);
                    holder.right_voice_ly.setVisibility(View.VISIBLE);
                    // The length gets a trailing double quote, so a length of 5 displays as 5".
                    holder.right_voice_tv_length.setText(message.getBodies().get(0).getLength() + "\"");
                    // Resets to the idle drawable, so a recycled row that was animating shows the
                    // still icon again.
                    holder.right_voice_iv_voice.setImageResource(R.drawable.ease_chatto_voice_playing);
                }

                // With logType 1 the own side shows getHeadfsign and the other side shows
                // getDoctorImgUrl. Otherwise the two are swapped. Each value is appended to
                // PICAILURL and circle-cropped.
                if (logType == 1) {
                    Glide.with(mContext)
                            .load(WAApplication.PICAILURL + message.getExt().getHeadfsign())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder.right_iv_userhead);
                } else {
                    Glide.with(mContext)
                            .load(WAApplication.PICAILURL + message.getExt().getDoctorImgUrl())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder.right_iv_userhead);
                }
            } else {
                // Any other sender goes to the left-hand group, which repeats the right-hand steps
                // with the left views and the chatfrom drawables.
                holder.right_ly.setVisibility(View.GONE);
                holder.left_ly.setVisibility(View.VISIBLE);

                if ("img".equals(messagetype)) {
                    holder.left_text_bubble.setVisibility(View.GONE);
                    holder.left_img_bubble.setVisibility(View.VISIBLE);
                    holder.left_voice_ly.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(message.getBodies().get(0).getUrl())
                            .into(holder.left_img_image);
                } else if ("txt".equals(messagetype)) {
                    holder.left_text_bubble.setVisibility(View.VISIBLE);
                    holder.left_img_bubble.setVisibility(View.GONE);
                    holder.left_voice_ly.setVisibility(View.GONE);
                    Spannable span = EaseSmileUtils.getSmiledText(mContext, message.getBodies().get(0).getMsg());
                    // 设置内容
                    holder.left_text_tv_chatcontent.setText(span, TextView.BufferType.SPANNABLE);
                } else if ("audio".equals(messagetype)) {
                    holder.left_text_bubble.setVisibility(View.GONE);
                    holder.left_img_bubble.setVisibility(View.GONE);
                    holder.left_voice_ly.setVisibility(View.VISIBLE);
                    holder.tv_length.setText(message.getBodies().get(0).getLength() + "\"");
                    holder.left_voice_iv_voice.setImageResource(R.drawable.ease_chatfrom_voice_playing);
                }

                // Mirrors the right-hand avatar choice: logType 1 shows the doctor field here, and
                // any other value shows getHeadfsign.
                if (logType == 1) {
                    Glide.with(mContext)
                            .load(WAApplication.PICAILURL + message.getExt().getDoctorImgUrl())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder.left_iv_userhead);
                } else {
                    Glide.with(mContext)
                            .load(WAApplication.PICAILURL + message.getExt().getHeadfsign())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder.left_iv_userhead);
                }
            }

        } else {
            // Same layout as the messageType 2 branch. Only the avatar field for the non-own side
            // changes.
            if (uid.equals(message.getExt().getFromUid())) {
                holder.right_ly.setVisibility(View.VISIBLE);
                holder.left_ly.setVisibility(View.GONE);

                if ("img".equals(messagetype)) {
                    holder.right_text_bubble.setVisibility(View.GONE);
                    holder.right_img_bubble.setVisibility(View.VISIBLE);
                    holder.right_voice_ly.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(message.getBodies().get(0).getUrl())
                            .into(holder.right_img_image);
                } else if ("txt".equals(messagetype)) {
                    holder.right_text_bubble.setVisibility(View.VISIBLE);
                    holder.right_img_bubble.setVisibility(View.GONE);
                    holder.right_voice_ly.setVisibility(View.GONE);
                    Spannable span = EaseSmileUtils.getSmiledText(mContext, message.getBodies().get(0).getMsg());
                    // 设置内容
                    holder.right_text_tv_chatcontent.setText(span, TextView.BufferType.SPANNABLE);
                } else if ("audio".equals(messagetype)) {
                    holder.right_text_bubble.setVisibility(View.GONE);
                    holder.right_img_bubble.setVisibility(View.GONE);
                    holder.right_voice_ly.setVisibility(View.VISIBLE);
                    holder.right_voice_tv_length.setText(message.getBodies().get(0).getLength() + "\"");
                    holder.right_voice_iv_voice.setImageResource(R.drawable.ease_chatto_voice_playing);
                }

                if (logType == 1) {
                    Glide.with(mContext)
                            .load(WAApplication.PICAILURL + message.getExt().getHeadfsign())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder.right_iv_userhead);
                } else {
                    // getDoctorHeadfsign takes the place of the getDoctorImgUrl used in the
                    // messageType 2 branch.
                    Glide.with(mContext)
                            .load(WAApplication.PICAILURL + message.getExt().getDoctorHeadfsign())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder.right_iv_userhead);
                }
            } else {
                holder.right_ly.setVisibility(View.GONE);
                holder.left_ly.setVisibility(View.VISIBLE);

                if ("img".equals(messagetype)) {
                    holder.left_text_bubble.setVisibility(View.GONE);
                    holder.left_img_bubble.setVisibility(View.VISIBLE);
                    holder.left_voice_ly.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(message.getBodies().get(0).getUrl())
                            .into(holder.left_img_image);
                } else if ("txt".equals(messagetype)) {
                    holder.left_text_bubble.setVisibility(View.VISIBLE);
                    holder.left_img_bubble.setVisibility(View.GONE);
                    holder.left_voice_ly.setVisibility(View.GONE);
                    Spannable span = EaseSmileUtils.getSmiledText(mContext, message.getBodies().get(0).getMsg());
                    // 设置内容
                    holder.left_text_tv_chatcontent.setText(span, TextView.BufferType.SPANNABLE);
                } else if ("audio".equals(messagetype)) {
                    holder.left_text_bubble.setVisibility(View.GONE);
                    holder.left_img_bubble.setVisibility(View.GONE);
                    holder.left_voice_ly.setVisibility(View.VISIBLE);
                    holder.left_voice_iv_voice.setImageResource(R.drawable.ease_chatfrom_voice_playing);
                    holder.tv_length.setText(message.getBodies().get(0).getLength() + "\"");
                }

                if (logType == 1) {
                    // The left avatar for logType 1 also reads getDoctorHeadfsign in this branch.
                    Glide.with(mContext)
                            .load(WAApplication.PICAILURL + message.getExt().getDoctorHeadfsign())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder.left_iv_userhead);
                } else {
                    Glide.with(mContext)
                            .load(WAApplication.PICAILURL + message.getExt().getHeadfsign())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder.left_iv_userhead);
                }
            }
        }
        // Listeners are set again on every bind, replacing the recycled row's, so each click acts
        // on this position's message.
        holder.right_img_bubble.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A null URL makes the click do nothing.
                if (message.getBodies().get(0).getUrl() != null) {
                    setImageView(message.getBodies().get(0).getUrl());
                }
            }
        });
        // Same as the right-hand image bubble. Which side is visible was decided above, so only
        // one of the two can be clicked.
        holder.left_img_bubble.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (message.getBodies().get(0).getUrl() != null) {
                    setImageView(message.getBodies().get(0).getUrl());
                }
            }
        });

        // Only the bubble is clickable. The icon inside it is what gets animated, through
        // right_voice_iv_voice.
        holder.right_voice_bubble.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops any clip that is playing, in this row or another, and restores that row's
                // idle icon through playingVoiceIv. Clicking the row that is playing therefore
                // restarts the same clip from the beginning.
                if (mediaPlayer.isPlaying()) {
                    stop();
                    if (voiceAnimation != null) {
                        voiceAnimation.stop();
                    }
                    playingVoiceIv.setImageResource(playingVoiceRes);
                }
                try {
                    // Runs before setDataSource and prepare, so the stream type is applied while
                    // the player is still idle.
                    setSpeaker();
                    // setDataSource is only valid on an idle player. stop() here and in the
                    // completion listener, or reset() after a failed load, returns it to that
                    // state before the next click.
                    mediaPlayer.setDataSource(message.getBodies().get(0).getUrl());
                    // prepare blocks until the source is ready. An IOException from it or from
                    // setDataSource goes to the catch below.
                    mediaPlayer.prepare();
                    // The listener is replaced on each click, so it restores the icon of the
                    // holder whose bubble was clicked last.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stop();
                            if (voiceAnimation != null) {
                                voiceAnimation.stop();
                            }
                            // Restores this holder's idle right-hand icon once playback ends.
                            holder.right_voice_iv_voice.setImageResource(R.drawable.ease_chatto_voice_playing);
                        }
                    });
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.reset();
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    return;
                }
                // Replaces the idle icon with the animation resource. getDrawable then returns it
                // so it can be cast and started.
                holder.right_voice_iv_voice.setImageResource(R.anim.voice_to_icon);
                voiceAnimation = (AnimationDrawable) holder.right_voice_iv_voice.getDrawable();
                voiceAnimation.start();
                // Recorded so the next click in any row can restore this exact icon before playing
                // another clip.
                playingVoiceIv = holder.right_voice_iv_voice;
                playingVoiceRes = R.drawable.ease_chatto_voice_playing;
            }
        });

        // Mirrors the right-hand handler with the left views, voice_from_icon and the chatfrom
        // idle drawable.
        holder.left_voice_bubble.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    stop();
                    if (voiceAnimation != null) {
                        voiceAnimation.stop();
                    }
                    playingVoiceIv.setImageResource(playingVoiceRes);
                }
                try {
                    setSpeaker();
                    mediaPlayer.setDataSource(message.getBodies().get(0).getUrl());
                    mediaPlayer.prepare();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stop();
                            if (voiceAnimation != null) {
                                voiceAnimation.stop();
                            }
                            holder.left_voice_iv_voice.setImageResource(R.drawable.ease_chatfrom_voice_playing);
                        }
                    });
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.reset();
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    return;
                }
                // Reached only after start succeeded. The left-hand animation replaces the idle
                // icon.
                holder.left_voice_iv_voice.setImageResource(R.anim.voice_from_icon);
                voiceAnimation = (AnimationDrawable) holder.left_voice_iv_voice.getDrawable();
                voiceAnimation.start();
                // Recorded so the next voice click can restore this left-hand icon.
                playingVoiceIv = holder.left_voice_iv_voice;
                playingVoiceRes = R.drawable.ease_chatfrom_voice_playing;
            }
        });

        return convertView;
    }

    /**
     * Returns the shared player to idle with stop followed by reset and puts the audio mode back
     * to MODE_NORMAL. It runs when a click interrupts a playing clip and when a clip completes.
     */
    public void stop() {
        mediaPlayer.stop();
        mediaPlayer.reset();
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Reads the speaker setting. When it is on, playback uses normal mode, the speakerphone and
     * the ring stream. When it is off, the speakerphone is turned off and playback uses in-call
     * mode and the voice-call stream.
     */
    private void setSpeaker() {
        if (EaseUI.getInstance().getSettingsProvider().isSpeakerOpened()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);// 关闭扬声器
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
    }

    /**
     * Wraps the single URL in a one-item list and opens the viewer at index 0 on the held
     * activity, in portrait, with the indicator on and images loaded through GlideImageLoader.
     */
    private void setImageView(String path) {
        List listimg = new ArrayList<>();
        listimg.add(path);

        ImageViewer.load(listimg)
                .selection(0)
                .indicator(true)
                .imageLoader(new GlideImageLoader())
                .theme(R.style.ImageViewerTheme)
                .orientation(Configuration.ORIENTATION_PORTRAIT)
                .start(activity);
    }

    /**
     * Sets left_img_image from the thumbnail cache only on a cache hit. On a miss the view keeps
     * whatever it showed before.
     */
    private void showImageView(String thumbernailPath, String localFullSizePath, ViewHolder holder) {
        //first check if the thumbnail image already loaded into cache
        Bitmap bitmap = EaseImageCache.getInstance().get(thumbernailPath);
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the drawable
            holder.left_img_image.setImageBitmap(bitmap);
        }
    }

    /**
     * Holds one row's child views, looked up once per inflated row so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {

        // 说话时间
        TextView timestamp;

        //对方
        ImageView left_iv_userhead;
        RelativeLayout left_text_bubble;
        TextView left_text_tv_chatcontent;
        RelativeLayout left_img_bubble;
        ImageView left_img_image;
        RelativeLayout left_voice_bubble;
        LinearLayout left_voice_ly;
        ImageView left_voice_iv_voice;
        TextView tv_length;
        LinearLayout left_ly;

        //自己
        ImageView right_iv_userhead;

        RelativeLayout right_img_bubble;
        ImageView right_img_image;

        RelativeLayout right_text_bubble;
        TextView right_text_tv_chatcontent;

        RelativeLayout right_voice_bubble;
        RelativeLayout right_voice_ly;
        ImageView right_voice_iv_voice;
        TextView right_voice_tv_length;
        RelativeLayout right_ly;

        /**
         * Every id must exist in im_msg_sent_item with a matching view class. For example,
         * right_voice_ly and right_ly are cast to RelativeLayout, while left_voice_ly and left_ly
         * are LinearLayout.
         */
        public ViewHolder(View view) {
            timestamp = view.findViewById(R.id.timestamp);
            right_ly = view.findViewById(R.id.right_ly);
            left_ly = view.findViewById(R.id.left_ly);
            //对方
            left_iv_userhead = (ImageView) view.findViewById(R.id.left_iv_userhead);
            left_voice_ly = (LinearLayout) view.findViewById(R.id.left_voice_ly);
            left_voice_bubble = (RelativeLayout) view.findViewById(R.id.left_voice_bubble);
            left_text_bubble = (RelativeLayout) view.findViewById(R.id.left_text_bubble);
            left_text_tv_chatcontent = (TextView) view.findViewById(R.id.left_text_tv_chatcontent);
            left_img_bubble = (RelativeLayout) view.findViewById(R.id.left_img_bubble);
            left_img_image = (ImageView) view.findViewById(R.id.left_img_image);
            left_voice_iv_voice = (ImageView) view.findViewById(R.id.left_voice_iv_voice);
            tv_length = (TextView) view.findViewById(R.id.tv_length);
            //自己
            right_iv_userhead = (ImageView) view.findViewById(R.id.right_iv_userhead);

            right_text_bubble = (RelativeLayout) view.findViewById(R.id.right_text_bubble);
            right_text_tv_chatcontent = (TextView) view.findViewById(R.id.right_text_tv_chatcontent);

            right_img_bubble = (RelativeLayout) view.findViewById(R.id.right_img_bubble);
            right_img_image = (ImageView) view.findViewById(R.id.right_img_image);

            right_voice_ly = (RelativeLayout) view.findViewById(R.id.right_voice_ly);
            right_voice_bubble = (RelativeLayout) view.findViewById(R.id.right_voice_bubble);
            right_voice_iv_voice = (ImageView) view.findViewById(R.id.right_voice_iv_voice);
            right_voice_tv_length = (TextView) view.findViewById(R.id.right_voice_tv_length);
        }
    }

}
