/*
 * Declares the getter and setter pairs for a book's stored settings in Realm. These cover identity
 * and display text, content versions and dates, per-suffix download counts and volumes, mode name
 * and pattern slots, per-feature flags and function-type codes, pass-rate thresholds and
 * description texts. They also cover password and subscription options, byte totals, sound counts
 * and a list of search categories. Each property has exactly one realmGet$ and one realmSet$ of
 * the same type, and every scalar is boxed, so any of them may hold null. The interface enforces
 * no ranges or relations between properties.
 */
package io.realm;

import java.util.Date;

import jp.co.nordatro.eigonotomo.db.entity.BookSearchCategory;

public interface BookRealmProxyInterface {
    public String realmGet$bookCd();
    /**
     * Like every realmSet$ here, on an object managed by Realm this setter must run inside a write
     * transaction, otherwise Realm throws IllegalStateException.
     */
    public void realmSet$bookCd(String value);
    /**
     * colorbg and colordisplay are stored as raw strings; no color format is parsed or checked by
     * these accessors.
     */
    public String realmGet$colorbg();
    public void realmSet$colorbg(String value);
    public String realmGet$colordisplay();
    public void realmSet$colordisplay(String value);
    /**
     * contentsVersion and frontcoverVersion are Long, so a version may exceed Integer's range; a
     * null version must be checked before it is compared as a primitive, since unboxing throws
     * NullPointerException.
     */
    public Long realmGet$contentsVersion();
    public void realmSet$contentsVersion(Long value);
    public Long realmGet$frontcoverVersion();
    public void realmSet$frontcoverVersion(Long value);
    /**
     * A Boolean property has three states: true, false and null; a test such as if
     * (book.realmGet$preInstalled()) throws NullPointerException when the stored value is null.
     */
    public Boolean realmGet$preInstalled();
    public void realmSet$preInstalled(Boolean value);
    /**
     * author, catchCopy and the three title lengths are independent strings; setting title leaves
     * shortTitle and veryShortTitle unchanged.
     */
    public String realmGet$author();
    public void realmSet$author(String value);
    public String realmGet$catchCopy();
    public void realmSet$catchCopy(String value);
    public String realmGet$shortTitle();
    public void realmSet$shortTitle(String value);
    public String realmGet$veryShortTitle();
    public void realmSet$veryShortTitle(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public Integer realmGet$bookType();
    public void realmSet$bookType(Integer value);
    public Integer realmGet$bookDataVersion();
    public void realmSet$bookDataVersion(Integer value);
    public Integer realmGet$displayOrder();
    public void realmSet$displayOrder(Integer value);
    /**
     * imageURL and amazonURL are plain strings; these accessors do not parse or validate them.
     */
    public String realmGet$imageURL();
    public void realmSet$imageURL(String value);
    public String realmGet$amazonURL();
    public void realmSet$amazonURL(String value);
    /**
     * startDate and endDate are java.util.Date values; nothing requires startDate to precede
     * endDate, and either may be null.
     */
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    public Date realmGet$endDate();
    public void realmSet$endDate(Date value);
    public Long realmGet$updatedAt();
    public void realmSet$updatedAt(Long value);
    /**
     * dlFileCountR, E, J and S and the soundVolume properties with the same suffixes form two
     * parallel sets: one Integer count and one Float volume per suffix.
     */
    public Integer realmGet$dlFileCountR();
    public void realmSet$dlFileCountR(Integer value);
    public Integer realmGet$dlFileCountE();
    public void realmSet$dlFileCountE(Integer value);
    public Integer realmGet$dlFileCountJ();
    public void realmSet$dlFileCountJ(Integer value);
    public Integer realmGet$dlFileCountS();
    public void realmSet$dlFileCountS(Integer value);
    public Float realmGet$soundVolumeR();
    public void realmSet$soundVolumeR(Float value);
    public Float realmGet$soundVolumeE();
    public void realmSet$soundVolumeE(Float value);
    public Float realmGet$soundVolumeJ();
    public void realmSet$soundVolumeJ(Float value);
    public Float realmGet$soundVolumeS();
    public void realmSet$soundVolumeS(Float value);
    /**
     * playpatterns is a single Integer, while each of the four mode slots below pairs a name
     * string with a patterns string; adding a fifth slot needs a new pair of accessors.
     */
    public Integer realmGet$playpatterns();
    public void realmSet$playpatterns(Integer value);
    public String realmGet$mode1name();
    public void realmSet$mode1name(String value);
    public String realmGet$mode1patterns();
    public void realmSet$mode1patterns(String value);
    public String realmGet$mode2name();
    public void realmSet$mode2name(String value);
    public String realmGet$mode2patterns();
    public void realmSet$mode2patterns(String value);
    public String realmGet$mode3name();
    public void realmSet$mode3name(String value);
    public String realmGet$mode3patterns();
    public void realmSet$mode3patterns(String value);
    public String realmGet$mode4name();
    public void realmSet$mode4name(String value);
    public String realmGet$mode4patterns();
    public void realmSet$mode4patterns(String value);
    /**
     * The maximum and the default question counts are separate Integer values, and neither is
     * checked against the other, so a default of 20 with a maximum of 10 can be stored.
     */
    public Integer realmGet$maxQuestionsWordTestForFree();
    public void realmSet$maxQuestionsWordTestForFree(Integer value);
    public Integer realmGet$defaultQuestionsWordTest();
    public void realmSet$defaultQuestionsWordTest(Integer value);
    public Boolean realmGet$freeSpeaking();
    public void realmSet$freeSpeaking(Boolean value);
    public Boolean realmGet$freeDialogue();
    public void realmSet$freeDialogue(Boolean value);
    /**
     * Each functionType property is a separate Integer code per feature; functionTypeReadingMode,
     * declared at the very end, belongs to the same group.
     */
    public Integer realmGet$functionTypeWordList();
    public void realmSet$functionTypeWordList(Integer value);
    public Integer realmGet$functionTypeWordCard();
    public void realmSet$functionTypeWordCard(Integer value);
    public Integer realmGet$functionTypeWordMode();
    public void realmSet$functionTypeWordMode(Integer value);
    public Integer realmGet$functionTypePassageMode();
    public void realmSet$functionTypePassageMode(Integer value);
    public Integer realmGet$functionTypeListeningMode();
    public void realmSet$functionTypeListeningMode(Integer value);
    public Integer realmGet$functionTypeSpeakingMode();
    public void realmSet$functionTypeSpeakingMode(Integer value);
    public Integer realmGet$functionTypeDialogueMode();
    public void realmSet$functionTypeDialogueMode(Integer value);
    public Integer realmGet$functionTypeWordTest();
    public void realmSet$functionTypeWordTest(Integer value);
    public Integer realmGet$functionTypeReadingTest();
    public void realmSet$functionTypeReadingTest(Integer value);
    public Integer realmGet$functionTypeSpeakingTest();
    public void realmSet$functionTypeSpeakingTest(Integer value);
    public Integer realmGet$functionTypeDialogueTest();
    public void realmSet$functionTypeDialogueTest(Integer value);
    public Integer realmGet$functionTypeShadowing();
    public void realmSet$functionTypeShadowing(Integer value);
    public Integer realmGet$functionTypeDictation();
    public void realmSet$functionTypeDictation(Integer value);
    /**
     * Float volumes for kSound, shadowing and speaking sit beside the per-suffix volumes; no range
     * such as 0 to 1 is enforced.
     */
    public Float realmGet$kSoundVolume();
    public void realmSet$kSoundVolume(Float value);
    public Float realmGet$shadowingSoundVolume();
    public void realmSet$shadowingSoundVolume(Float value);
    public Float realmGet$speakingSoundVolume();
    public void realmSet$speakingSoundVolume(Float value);
    /**
     * speakingMode and the counts that follow are nullable Integer values; a count of null differs
     * from a count of 0.
     */
    public Integer realmGet$speakingMode();
    public void realmSet$speakingMode(Integer value);
    public Integer realmGet$speakingMomentCount();
    public void realmSet$speakingMomentCount(Integer value);
    public Integer realmGet$wordTestCount();
    public void realmSet$wordTestCount(Integer value);
    public Integer realmGet$readingCount();
    public void realmSet$readingCount(Integer value);
    public Integer realmGet$shadowingCount();
    public void realmSet$shadowingCount(Integer value);
    public Integer realmGet$dictationCount();
    public void realmSet$dictationCount(Integer value);
    /**
     * The three CopySoundFromWordmode flags are independent Boolean values, one each for
     * shadowing, speaking and dictation.
     */
    public Boolean realmGet$shadowingCopySoundFromWordmode();
    public void realmSet$shadowingCopySoundFromWordmode(Boolean value);
    public Boolean realmGet$speakingCopySoundFromWordmode();
    public void realmSet$speakingCopySoundFromWordmode(Boolean value);
    public Boolean realmGet$dictationCopySoundFromWordmode();
    public void realmSet$dictationCopySoundFromWordmode(Boolean value);
    public Integer realmGet$dialogueCount();
    public void realmSet$dialogueCount(Integer value);
    public Float realmGet$dialogueSoundVolume();
    public void realmSet$dialogueSoundVolume(Float value);
    /**
     * Pass rates come in three tiers, Excellent, Good and Perfect, first for dialogue and then for
     * speaking; their relative order is not checked, so comparison code should not assume one tier
     * is below another.
     */
    public Float realmGet$dialoguePassRateExcellent();
    public void realmSet$dialoguePassRateExcellent(Float value);
    public Float realmGet$dialoguePassRateGood();
    public void realmSet$dialoguePassRateGood(Float value);
    public Float realmGet$dialoguePassRatePerfect();
    public void realmSet$dialoguePassRatePerfect(Float value);
    public Float realmGet$speakingPassRateExcellent();
    public void realmSet$speakingPassRateExcellent(Float value);
    public Float realmGet$speakingPassRateGood();
    public void realmSet$speakingPassRateGood(Float value);
    public Float realmGet$speakingPassRatePerfect();
    public void realmSet$speakingPassRatePerfect(Float value);
    /**
     * isSpeaking, isDialogue, isShadowing and isDictation are stored apart from the matching
     * functionType codes and count properties; setting one leaves the others unchanged.
     */
    public Boolean realmGet$isSpeaking();
    public void realmSet$isSpeaking(Boolean value);
    public Boolean realmGet$isDialogue();
    public void realmSet$isDialogue(Boolean value);
    public Boolean realmGet$isShadowing();
    public void realmSet$isShadowing(Boolean value);
    public Boolean realmGet$isDictation();
    public void realmSet$isDictation(Boolean value);
    /**
     * The Desc properties are free text, one per mode or feature, with no link to the flags above.
     */
    public String realmGet$wordModeDesc();
    public void realmSet$wordModeDesc(String value);
    public String realmGet$passageModeDesc();
    public void realmSet$passageModeDesc(String value);
    public String realmGet$standardModeDesc();
    public void realmSet$standardModeDesc(String value);
    public String realmGet$speakingDesc();
    public void realmSet$speakingDesc(String value);
    public String realmGet$dialogueDesc();
    public void realmSet$dialogueDesc(String value);
    public String realmGet$shadowingDesc();
    public void realmSet$shadowingDesc(String value);
    public String realmGet$dictationDesc();
    public void realmSet$dictationDesc(String value);
    /**
     * hasPassword is stored apart from dlPasswordTitle and dlPasswordMessage, so the texts may be
     * set while the flag is false or null.
     */
    public Boolean realmGet$hasPassword();
    public void realmSet$hasPassword(Boolean value);
    public String realmGet$dlPasswordTitle();
    public void realmSet$dlPasswordTitle(String value);
    public String realmGet$dlPasswordMessage();
    public void realmSet$dlPasswordMessage(String value);
    /**
     * subscription and subscriptionDesc are likewise independent, and a description can exist
     * without the flag being true.
     */
    public Boolean realmGet$subscription();
    public void realmSet$subscription(Boolean value);
    public String realmGet$subscriptionDesc();
    public void realmSet$subscriptionDesc(String value);
    public Boolean realmGet$showYearAlert();
    public void realmSet$showYearAlert(Boolean value);
    public Boolean realmGet$hideInLibrary();
    public void realmSet$hideInLibrary(Boolean value);
    /**
     * localContentsVersion is a second Long beside contentsVersion in the same record, so
     * comparing the two needs a null check on each.
     */
    public Long realmGet$localContentsVersion();
    public void realmSet$localContentsVersion(Long value);
    /**
     * searchCategory is a to-many link; on a managed object the returned RealmList reflects the
     * stored list, and the setter replaces the whole list.
     */
    public RealmList<BookSearchCategory> realmGet$searchCategory();
    public void realmSet$searchCategory(RealmList<BookSearchCategory> value);
    /**
     * Byte totals are Integer, so each holds at most 2,147,483,647 bytes, about 2 GiB; a size of
     * 3,000,000,000 computed in int would overflow before reaching the setter.
     */
    public Integer realmGet$contentsZipFileBytes();
    public void realmSet$contentsZipFileBytes(Integer value);
    public Integer realmGet$kSoundsTotalBytes();
    public void realmSet$kSoundsTotalBytes(Integer value);
    public Integer realmGet$trackDatasTotalBytes();
    public void realmSet$trackDatasTotalBytes(Integer value);
    public Integer realmGet$wordSoundsTotalBytes();
    public void realmSet$wordSoundsTotalBytes(Integer value);
    /**
     * passageModeSoundVolume sits among the byte totals but is a Float volume, not a size.
     */
    public Float realmGet$passageModeSoundVolume();
    public void realmSet$passageModeSoundVolume(Float value);
    public Integer realmGet$japaneseSoundsTotalBytes();
    public void realmSet$japaneseSoundsTotalBytes(Integer value);
    public Integer realmGet$sentenceSoundsTotalBytes();
    public void realmSet$sentenceSoundsTotalBytes(Integer value);
    public Integer realmGet$stndardSoundsTotalBytes();
    public void realmSet$stndardSoundsTotalBytes(Integer value);
    public Integer realmGet$speakingSoundsTotalBytes();
    public void realmSet$speakingSoundsTotalBytes(Integer value);
    public Integer realmGet$dialogueSoundsTotalBytes();
    public void realmSet$dialogueSoundsTotalBytes(Integer value);
    public Integer realmGet$shadowingSoundsTotalBytes();
    public void realmSet$shadowingSoundsTotalBytes(Integer value);
    public Integer realmGet$dictationSoundsTotalBytes();
    public void realmSet$dictationSoundsTotalBytes(Integer value);
    /**
     * The SoundsNumber properties hold Integer counts for kSound, speaking, dialogue, shadowing
     * and dictation; they are separate from the byte totals, and nothing keeps the two consistent.
     */
    public Integer realmGet$kSoundsNumber();
    public void realmSet$kSoundsNumber(Integer value);
    public Integer realmGet$speakingSoundsNumber();
    public void realmSet$speakingSoundsNumber(Integer value);
    public Integer realmGet$dialogueSoundsNumber();
    public void realmSet$dialogueSoundsNumber(Integer value);
    public Integer realmGet$shadowingSoundsNumber();
    public void realmSet$shadowingSoundsNumber(Integer value);
    public Integer realmGet$dictationSoundsNumber();
    public void realmSet$dictationSoundsNumber(Integer value);
    public Float realmGet$dictationSoundVolume();
    public void realmSet$dictationSoundVolume(Float value);
    /**
     * useCategoryTrackNum is a nullable Boolean, and bookContentType is a nullable Integer code
     * like the others.
     */
    public Boolean realmGet$useCategoryTrackNum();
    public void realmSet$useCategoryTrackNum(Boolean value);
    public Integer realmGet$bookContentType();
    public void realmSet$bookContentType(Integer value);
    public Integer realmGet$functionTypeReadingMode();
    public void realmSet$functionTypeReadingMode(Integer value);
}
