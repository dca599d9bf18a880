/*
 * Realm-stored record holding a Book reference, a text field and a set of flags; Lombok generates
 * the getters, setters, equals and hashCode.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class HomeData extends RealmObject {

    private Book book;
    private Boolean hasOpenSetting;

    /**
     * Flags are boxed Boolean, so each can be null as well as true or false; unboxing an unset
     * flag throws.
     */
    private Boolean readTutorialWordTest;
    private Boolean readTutorialWordCard;
    private Boolean readTutorialShadowing;
    private Boolean readTutorialDictation;
    private Boolean readTutorialReading;
    private Boolean readTutorialSpeakingMoment;
    private Boolean readTutorialDialogue;
    private Boolean readTutorialSubscription;
    private Boolean readTutorialUpdate2_0;
    private String completedBookCds;

    private Boolean completedDailyChallenge;

    private Boolean readTutorialPassage;
}
