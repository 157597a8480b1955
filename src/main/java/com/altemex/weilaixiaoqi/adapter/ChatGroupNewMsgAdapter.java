/*
 * Shows group invitations and join applications as one list: an unread block first, then a read
 * block. Accepting a pending entry goes through the chat SDK. getView picks each row's section
 * header from the unRead count given to the constructor, styles the button from the message status
 * and sends accept clicks to acceptInvitation. Accepting and refusing call the SDK on a worker
 * thread and store the new status through InviteMessgeDao. They then return to the UI thread
 * through the context, which must therefore be an Activity, to close the progress dialog and
 * restyle the button.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.dao.chat.InviteMessgeDao;
import com.altemex.weilaixiaoqi.model.InviteMessage;
import com.altemex.weilaixiaoqi.model.InviteMessage.InviteMesageStatus;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;
import com.altemex.weilaixiaoqi.util.Utils;
import com.altemex.weilaixiaoqi.view.CircleImageView;

import java.util.List;

public class ChatGroupNewMsgAdapter extends ArrayAdapter<InviteMessage> {

    private Context context;
    private InviteMessgeDao messgeDao;
    /**
     * Count of unread messages, which the list is expected to hold first; it is also the position
     * where the read block begins.
     */
    private int unRead = 0;

    public ChatGroupNewMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects, int unread) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.unRead = unread;
        // One DAO per adapter, used from the worker threads to persist status changes.
        messgeDao = new InviteMessgeDao(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Child views are looked up once per inflated row and cached in its tag, so a recycled
            // row skips findViewById.
            convertView = View.inflate(context, R.layout.item_chat_new_msg, null);
            holder.ll_body = convertView.findViewById(R.id.ll_body);
            holder.avator = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.reason = (TextView) convertView.findViewById(R.id.message);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.agree = (Button) convertView.findViewById(R.id.agree);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Header choice, e.g. with unRead 3: position 0 shows the unread title, position 3 shows
        // the read title, and positions 1, 2 and 4 onward hide it. With unRead 0, only position 0
        // shows a title, the read one.
        holder.tv_title.setVisibility(View.GONE);
        if (unRead == 0) {
            if (position == 0) {
                holder.tv_title.setText(R.string.had_read);
                holder.tv_title.setVisibility(View.VISIBLE);
            } else {
                holder.tv_title.setText("");
                holder.tv_title.setVisibility(View.GONE);
            }
        } else {
            if (position == 0) {
                holder.tv_title.setText(R.string.unread);
                holder.tv_title.setVisibility(View.VISIBLE);
            } else if (position == unRead) {
                holder.tv_title.setText(R.string.had_read);
                holder.tv_title.setVisibility(View.VISIBLE);
            } else {
                holder.tv_title.setText("");
                holder.tv_title.setVisibility(View.GONE);
            }
        }

        // getItem reads the list handed to the constructor; for a null element only the header and
        // the long-click listener get set.
        final InviteMessage msg = getItem(position);
        if (msg != null) {
            // 显示验证消息
            if (msg.getStatus() == InviteMesageStatus.BEAGREED) {
                holder.agree.setText(R.string.had_agree);
                holder.agree.setEnabled(false);
                holder.agree.setBackgroundResource(R.drawable.icon_chat_accept);
                holder.agree.setTextColor(context.getResources().getColor(R.color.color_white));
            } else if (msg.getStatus() == InviteMesageStatus.BEINVITEED || msg.getStatus() == InviteMesageStatus.BEAPPLYED
                    || msg.getStatus() == InviteMesageStatus.GROUPINVITATION) {
                // Only these three pending states get an enabled button and a click listener.
                // Settled states disable the button, so a listener left over from a recycled row
                // cannot fire. A status no branch matches keeps whatever the recycled row last
                // showed.
                holder.agree.setEnabled(true);
                holder.agree.setBackgroundResource(R.drawable.icon_chat_un_accept);
                holder.agree.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.agree.setText(R.string.operate_agree);
                holder.agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button passed here is the one restyled when the accept finishes; msg
                        // is the item bound at this position.
                        acceptInvitation(holder.agree, msg);
                    }
                });
            } else if (msg.getStatus() == InviteMesageStatus.AGREED) {
                holder.agree.setText(R.string.had_agree);
                holder.agree.setEnabled(false);
                holder.agree.setBackgroundResource(R.drawable.icon_chat_accept);
                holder.agree.setTextColor(context.getResources().getColor(R.color.color_white));
            } else if (msg.getStatus() == InviteMesageStatus.REFUSED) {
                holder.agree.setText(R.string.had_expired);
                holder.agree.setEnabled(false);
                holder.agree.setBackgroundResource(R.drawable.icon_chat_accept);
                holder.agree.setTextColor(context.getResources().getColor(R.color.color_white));
            } else if (msg.getStatus() == InviteMesageStatus.GROUPINVITATION_ACCEPTED) {
                holder.agree.setText(R.string.had_agree);
                holder.agree.setEnabled(false);
                holder.agree.setBackgroundResource(R.drawable.icon_chat_accept);
                holder.agree.setTextColor(context.getResources().getColor(R.color.color_white));
            } else if (msg.getStatus() == InviteMesageStatus.GROUPINVITATION_DECLINED) {
                holder.agree.setText(R.string.had_expired);
                holder.agree.setEnabled(false);
                holder.agree.setBackgroundResource(R.drawable.icon_chat_accept);
                holder.agree.setTextColor(context.getResources().getColor(R.color.color_white));
            }
            String strReason = msg.getReason();
            // When the traditional-Chinese setting is on, the reason and the group name are passed
            // through Utils.s2t before display.
            if (SharedPreferencesUtils.isTWLanguage(context)) {
                strReason = Utils.s2t(strReason);
            }
            holder.reason.setText(strReason);
            String strName = msg.getGroupName();
            if (SharedPreferencesUtils.isTWLanguage(context)) {
                strName = Utils.s2t(strName);
            }
            holder.name.setText(strName);

            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .transform(new GlideCircleTransform(context))
                    .placeholder(R.drawable.icon_chat_group_default_face)
                    .error(R.drawable.icon_chat_group_default_face);

            // Using the application context keeps the request apart from the hosting Activity's
            // lifecycle. The message's inviter value is loaded as the image source, with the group
            // default face as placeholder and on error.
            Glide.with(KarApplication.getInstance().getBaseContext())
                    .load(msg.getGroupInviter())
                    .apply(options)
                    .into(holder.avator);
        }

        holder.ll_body.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press so no click follows; the highlight is
                // only set here, never cleared.
                holder.ll_body.setBackgroundColor(context.getResources().getColor(R.color.color_home_line));
                return true;
            }
        });

        return convertView;
    }

    /**
     * Cached child views of one row, kept in the row's tag.
     */
    private static class ViewHolder {
        RelativeLayout ll_body;
        CircleImageView avator;
        TextView name;
        TextView reason;
        Button agree;
        TextView tv_title;
    }

    /**
     * 同意好友或者群聊申请
     */
    private void acceptInvitation(final Button acceptBtn, final InviteMessage msg) {
        // An outside touch cannot dismiss the dialog, so it stays until the worker thread posts
        // back and closes it on either the success or the failure path.
        final ProgressDialog pd = new ProgressDialog(context);
        String stri = context.getResources().getString(R.string.Are_agree_with);
        context.getResources().getString(R.string.Has_agreed_to);
        final String str3 = context.getResources().getString(R.string.Agree_with_failure);

        pd.setMessage(stri);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // A plain thread runs the blocking SDK call off the UI thread; every view change is posted
        // back through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                // 调用sdk的同意方法
                try {
                    // The SDK call depends on the pending status: contact invitation, group join
                    // application or group invitation. If it throws, the stored status stays
                    // unchanged and only the failure toast shows.
                    if (msg.getStatus() == InviteMesageStatus.BEINVITEED) {
                        EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                    } else if (msg.getStatus() == InviteMesageStatus.BEAPPLYED) { // 同意加群申请
                        EMClient.getInstance().groupManager().acceptApplication(msg.getFrom(), msg.getGroupId());
                    } else if (msg.getStatus() == InviteMesageStatus.GROUPINVITATION) {
                        EMClient.getInstance().groupManager().acceptInvitation(msg.getGroupId(), msg.getFrom());
                    }
                    // 更新db
                    final InviteMesageStatus status = msg.getStatus();
                    // The earlier status was read into status just above because it is overwritten
                    // here but still needed to choose the name used in the group notice.
                    msg.setStatus(InviteMesageStatus.AGREED);
                    ContentValues values = new ContentValues();
                    // The DAO row stores the enum ordinal, so reordering InviteMesageStatus would
                    // change what stored rows mean.
                    values.put("status", msg.getStatus().ordinal());
                    messgeDao.updateMessage(msg.getId(), values);

                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            // The notice is sent only if the SDK has this group locally. For an
                            // approved join application the name is the group name. Otherwise it
                            // is the current user's nickname, or a fixed default when there is no
                            // user or no nickname.
                            final EMGroup group = EMClient.getInstance().groupManager().getGroup(msg.getGroupId());
                            UserInfo userInfo = UserInfoUtils.getUserInfo();
                            String name = "KAR User";
                            if (status == InviteMesageStatus.BEAPPLYED) {
                                name = msg.getGroupName();
                            } else {
                                if (userInfo != null) {
                                    name = userInfo.getNickName() == null ? "KAR User" : userInfo.getNickName();
                                }
                            }
                            // 在群里发送加入群组的提示消息
                            if (group != null) {
                                sendTextMessage(name + "加入了群组", group);
                            }
                            pd.dismiss();
                            acceptBtn.setText(R.string.had_agree);
                            // Clearing the background and graying the text replaces the accept
                            // styling that getView applied, until the row is bound again.
                            acceptBtn.setBackgroundDrawable(null);
                            acceptBtn.setEnabled(false);
                            acceptBtn.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                        }
                    });
                } catch (final Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            // The localized failure prefix is joined directly with the exception
                            // message in a long toast.
                            Toast.makeText(context, str3 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Builds a text message addressed to the group id, adds the two string attributes, marks it as
     * a group chat and hands it to the chat manager to send.
     */
    protected void sendTextMessage(String content, EMGroup group) {
        //创建一条文本消息，content为消息文字内容，发送给该群聊
        EMMessage message = EMMessage.createTxtSendMessage(content, group.getGroupId());
        message.setAttribute("nickName", "");
        message.setAttribute("type", "cmd_ap");
        if (message == null) {
            return;
        }
        //设置消息为群聊消息
        message.setChatType(EMMessage.ChatType.GroupChat);
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);

    }

    /**
     * 拒绝好友或者群聊申请
     */
    private void refuseInvitation(final Button buttonAccept, final Button buttonRefuse, final InviteMessage msg) {
        // Follows the same steps as acceptInvitation but calls the decline methods, passing an
        // empty reason to the group calls. On success it stores REFUSED as its ordinal.
        final ProgressDialog pd = new ProgressDialog(context);
        String stri = context.getResources().getString(R.string.Are_refuse_with);
        final String str2 = context.getResources().getString(R.string.Has_refused_to);
        final String str3 = context.getResources().getString(R.string.Refuse_with_failure);

        pd.setMessage(stri);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                // 调用sdk的拒绝方法
                try {
                    if (msg.getStatus() == InviteMesageStatus.BEINVITEED) {
                        EMClient.getInstance().contactManager().declineInvitation(msg.getFrom());
                    } else if (msg.getStatus() == InviteMesageStatus.BEAPPLYED) {
                        EMClient.getInstance().groupManager().declineApplication(msg.getFrom(), msg.getGroupId(), "");
                    } else if (msg.getStatus() == InviteMesageStatus.GROUPINVITATION) {
                        EMClient.getInstance().groupManager().declineInvitation(msg.getGroupId(), msg.getFrom(), "");
                    }

                    // 更新db
                    msg.setStatus(InviteMesageStatus.REFUSED);
                    ContentValues values = new ContentValues();
                    values.put("status", msg.getStatus().ordinal());
                    messgeDao.updateMessage(msg.getId(), values);

                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            // On success the refuse button shows the refused text and loses its
                            // background, and the accept button becomes invisible but keeps its
                            // layout space.
                            buttonRefuse.setText(str2);
                            buttonRefuse.setBackgroundDrawable(null);
                            buttonRefuse.setEnabled(false);
                            buttonAccept.setVisibility(View.INVISIBLE);
                            buttonAccept.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                        }
                    });
                } catch (final Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            // Failure dismisses the dialog and shows a short toast with the
                            // localized prefix and the exception message; the stored status is
                            // left unchanged.
                            Toast.makeText(context, str3 + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }).start();
    }
}
