/*
 * Maps each of the five bottom tabs to a numeric code, an active and a disabled drawable, and the
 * view IDs of its icon and caption. TabMenuFragment walks values() and uses getImageId and
 * getCaptionId to find each tab's views, picking the drawable by state. findByCode turns a stored
 * code back into a constant.
 */
package jp.co.nordatro.eigonotomo.enums;

import jp.co.nordatro.eigonotomo.R;

/**
 * タブメニュータイプenum
 * <p/>
 *
 */
public enum TabMenuType {
    /**
     * Every entry passes the same drawable for active and disabled, so the on-screen difference
     * between states comes only from the color tint TabMenuFragment applies.
     */
    HOME(1, R.drawable.tabmenu_home, R.drawable.tabmenu_home, R.id.imageView_fragment_tab_menu_home, R.id.textView_fragment_tab_menu_home),
    STANDARD(2, R.drawable.tabmenu_reading, R.drawable.tabmenu_reading, R.id.imageView_fragment_tab_menu_standard, R.id.textView_fragment_tab_menu_standard),
    WORD(3, R.drawable.tabmenu_word, R.drawable.tabmenu_word, R.id.imageView_fragment_tab_menu_word, R.id.textView_fragment_tab_menu_word),
    SPEAK(4, R.drawable.tabmenu_speaking, R.drawable.tabmenu_speaking, R.id.imageView_fragment_tab_menu_speak, R.id.textView_fragment_tab_menu_speak),
    OTHER(5, R.drawable.tabmenu_setting, R.drawable.tabmenu_setting, R.id.imageView_fragment_tab_menu_other, R.id.textView_fragment_tab_menu_other);

    private int code;
    private int activeImageId;
    private int disableImageId;
    private int imageId;
    private int captionId;

    public int getCode() {
        return this.code;
    }

    public int getActiveImageId() {
        return this.activeImageId;
    }

    public int getDisableImageId() {
        return this.disableImageId;
    }

    public int getImageId() {
        return this.imageId;
    }

    public int getCaptionId() {
        return this.captionId;
    }

    TabMenuType(int code, int activeImageId, int disableImageId, int imageId, int captionId) {
        this.code = code;
        this.activeImageId = activeImageId;
        this.disableImageId = disableImageId;
        this.imageId = imageId;
        this.captionId = captionId;
    }

    /**
     * Linear scan over values(); a code with no entry, such as 0 or 6, returns null, so callers
     * must null-check.
     */
    public static TabMenuType findByCode(int code) {
        for (TabMenuType e : values()) {
            if (e.getCode() == code) {
                return e;
            }
        }

        return null;
    }
}
