/*
 * Mutable holder for one user's playback and display settings; Lombok @Data generates getters,
 * setters, equals, hashCode and toString over every field.
 */
package jp.co.nordatro.eigonotomo.server.db.entity;

import lombok.Data;

/**
 * ユーザー情報
 */
@Data
public class UserInfo {
    /**
     * Every field uses a wrapper type, so any value can be null until it is set, and callers must
     * handle that before unboxing.
     */
    private Integer lastPlayingCategoryNo;
    private Integer lastPlayingTrackNo;

    /**
     * Each end of the from/to range is stored as a separate category number and track number.
     */
    private Integer playCategoryNo;
    private Integer playFromCategoryNo;
    private Integer playFromTrackNo;
    private Integer playToCategoryNo;
    private Integer playToTrackNo;
    private Integer playFilter;

    private Float speed;
    private Float interval;
    private Boolean isShuffle;
    private Integer repeatMode;
    private Integer wordModeSelectedIndex;

    /**
     * Settings sharing the customWordTest prefix.
     */
    private Integer customWordTestWordState;
    private Integer customWordTestWordCount;
    private Boolean customWordTestHiddenEnglish;
    private Boolean customWordTestHiddenChoices;
    private Boolean customWordTestShowCustomMenu;

    /**
     * Settings sharing the passage prefix.
     */
    private Boolean passageHiddenEnglish;
    private Boolean passageHiddenJapanese;
    private Boolean passageHiddenRedEnglish;
    private Boolean passageHiddenRedJapanese;
    private Boolean passageIsHighLight;
    private Integer passageFontSize;
    private Boolean passageAutoScroll;
}
