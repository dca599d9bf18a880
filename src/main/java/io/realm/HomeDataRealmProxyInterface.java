/*
 * Declares getter and setter pairs for each persisted field of the home data record. These are
 * Boolean flags for which tutorials were read, whether settings were opened and whether the daily
 * challenge is complete, plus a String of completed book codes and a Book link.
 */
package io.realm;

import jp.co.nordatro.eigonotomo.db.entity.Book;

public interface HomeDataRealmProxyInterface {
    /**
     * Every flag is a boxed Boolean, so an unset record can hold null rather than false.
     */
    public Boolean realmGet$readTutorialSpeakingMoment();
    public void realmSet$readTutorialSpeakingMoment(Boolean value);
    public Boolean realmGet$readTutorialDialogue();
    public void realmSet$readTutorialDialogue(Boolean value);
    public Boolean realmGet$hasOpenSetting();
    public void realmSet$hasOpenSetting(Boolean value);
    public Boolean realmGet$readTutorialShadowing();
    public void realmSet$readTutorialShadowing(Boolean value);
    public Boolean realmGet$readTutorialDictation();
    public void realmSet$readTutorialDictation(Boolean value);
    public Boolean realmGet$readTutorialReading();
    public void realmSet$readTutorialReading(Boolean value);
    public Boolean realmGet$readTutorialWordTest();
    public void realmSet$readTutorialWordTest(Boolean value);
    public Boolean realmGet$readTutorialWordCard();
    public void realmSet$readTutorialWordCard(Boolean value);
    public Boolean realmGet$readTutorialPassage();
    public void realmSet$readTutorialPassage(Boolean value);
    public Boolean realmGet$readTutorialSubscription();
    public void realmSet$readTutorialSubscription(Boolean value);
    public Boolean realmGet$readTutorialUpdate2_0();
    public void realmSet$readTutorialUpdate2_0(Boolean value);
    /**
     * Completed book codes are kept in one String rather than a list, so any joining or splitting
     * of several codes happens outside these accessors.
     */
    public String realmGet$completedBookCds();
    public void realmSet$completedBookCds(String value);
    public Boolean realmGet$completedDailyChallenge();
    public void realmSet$completedDailyChallenge(Boolean value);
    public Book realmGet$book();
    public void realmSet$book(Book value);
}
