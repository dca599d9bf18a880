/*
 * Declares the operations a caller uses to drive audio playback for a book, grouping commands that
 * move or reconfigure playback with queries that read back its position, length, mode and the book
 * data being played. The interface fixes no call order, and any ordering rules, such as needing
 * loaded audio before seeking, belong to whatever class implements it.
 */
package jp.co.nordatro.eigonotomo.service;

import java.util.List;

import jp.co.nordatro.eigonotomo.db.entity.BookData;

/**
 * 音声サービス操作用IF
 */
public interface AudioControllable {

    /**
     * 音源一時停止
     */
    void pause(final boolean playPauseOnly);

    /**
     * 音源再生再開
     */
    void resume();

    /**
     * 音源停止
     */
    void stop();


    void rewind();
    void forward();
    void rewindCustom();

    void rewindSeek();
    void forwardSeek();
    void changeSpeed(final float speed);
    void changeIndex(final int index);
    void changeCustomIndex(final int customIndex);
    void changeInterval(float increment);
    void changeRepeat(final int repeat);
    void changeShuffle(final boolean flag);
    int getIndex();
    int getPlayIndex();
    List<Integer> getPlayIndexes();


    void changeSeek(final long millis);

    boolean isShuffle();
    int getRepeatMode();
    boolean isPause();

    public long getCurrentPosition();
    public long getDuration();
    public BookData getPlayingBookData();
    public boolean isDispPlayIcon();
}
