package com.letv.component.upgrade.core.upgrade;

import android.content.Context;

import com.letv.component.upgrade.bean.UpgradeInfo;
import com.letv.component.upgrade.utils.UpgradePreferenceUtil;

/**
 * Decides whether a found upgrade is shown now. A check the user asked for (check type 2) and a
 * forced upgrade always show; otherwise the server's "prompt always" flag, or else its prompt
 * interval in hours since the last prompt, decides.
 */
public class CheckUpgradeController {

    /** The app asks the upgrade server itself. */
    public static final int CHECK_BY_SELF = 1;

    /** Check types: on the app's own start, or asked for by the user. */
    public static final int CHECK_TYPE_AUTO = 1;
    public static final int CHECK_TYPE_USER = 2;

    static boolean shouldPrompt(Context context, UpgradeInfo info, int checkType) {
        long now = System.currentTimeMillis();
        boolean prompt = checkType == CHECK_TYPE_USER
                || info.getUptype() == UpgradeInfo.UPTYPE_FORCE
                || info.getPromptAlways() == UpgradeInfo.UPGRADE_PROMPT_ALWAYS
                || (info.getIsPrompt() == UpgradeInfo.UPGRADE_PROMPT
                && now >= UpgradePreferenceUtil.getUpgradeTimePoint(context));
        if (prompt) {
            UpgradePreferenceUtil.setUpgradeInterval(context, now, info.getPromptInterval());
        }
        return prompt;
    }
}
