/*
 * Binds a team's logo area: either the team's remote logo image or, when no usable image is given,
 * the first character of the team name on one of seven colored backgrounds. The background is
 * picked from the name's hash, so one name always gets the same color.
 */
package com.cyderia.android.home.view.view.match;

import android.databinding.BindingAdapter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.url.ImageUrlUtils;
import com.cyderia.android.home.R;
import com.taobao.weex.dom.WXImageQuality;

public class MatchVSBindingAdapter {
    /**
     * Backgrounds indexed by bgIndex in bindTeamLogo; the index range 0 to 6 comes from this
     * array's length.
     */
    private static int[] teamLogoResIds = new int[]{R.drawable.bg_team_logo_1, R.drawable.bg_team_logo_2, R.drawable.bg_team_logo_3, R.drawable.bg_team_logo_4, R.drawable.bg_team_logo_5, R.drawable.bg_team_logo_6, R.drawable.bg_team_logo_7};

    /**
     * With requireAll set, data binding calls this only when all three attributes are bound.
     */
    @BindingAdapter(requireAll = true, value = {"match:matchAnyImageUrl", "match:teamName", "match:classKey"})
    public static void bindTeamLogo(ViewGroup viewGroup, String anyImageUrl, String teamName, String classKey) {
        if (anyImageUrl == null && teamName == null) {
            return;
        }
        TextView tv = (TextView) viewGroup.findViewById(R.id.home_team_name_initial);//名字
        // The host-team view ids are tried first and the guest ones second, separately for the
        // text and the image.
        AnyImageView iv = (AnyImageView) viewGroup.findViewById(R.id.hostteam_iv);
        if (tv == null) {
            tv = (TextView) viewGroup.findViewById(R.id.guest_team_name_initial);
        }
        if (iv == null) {
            iv = (AnyImageView) viewGroup.findViewById(R.id.guestteam_iv);
        }
        if (tv == null || iv == null) {
            return;
        }
        int bgIndex = -1;
        if (!TextUtils.isEmpty(teamName)) {
            // Java's % keeps the sign of the dividend, so a hash of -10 gives -3, which is flipped
            // to 3; an empty or null name leaves -1, which turns off both uses of the colored
            // background below.
            bgIndex = teamName.hashCode() % teamLogoResIds.length;
            if (bgIndex < 0) {
                bgIndex = -bgIndex;
            }
        }
        // This class key hides both the image and the initial.
        if ("110000045".equals(classKey)) {
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        } else if ((TextUtils.isEmpty(anyImageUrl) || anyImageUrl.endsWith("TB1HlIsGVXXXXcCXFXXg4iS.VXX-88-105.png") || "null".equalsIgnoreCase(anyImageUrl)) && bgIndex >= 0) {
            // 没有有效图片时显示队名首字
            iv.setVisibility(View.INVISIBLE);
            tv.setBackgroundResource(teamLogoResIds[bgIndex]);
            String name = teamName.charAt(0) + "";
            tv.setText(name);
            tv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
            // The URL is sized for the view at low quality, then passed through the environment
            // config before parsing.
            String urlStr = ImageUrlUtils.getUrlForView(iv, anyImageUrl, WXImageQuality.LOW, true);
            urlStr = EnvConfig.getEnv().getImageUrl(urlStr);
            anyImageViewParam.uri(Uri.parse(urlStr));
            if (bgIndex >= 0) {
                anyImageViewParam.placeholderImageResource(teamLogoResIds[bgIndex]);
                anyImageViewParam.failureImageResource(teamLogoResIds[bgIndex]);
            }

            iv.render(anyImageViewParam);
        }
    }

}
