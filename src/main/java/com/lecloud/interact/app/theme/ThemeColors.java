package com.lecloud.interact.app.theme;

import com.melrevia.common.utils.ToolsPreferences;

/**
 * The channel's brand colour (the "brand_color" setting), which marks the selected tab; red until
 * one is set. defaultColor is the dark grey of the title and the other tabs.
 */
public class ThemeColors {
    public static final int defaultColor = 0xFF333333;
    private static final int defaultThemeColor = 0xFFE62E2E;

    public static int getThemeColor() {
        return ToolsPreferences.getPreferences(ToolsPreferences.KEY_brand_color, defaultThemeColor);
    }
}
