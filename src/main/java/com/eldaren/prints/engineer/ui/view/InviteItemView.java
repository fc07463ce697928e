/*
 * Renders one invitation row. The constructor inflates the row layout into this view once, and
 * bind then fills in the avatar, name, time and a message built from the model's type and status.
 * Type 0 is phrased as an invitation the user sent and type 1 as one the user received. Status 0,
 * 1 and 2 choose pending, accepted or refused wording and show the matching icon. bind can be
 * called again on the same view, because it resets both icons first.
 */
package com.eldaren.prints.engineer.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.InviteModel;

public class InviteItemView extends FrameLayout {

    private Context context;
    private ImageView avatarView;
    private ImageView acceptIcon;
    private ImageView refuseIcon;
    private TextView timeView;
    private TextView nameView;
    private TextView messageView;
    private View avatarLayout;

    public InviteItemView(Context context) {
        super(context);
        setupView(context);
    }

    @SuppressLint("InflateParams")
    private void setupView(Context context) {
        this.context = context;
        // Inflating with a null parent means the layout root's own layout_ attributes are ignored.
        // addView then gives the root the FrameLayout's default params.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_invite_list_item, null);
        avatarLayout = view.findViewById(R.id.send_msg_user_avatar_layout);
        avatarView = (ImageView) view.findViewById(R.id.send_msg_user_avatar_iv);
        acceptIcon = (ImageView) view.findViewById(R.id.tag_invite_status_accept);
        refuseIcon = (ImageView) view.findViewById(R.id.tag_invite_status_refuse);
        timeView = (TextView) view.findViewById(R.id.send_msg_time);
        nameView = (TextView) view.findViewById(R.id.send_msg_user_name);
        messageView = (TextView) view.findViewById(R.id.msg_text_msg_tv);
        addView(view);
    }

    public void bind(InviteModel data) {
        // Both icons are hidden first, so a view bound again never keeps an icon from its earlier
        // data. Only status 1 or 2 shows one again.
        this.acceptIcon.setVisibility(View.GONE);
        refuseIcon.setVisibility(View.GONE);
        int type = data.getType();
        int status = data.getStatus();
        // A null avatar, name or cname becomes an empty string, so the built message never
        // contains the text null.
        String av = data.getAv();
        if (av == null) {
            av = "";
        }
        String name = data.getName();
        name = name == null ? "" : name;
        String cname = data.getCname();
        cname = cname == null ? "" : cname;

        // A type other than 0 or 1, or a status outside 0 to 2, leaves the message empty and no
        // icon shown. For example, type 1 with status 2 gives the refused wording plus the refuse
        // icon.
        String message = "";
        switch (type) {
            case 0:
                switch (status) {
                    case 0:
                        message = "你邀请" + name + "加入" + cname;
                        break;
                    case 1:
                        message = name + "同意加入" + cname;
                        acceptIcon.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        message = name + "拒绝加入" + cname;
                        refuseIcon.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 1:
                switch (status) {
                    case 0:
                        message = name + "邀请你加入" + cname;
                        break;
                    case 1:
                        message = "你同意加入" + cname;
                        acceptIcon.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        refuseIcon.setVisibility(View.VISIBLE);
                        message = "你拒绝加入" + cname;
                        break;
                }
                break;
        }
        messageView.setText(message);
        name = name == null ? "" : name;
        nameView.setText(name);
        timeView.setText(data.getCtime());
        ImageLoader.getInstance().loadAvatar(av, avatarView, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        avatarLayout.setOnClickListener(new InviteItemClickListener(this));
    }

}
