package com.aldemex.weexframe.api;

import com.aldemex.weexframe.R;

/**
 * Constants of the IM screens.
 */
public interface Constants {

    /**
     * The entries of the IM screens' top-right menu: icon and title.
     */
    enum PoupMenuEnum {
        SCAN(R.drawable.weexframe_menu_scan, "扫一扫"),
        CREATE_GROUP_CHAT(R.drawable.weexframe_menu_group_chat, "发起群聊");

        private final int drawableID;
        private final String chineseName;

        PoupMenuEnum(int drawableID, String chineseName) {
            this.drawableID = drawableID;
            this.chineseName = chineseName;
        }

        public int getDrawableID() {
            return drawableID;
        }

        public String getChineseName() {
            return chineseName;
        }
    }
}
