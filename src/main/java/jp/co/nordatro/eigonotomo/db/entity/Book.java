/*
 * Stores one book record as a Realm model object: a flat set of nullable boxed fields plus one
 * list of BookSearchCategory items, read and written through public getters and setters. Every
 * public getter and setter forwards to a realmGet$ or realmSet$ accessor. In this class those
 * accessors only read or assign the matching field, so whatever overrides them decides where
 * values really live. The constructor injects an object context only when the instance is itself a
 * RealmObjectProxy. equals and hashCode walk the same getters in the same order, so two distinct
 * instances holding identical values are equal and hash alike.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.BookRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * As a RealmObject subclass this is a Realm model class, and BookRealmProxyInterface supplies the
 * realmGet$ and realmSet$ pairs that are the single place each field is read or written. Adding a
 * field therefore needs five pieces kept in step: the field, its realmGet$ and realmSet$ pair, its
 * public getter and setter, one block in equals and one line in hashCode. If the equals block is
 * left out, two books that differ only in the new field compare equal.
 */
public class Book extends RealmObject implements BookRealmProxyInterface {

    /**
     * Accepts any Book, subclasses included. equals calls it on the other object with this as the
     * argument, which keeps equality symmetric. Suppose a subclass adds fields and overrides both
     * equals and canEqual to accept only its own type. Then book.equals(sub) fails because
     * sub.canEqual(book) is false, and sub.equals(book) fails inside the subclass's own checks.
     */
    protected boolean canEqual(Object other) {
        // instanceof is false for null, so canEqual(null) returns false rather than throwing, and
        // it returns true for a subclass instance unless that subclass overrides this method.
        return other instanceof Book;
    }

    /**
     * Two Books are equal only when each compared getter pair matches, with null matching only
     * null. The checks run in a fixed order and return false at the first difference, so the cost
     * depends on how early the instances diverge. Values are read through the getters rather than
     * the fields, so an override of realmGet$ decides what is compared.
     */
    @Override
    public boolean equals(Object o) {
        // The identity check returns true before any getter runs, which keeps the reflexive case
        // cheap for this long comparison and means x.equals(x) holds whatever the field values
        // are.
        if (o == this) return true;
        // instanceof rejects both null and non-Book objects, so equals(null) returns false instead
        // of throwing, and the cast on the next line cannot raise ClassCastException.
        if (!(o instanceof Book)) return false;
        Book other = (Book) o;
        // Asks the other object whether it accepts this one. With the Book version of canEqual
        // this is true for any Book argument, so the check only changes the result when other is a
        // subclass that narrows canEqual. The Object cast only fixes the argument type and does
        // not change which method runs.
        if (!other.canEqual((Object) this)) return false;
        // Each field uses the same three-step pattern: read both values through the getters, then
        // let the ternary decide. If this side is null, the pair differs exactly when the other
        // side is non-null. Otherwise Integer.equals decides, and it also returns false for a null
        // argument. For example, 2 against 2 passes and null against null passes, while 2 against
        // null and null against 2 both return false.
        java.lang.Integer this$bookType = this.getBookType();
        java.lang.Integer other$bookType = other.getBookType();
        // Integer.equals compares numeric values rather than references. Two separately boxed 1000
        // values therefore match, even though == on them can be false outside the small-value
        // cache of -128 to 127.
        if (this$bookType == null ? other$bookType != null : !this$bookType.equals(other$bookType)) return false;
        // Field order only affects how soon a mismatch is found. The final answer is the same
        // whichever field happens to differ first.
        java.lang.Integer this$bookContentType = this.getBookContentType();
        java.lang.Integer other$bookContentType = other.getBookContentType();
        if (this$bookContentType == null ? other$bookContentType != null : !this$bookContentType.equals(other$bookContentType))
            return false;
        // The four file counts with suffixes E, J, R and S are compared separately and position by
        // position. A record whose counts are merely swapped, for example E=3 and J=5 against E=5
        // and J=3, is therefore not equal.
        java.lang.Integer this$dlFileCountE = this.getDlFileCountE();
        java.lang.Integer other$dlFileCountE = other.getDlFileCountE();
        if (this$dlFileCountE == null ? other$dlFileCountE != null : !this$dlFileCountE.equals(other$dlFileCountE))
            return false;
        java.lang.Integer this$dlFileCountJ = this.getDlFileCountJ();
        java.lang.Integer other$dlFileCountJ = other.getDlFileCountJ();
        if (this$dlFileCountJ == null ? other$dlFileCountJ != null : !this$dlFileCountJ.equals(other$dlFileCountJ))
            return false;
        java.lang.Integer this$dlFileCountR = this.getDlFileCountR();
        java.lang.Integer other$dlFileCountR = other.getDlFileCountR();
        if (this$dlFileCountR == null ? other$dlFileCountR != null : !this$dlFileCountR.equals(other$dlFileCountR))
            return false;
        java.lang.Integer this$dlFileCountS = this.getDlFileCountS();
        java.lang.Integer other$dlFileCountS = other.getDlFileCountS();
        if (this$dlFileCountS == null ? other$dlFileCountS != null : !this$dlFileCountS.equals(other$dlFileCountS))
            return false;
        // Float.equals compares the bit patterns from floatToIntBits rather than using ==. Two NaN
        // volumes therefore count as equal, and 0.0f against -0.0f counts as different, the
        // reverse of primitive ==. A volume computed as 0.3f - 0.2f, which yields 0.10000001f,
        // also differs from one stored as 0.1f.
        java.lang.Float this$soundVolumeE = this.getSoundVolumeE();
        java.lang.Float other$soundVolumeE = other.getSoundVolumeE();
        if (this$soundVolumeE == null ? other$soundVolumeE != null : !this$soundVolumeE.equals(other$soundVolumeE))
            return false;
        java.lang.Float this$soundVolumeJ = this.getSoundVolumeJ();
        java.lang.Float other$soundVolumeJ = other.getSoundVolumeJ();
        if (this$soundVolumeJ == null ? other$soundVolumeJ != null : !this$soundVolumeJ.equals(other$soundVolumeJ))
            return false;
        java.lang.Float this$soundVolumeR = this.getSoundVolumeR();
        java.lang.Float other$soundVolumeR = other.getSoundVolumeR();
        if (this$soundVolumeR == null ? other$soundVolumeR != null : !this$soundVolumeR.equals(other$soundVolumeR))
            return false;
        java.lang.Float this$soundVolumeS = this.getSoundVolumeS();
        java.lang.Float other$soundVolumeS = other.getSoundVolumeS();
        if (this$soundVolumeS == null ? other$soundVolumeS != null : !this$soundVolumeS.equals(other$soundVolumeS))
            return false;
        // displayOrder takes part in equality like any other field. Two records that differ only
        // in list position are unequal, so re-ordering a stored Book changes how it compares with
        // an earlier copy.
        java.lang.Integer this$displayOrder = this.getDisplayOrder();
        java.lang.Integer other$displayOrder = other.getDisplayOrder();
        if (this$displayOrder == null ? other$displayOrder != null : !this$displayOrder.equals(other$displayOrder))
            return false;
        // bookDataVersion is an Integer while the three version fields further down are Longs.
        // Each pair is compared with its own wrapper's equals, so the two widths never mix in a
        // single comparison.
        java.lang.Integer this$bookDataVersion = this.getBookDataVersion();
        java.lang.Integer other$bookDataVersion = other.getBookDataVersion();
        if (this$bookDataVersion == null ? other$bookDataVersion != null : !this$bookDataVersion.equals(other$bookDataVersion))
            return false;
        // Boolean.equals treats null, false and true as three distinct states. An unset
        // preInstalled therefore does not equal one explicitly set to false.
        java.lang.Boolean this$preInstalled = this.getPreInstalled();
        java.lang.Boolean other$preInstalled = other.getPreInstalled();
        if (this$preInstalled == null ? other$preInstalled != null : !this$preInstalled.equals(other$preInstalled))
            return false;
        // Long.equals compares the full 64-bit value. Two updatedAt values that agree in their low
        // 32 bits but differ above them still make the records unequal.
        java.lang.Long this$updatedAt = this.getUpdatedAt();
        java.lang.Long other$updatedAt = other.getUpdatedAt();
        if (this$updatedAt == null ? other$updatedAt != null : !this$updatedAt.equals(other$updatedAt))
            return false;
        java.lang.Long this$frontcoverVersion = this.getFrontcoverVersion();
        java.lang.Long other$frontcoverVersion = other.getFrontcoverVersion();
        if (this$frontcoverVersion == null ? other$frontcoverVersion != null : !this$frontcoverVersion.equals(other$frontcoverVersion))
            return false;
        java.lang.Long this$contentsVersion = this.getContentsVersion();
        java.lang.Long other$contentsVersion = other.getContentsVersion();
        if (this$contentsVersion == null ? other$contentsVersion != null : !this$contentsVersion.equals(other$contentsVersion))
            return false;
        // localContentsVersion is compared here alongside contentsVersion. Two records identical
        // except for this one value compare unequal, even when their contentsVersion values match.
        java.lang.Long this$localContentsVersion = this.getLocalContentsVersion();
        java.lang.Long other$localContentsVersion = other.getLocalContentsVersion();
        if (this$localContentsVersion == null ? other$localContentsVersion != null : !this$localContentsVersion.equals(other$localContentsVersion))
            return false;
        // hasPassword is compared on its own. The two password alert strings are checked much
        // later with the other strings, so a mismatch in the flag is found first and at lower
        // cost.
        java.lang.Boolean this$hasPassword = this.getHasPassword();
        java.lang.Boolean other$hasPassword = other.getHasPassword();
        if (this$hasPassword == null ? other$hasPassword != null : !this$hasPassword.equals(other$hasPassword))
            return false;
        // The speaking-related flag, sound settings, mode and counts follow one after another. A
        // record that changes any single speaking setting stops equality here, before the dialogue
        // fields are read.
        java.lang.Boolean this$isSpeaking = this.getIsSpeaking();
        java.lang.Boolean other$isSpeaking = other.getIsSpeaking();
        if (this$isSpeaking == null ? other$isSpeaking != null : !this$isSpeaking.equals(other$isSpeaking))
            return false;
        // The three CopySoundFromWordmode flags for speaking, dictation and shadowing are separate
        // fields compared separately. Setting one of them does not make the other two match.
        java.lang.Boolean this$speakingCopySoundFromWordmode = this.getSpeakingCopySoundFromWordmode();
        java.lang.Boolean other$speakingCopySoundFromWordmode = other.getSpeakingCopySoundFromWordmode();
        if (this$speakingCopySoundFromWordmode == null ? other$speakingCopySoundFromWordmode != null : !this$speakingCopySoundFromWordmode.equals(other$speakingCopySoundFromWordmode))
            return false;
        java.lang.Integer this$speakingSoundsNumber = this.getSpeakingSoundsNumber();
        java.lang.Integer other$speakingSoundsNumber = other.getSpeakingSoundsNumber();
        if (this$speakingSoundsNumber == null ? other$speakingSoundsNumber != null : !this$speakingSoundsNumber.equals(other$speakingSoundsNumber))
            return false;
        java.lang.Float this$speakingSoundVolume = this.getSpeakingSoundVolume();
        java.lang.Float other$speakingSoundVolume = other.getSpeakingSoundVolume();
        if (this$speakingSoundVolume == null ? other$speakingSoundVolume != null : !this$speakingSoundVolume.equals(other$speakingSoundVolume))
            return false;
        // speakingMode is an Integer compared by value only. This class attaches no meaning to
        // particular numbers, so 1 and 2 are simply different values.
        java.lang.Integer this$speakingMode = this.getSpeakingMode();
        java.lang.Integer other$speakingMode = other.getSpeakingMode();
        if (this$speakingMode == null ? other$speakingMode != null : !this$speakingMode.equals(other$speakingMode))
            return false;
        java.lang.Boolean this$isDialogue = this.getIsDialogue();
        java.lang.Boolean other$isDialogue = other.getIsDialogue();
        if (this$isDialogue == null ? other$isDialogue != null : !this$isDialogue.equals(other$isDialogue))
            return false;
        java.lang.Integer this$dialogueSoundsNumber = this.getDialogueSoundsNumber();
        java.lang.Integer other$dialogueSoundsNumber = other.getDialogueSoundsNumber();
        if (this$dialogueSoundsNumber == null ? other$dialogueSoundsNumber != null : !this$dialogueSoundsNumber.equals(other$dialogueSoundsNumber))
            return false;
        java.lang.Float this$dialogueSoundVolume = this.getDialogueSoundVolume();
        java.lang.Float other$dialogueSoundVolume = other.getDialogueSoundVolume();
        if (this$dialogueSoundVolume == null ? other$dialogueSoundVolume != null : !this$dialogueSoundVolume.equals(other$dialogueSoundVolume))
            return false;
        java.lang.Boolean this$freeSpeaking = this.getFreeSpeaking();
        java.lang.Boolean other$freeSpeaking = other.getFreeSpeaking();
        if (this$freeSpeaking == null ? other$freeSpeaking != null : !this$freeSpeaking.equals(other$freeSpeaking))
            return false;
        // The three speaking pass rates are compared one by one and must each match bit for bit.
        // Nothing here requires them to stand in any order relative to each other.
        java.lang.Float this$speakingPassRatePerfect = this.getSpeakingPassRatePerfect();
        java.lang.Float other$speakingPassRatePerfect = other.getSpeakingPassRatePerfect();
        if (this$speakingPassRatePerfect == null ? other$speakingPassRatePerfect != null : !this$speakingPassRatePerfect.equals(other$speakingPassRatePerfect))
            return false;
        java.lang.Float this$speakingPassRateExcellent = this.getSpeakingPassRateExcellent();
        java.lang.Float other$speakingPassRateExcellent = other.getSpeakingPassRateExcellent();
        if (this$speakingPassRateExcellent == null ? other$speakingPassRateExcellent != null : !this$speakingPassRateExcellent.equals(other$speakingPassRateExcellent))
            return false;
        java.lang.Float this$speakingPassRateGood = this.getSpeakingPassRateGood();
        java.lang.Float other$speakingPassRateGood = other.getSpeakingPassRateGood();
        if (this$speakingPassRateGood == null ? other$speakingPassRateGood != null : !this$speakingPassRateGood.equals(other$speakingPassRateGood))
            return false;
        java.lang.Boolean this$freeDialogue = this.getFreeDialogue();
        java.lang.Boolean other$freeDialogue = other.getFreeDialogue();
        if (this$freeDialogue == null ? other$freeDialogue != null : !this$freeDialogue.equals(other$freeDialogue))
            return false;
        // The dialogue pass rates repeat the speaking pattern with their own three fields. A Book
        // can match on every speaking rate and still fail here.
        java.lang.Float this$dialoguePassRatePerfect = this.getDialoguePassRatePerfect();
        java.lang.Float other$dialoguePassRatePerfect = other.getDialoguePassRatePerfect();
        if (this$dialoguePassRatePerfect == null ? other$dialoguePassRatePerfect != null : !this$dialoguePassRatePerfect.equals(other$dialoguePassRatePerfect))
            return false;
        java.lang.Float this$dialoguePassRateExcellent = this.getDialoguePassRateExcellent();
        java.lang.Float other$dialoguePassRateExcellent = other.getDialoguePassRateExcellent();
        if (this$dialoguePassRateExcellent == null ? other$dialoguePassRateExcellent != null : !this$dialoguePassRateExcellent.equals(other$dialoguePassRateExcellent))
            return false;
        java.lang.Float this$dialoguePassRateGood = this.getDialoguePassRateGood();
        java.lang.Float other$dialoguePassRateGood = other.getDialoguePassRateGood();
        if (this$dialoguePassRateGood == null ? other$dialoguePassRateGood != null : !this$dialoguePassRateGood.equals(other$dialoguePassRateGood))
            return false;
        // kSoundsNumber and kSoundVolume follow the same count-then-volume pattern as the other
        // sound groups and are compared as Integer and Float respectively.
        java.lang.Integer this$kSoundsNumber = this.getKSoundsNumber();
        java.lang.Integer other$kSoundsNumber = other.getKSoundsNumber();
        if (this$kSoundsNumber == null ? other$kSoundsNumber != null : !this$kSoundsNumber.equals(other$kSoundsNumber))
            return false;
        java.lang.Float this$kSoundVolume = this.getKSoundVolume();
        java.lang.Float other$kSoundVolume = other.getKSoundVolume();
        if (this$kSoundVolume == null ? other$kSoundVolume != null : !this$kSoundVolume.equals(other$kSoundVolume))
            return false;
        // subscription is a Boolean, so null, false and true are three distinct values here, just
        // as for the other flags.
        java.lang.Boolean this$subscription = this.getSubscription();
        java.lang.Boolean other$subscription = other.getSubscription();
        if (this$subscription == null ? other$subscription != null : !this$subscription.equals(other$subscription))
            return false;
        java.lang.Boolean this$isDictation = this.getIsDictation();
        java.lang.Boolean other$isDictation = other.getIsDictation();
        if (this$isDictation == null ? other$isDictation != null : !this$isDictation.equals(other$isDictation))
            return false;
        java.lang.Boolean this$dictationCopySoundFromWordmode = this.getDictationCopySoundFromWordmode();
        java.lang.Boolean other$dictationCopySoundFromWordmode = other.getDictationCopySoundFromWordmode();
        if (this$dictationCopySoundFromWordmode == null ? other$dictationCopySoundFromWordmode != null : !this$dictationCopySoundFromWordmode.equals(other$dictationCopySoundFromWordmode))
            return false;
        java.lang.Integer this$dictationSoundsNumber = this.getDictationSoundsNumber();
        java.lang.Integer other$dictationSoundsNumber = other.getDictationSoundsNumber();
        if (this$dictationSoundsNumber == null ? other$dictationSoundsNumber != null : !this$dictationSoundsNumber.equals(other$dictationSoundsNumber))
            return false;
        java.lang.Float this$dictationSoundVolume = this.getDictationSoundVolume();
        java.lang.Float other$dictationSoundVolume = other.getDictationSoundVolume();
        if (this$dictationSoundVolume == null ? other$dictationSoundVolume != null : !this$dictationSoundVolume.equals(other$dictationSoundVolume))
            return false;
        // The shadowing group mirrors the dictation group above it field for field. Copying
        // settings from one group to the other changes equality for both groups.
        java.lang.Boolean this$isShadowing = this.getIsShadowing();
        java.lang.Boolean other$isShadowing = other.getIsShadowing();
        if (this$isShadowing == null ? other$isShadowing != null : !this$isShadowing.equals(other$isShadowing))
            return false;
        java.lang.Boolean this$shadowingCopySoundFromWordmode = this.getShadowingCopySoundFromWordmode();
        java.lang.Boolean other$shadowingCopySoundFromWordmode = other.getShadowingCopySoundFromWordmode();
        if (this$shadowingCopySoundFromWordmode == null ? other$shadowingCopySoundFromWordmode != null : !this$shadowingCopySoundFromWordmode.equals(other$shadowingCopySoundFromWordmode))
            return false;
        java.lang.Integer this$shadowingSoundsNumber = this.getShadowingSoundsNumber();
        java.lang.Integer other$shadowingSoundsNumber = other.getShadowingSoundsNumber();
        if (this$shadowingSoundsNumber == null ? other$shadowingSoundsNumber != null : !this$shadowingSoundsNumber.equals(other$shadowingSoundsNumber))
            return false;
        java.lang.Float this$shadowingSoundVolume = this.getShadowingSoundVolume();
        java.lang.Float other$shadowingSoundVolume = other.getShadowingSoundVolume();
        if (this$shadowingSoundVolume == null ? other$shadowingSoundVolume != null : !this$shadowingSoundVolume.equals(other$shadowingSoundVolume))
            return false;
        // playpatterns is compared as a plain Integer. Nothing in equals checks it against how
        // many modeNname or modeNpatterns strings are set, so a record whose count disagrees with
        // those strings still compares normally.
        java.lang.Integer this$playpatterns = this.getPlaypatterns();
        java.lang.Integer other$playpatterns = other.getPlaypatterns();
        if (this$playpatterns == null ? other$playpatterns != null : !this$playpatterns.equals(other$playpatterns))
            return false;
        // The byte totals are Integers compared by value. A record whose files were re-measured
        // and came out one byte different is no longer equal to its earlier copy.
        java.lang.Integer this$trackDatasTotalBytes = this.getTrackDatasTotalBytes();
        java.lang.Integer other$trackDatasTotalBytes = other.getTrackDatasTotalBytes();
        if (this$trackDatasTotalBytes == null ? other$trackDatasTotalBytes != null : !this$trackDatasTotalBytes.equals(other$trackDatasTotalBytes))
            return false;
        java.lang.Integer this$stndardSoundsTotalBytes = this.getStndardSoundsTotalBytes();
        java.lang.Integer other$stndardSoundsTotalBytes = other.getStndardSoundsTotalBytes();
        if (this$stndardSoundsTotalBytes == null ? other$stndardSoundsTotalBytes != null : !this$stndardSoundsTotalBytes.equals(other$stndardSoundsTotalBytes))
            return false;
        java.lang.Integer this$wordSoundsTotalBytes = this.getWordSoundsTotalBytes();
        java.lang.Integer other$wordSoundsTotalBytes = other.getWordSoundsTotalBytes();
        if (this$wordSoundsTotalBytes == null ? other$wordSoundsTotalBytes != null : !this$wordSoundsTotalBytes.equals(other$wordSoundsTotalBytes))
            return false;
        java.lang.Integer this$japaneseSoundsTotalBytes = this.getJapaneseSoundsTotalBytes();
        java.lang.Integer other$japaneseSoundsTotalBytes = other.getJapaneseSoundsTotalBytes();
        if (this$japaneseSoundsTotalBytes == null ? other$japaneseSoundsTotalBytes != null : !this$japaneseSoundsTotalBytes.equals(other$japaneseSoundsTotalBytes))
            return false;
        java.lang.Integer this$sentenceSoundsTotalBytes = this.getSentenceSoundsTotalBytes();
        java.lang.Integer other$sentenceSoundsTotalBytes = other.getSentenceSoundsTotalBytes();
        if (this$sentenceSoundsTotalBytes == null ? other$sentenceSoundsTotalBytes != null : !this$sentenceSoundsTotalBytes.equals(other$sentenceSoundsTotalBytes))
            return false;
        java.lang.Integer this$speakingSoundsTotalBytes = this.getSpeakingSoundsTotalBytes();
        java.lang.Integer other$speakingSoundsTotalBytes = other.getSpeakingSoundsTotalBytes();
        if (this$speakingSoundsTotalBytes == null ? other$speakingSoundsTotalBytes != null : !this$speakingSoundsTotalBytes.equals(other$speakingSoundsTotalBytes))
            return false;
        java.lang.Integer this$dialogueSoundsTotalBytes = this.getDialogueSoundsTotalBytes();
        java.lang.Integer other$dialogueSoundsTotalBytes = other.getDialogueSoundsTotalBytes();
        if (this$dialogueSoundsTotalBytes == null ? other$dialogueSoundsTotalBytes != null : !this$dialogueSoundsTotalBytes.equals(other$dialogueSoundsTotalBytes))
            return false;
        java.lang.Integer this$dictationSoundsTotalBytes = this.getDictationSoundsTotalBytes();
        java.lang.Integer other$dictationSoundsTotalBytes = other.getDictationSoundsTotalBytes();
        if (this$dictationSoundsTotalBytes == null ? other$dictationSoundsTotalBytes != null : !this$dictationSoundsTotalBytes.equals(other$dictationSoundsTotalBytes))
            return false;
        java.lang.Integer this$shadowingSoundsTotalBytes = this.getShadowingSoundsTotalBytes();
        java.lang.Integer other$shadowingSoundsTotalBytes = other.getShadowingSoundsTotalBytes();
        if (this$shadowingSoundsTotalBytes == null ? other$shadowingSoundsTotalBytes != null : !this$shadowingSoundsTotalBytes.equals(other$shadowingSoundsTotalBytes))
            return false;
        java.lang.Integer this$kSoundsTotalBytes = this.getKSoundsTotalBytes();
        java.lang.Integer other$kSoundsTotalBytes = other.getKSoundsTotalBytes();
        if (this$kSoundsTotalBytes == null ? other$kSoundsTotalBytes != null : !this$kSoundsTotalBytes.equals(other$kSoundsTotalBytes))
            return false;
        // The six question counts are compared in a fixed order: word test, dictation, shadowing,
        // reading, speaking moment, dialogue. A zero count and a null count do not match.
        java.lang.Integer this$wordTestCount = this.getWordTestCount();
        java.lang.Integer other$wordTestCount = other.getWordTestCount();
        if (this$wordTestCount == null ? other$wordTestCount != null : !this$wordTestCount.equals(other$wordTestCount))
            return false;
        java.lang.Integer this$dictationCount = this.getDictationCount();
        java.lang.Integer other$dictationCount = other.getDictationCount();
        if (this$dictationCount == null ? other$dictationCount != null : !this$dictationCount.equals(other$dictationCount))
            return false;
        java.lang.Integer this$shadowingCount = this.getShadowingCount();
        java.lang.Integer other$shadowingCount = other.getShadowingCount();
        if (this$shadowingCount == null ? other$shadowingCount != null : !this$shadowingCount.equals(other$shadowingCount))
            return false;
        java.lang.Integer this$readingCount = this.getReadingCount();
        java.lang.Integer other$readingCount = other.getReadingCount();
        if (this$readingCount == null ? other$readingCount != null : !this$readingCount.equals(other$readingCount))
            return false;
        java.lang.Integer this$speakingMomentCount = this.getSpeakingMomentCount();
        java.lang.Integer other$speakingMomentCount = other.getSpeakingMomentCount();
        if (this$speakingMomentCount == null ? other$speakingMomentCount != null : !this$speakingMomentCount.equals(other$speakingMomentCount))
            return false;
        java.lang.Integer this$dialogueCount = this.getDialogueCount();
        java.lang.Integer other$dialogueCount = other.getDialogueCount();
        if (this$dialogueCount == null ? other$dialogueCount != null : !this$dialogueCount.equals(other$dialogueCount))
            return false;
        java.lang.Boolean this$showYearAlert = this.getShowYearAlert();
        java.lang.Boolean other$showYearAlert = other.getShowYearAlert();
        if (this$showYearAlert == null ? other$showYearAlert != null : !this$showYearAlert.equals(other$showYearAlert))
            return false;
        // contentsZipFileBytes sits here among the counts rather than beside the other byte
        // totals. Its position affects only when a mismatch is detected.
        java.lang.Integer this$contentsZipFileBytes = this.getContentsZipFileBytes();
        java.lang.Integer other$contentsZipFileBytes = other.getContentsZipFileBytes();
        if (this$contentsZipFileBytes == null ? other$contentsZipFileBytes != null : !this$contentsZipFileBytes.equals(other$contentsZipFileBytes))
            return false;
        // defaultQuestionsWordTest and maxQuestionsWordTestForFree are compared independently.
        // Nothing here checks that one is no larger than the other.
        java.lang.Integer this$defaultQuestionsWordTest = this.getDefaultQuestionsWordTest();
        java.lang.Integer other$defaultQuestionsWordTest = other.getDefaultQuestionsWordTest();
        if (this$defaultQuestionsWordTest == null ? other$defaultQuestionsWordTest != null : !this$defaultQuestionsWordTest.equals(other$defaultQuestionsWordTest))
            return false;
        java.lang.Integer this$maxQuestionsWordTestForFree = this.getMaxQuestionsWordTestForFree();
        java.lang.Integer other$maxQuestionsWordTestForFree = other.getMaxQuestionsWordTestForFree();
        if (this$maxQuestionsWordTestForFree == null ? other$maxQuestionsWordTestForFree != null : !this$maxQuestionsWordTestForFree.equals(other$maxQuestionsWordTestForFree))
            return false;
        java.lang.Boolean this$hideInLibrary = this.getHideInLibrary();
        java.lang.Boolean other$hideInLibrary = other.getHideInLibrary();
        if (this$hideInLibrary == null ? other$hideInLibrary != null : !this$hideInLibrary.equals(other$hideInLibrary))
            return false;
        // The functionType fields are Integers rather than Booleans, so their values are not
        // limited to two. Equality compares the numbers only, without grouping them into enabled
        // and disabled.
        java.lang.Integer this$functionTypeListeningMode = this.getFunctionTypeListeningMode();
        java.lang.Integer other$functionTypeListeningMode = other.getFunctionTypeListeningMode();
        if (this$functionTypeListeningMode == null ? other$functionTypeListeningMode != null : !this$functionTypeListeningMode.equals(other$functionTypeListeningMode))
            return false;
        java.lang.Integer this$functionTypeShadowing = this.getFunctionTypeShadowing();
        java.lang.Integer other$functionTypeShadowing = other.getFunctionTypeShadowing();
        if (this$functionTypeShadowing == null ? other$functionTypeShadowing != null : !this$functionTypeShadowing.equals(other$functionTypeShadowing))
            return false;
        java.lang.Integer this$functionTypeDictation = this.getFunctionTypeDictation();
        java.lang.Integer other$functionTypeDictation = other.getFunctionTypeDictation();
        if (this$functionTypeDictation == null ? other$functionTypeDictation != null : !this$functionTypeDictation.equals(other$functionTypeDictation))
            return false;
        java.lang.Integer this$functionTypeWordMode = this.getFunctionTypeWordMode();
        java.lang.Integer other$functionTypeWordMode = other.getFunctionTypeWordMode();
        if (this$functionTypeWordMode == null ? other$functionTypeWordMode != null : !this$functionTypeWordMode.equals(other$functionTypeWordMode))
            return false;
        java.lang.Integer this$functionTypeWordTest = this.getFunctionTypeWordTest();
        java.lang.Integer other$functionTypeWordTest = other.getFunctionTypeWordTest();
        if (this$functionTypeWordTest == null ? other$functionTypeWordTest != null : !this$functionTypeWordTest.equals(other$functionTypeWordTest))
            return false;
        java.lang.Integer this$functionTypeWordCard = this.getFunctionTypeWordCard();
        java.lang.Integer other$functionTypeWordCard = other.getFunctionTypeWordCard();
        if (this$functionTypeWordCard == null ? other$functionTypeWordCard != null : !this$functionTypeWordCard.equals(other$functionTypeWordCard))
            return false;
        java.lang.Integer this$functionTypeWordList = this.getFunctionTypeWordList();
        java.lang.Integer other$functionTypeWordList = other.getFunctionTypeWordList();
        if (this$functionTypeWordList == null ? other$functionTypeWordList != null : !this$functionTypeWordList.equals(other$functionTypeWordList))
            return false;
        java.lang.Integer this$functionTypeReadingTest = this.getFunctionTypeReadingTest();
        java.lang.Integer other$functionTypeReadingTest = other.getFunctionTypeReadingTest();
        if (this$functionTypeReadingTest == null ? other$functionTypeReadingTest != null : !this$functionTypeReadingTest.equals(other$functionTypeReadingTest))
            return false;
        java.lang.Integer this$functionTypeSpeakingTest = this.getFunctionTypeSpeakingTest();
        java.lang.Integer other$functionTypeSpeakingTest = other.getFunctionTypeSpeakingTest();
        if (this$functionTypeSpeakingTest == null ? other$functionTypeSpeakingTest != null : !this$functionTypeSpeakingTest.equals(other$functionTypeSpeakingTest))
            return false;
        java.lang.Integer this$functionTypeDialogueTest = this.getFunctionTypeDialogueTest();
        java.lang.Integer other$functionTypeDialogueTest = other.getFunctionTypeDialogueTest();
        if (this$functionTypeDialogueTest == null ? other$functionTypeDialogueTest != null : !this$functionTypeDialogueTest.equals(other$functionTypeDialogueTest))
            return false;
        java.lang.Integer this$functionTypeReadingMode = this.getFunctionTypeReadingMode();
        java.lang.Integer other$functionTypeReadingMode = other.getFunctionTypeReadingMode();
        if (this$functionTypeReadingMode == null ? other$functionTypeReadingMode != null : !this$functionTypeReadingMode.equals(other$functionTypeReadingMode))
            return false;
        java.lang.Integer this$functionTypeSpeakingMode = this.getFunctionTypeSpeakingMode();
        java.lang.Integer other$functionTypeSpeakingMode = other.getFunctionTypeSpeakingMode();
        if (this$functionTypeSpeakingMode == null ? other$functionTypeSpeakingMode != null : !this$functionTypeSpeakingMode.equals(other$functionTypeSpeakingMode))
            return false;
        java.lang.Integer this$functionTypeDialogueMode = this.getFunctionTypeDialogueMode();
        java.lang.Integer other$functionTypeDialogueMode = other.getFunctionTypeDialogueMode();
        if (this$functionTypeDialogueMode == null ? other$functionTypeDialogueMode != null : !this$functionTypeDialogueMode.equals(other$functionTypeDialogueMode))
            return false;
        // functionTypePassageMode is read through its getter like the private fields, although the
        // underlying field is public. A change made through the field is therefore seen here only
        // if realmGet$ returns that field, as it does in this class.
        java.lang.Integer this$functionTypePassageMode = this.getFunctionTypePassageMode();
        java.lang.Integer other$functionTypePassageMode = other.getFunctionTypePassageMode();
        if (this$functionTypePassageMode == null ? other$functionTypePassageMode != null : !this$functionTypePassageMode.equals(other$functionTypePassageMode))
            return false;
        java.lang.Float this$passageModeSoundVolume = this.getPassageModeSoundVolume();
        java.lang.Float other$passageModeSoundVolume = other.getPassageModeSoundVolume();
        if (this$passageModeSoundVolume == null ? other$passageModeSoundVolume != null : !this$passageModeSoundVolume.equals(other$passageModeSoundVolume))
            return false;
        // useCategoryTrackNum is the last non-String field before the text comparisons begin.
        // Every numeric, float and flag field has been checked by this point.
        java.lang.Boolean this$useCategoryTrackNum = this.getUseCategoryTrackNum();
        java.lang.Boolean other$useCategoryTrackNum = other.getUseCategoryTrackNum();
        if (this$useCategoryTrackNum == null ? other$useCategoryTrackNum != null : !this$useCategoryTrackNum.equals(other$useCategoryTrackNum))
            return false;
        // The text fields are compared after the numeric and flag fields. String.equals is exact
        // and case-sensitive, so "abc", "ABC" and "abc " with a trailing space are three different
        // bookCd values.
        java.lang.String this$bookCd = this.getBookCd();
        java.lang.String other$bookCd = other.getBookCd();
        if (this$bookCd == null ? other$bookCd != null : !this$bookCd.equals(other$bookCd)) return false;
        java.lang.String this$title = this.getTitle();
        java.lang.String other$title = other.getTitle();
        // title, shortTitle and veryShortTitle are compared separately. Two Books with the same
        // full title but different short forms are unequal.
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        java.lang.String this$shortTitle = this.getShortTitle();
        java.lang.String other$shortTitle = other.getShortTitle();
        if (this$shortTitle == null ? other$shortTitle != null : !this$shortTitle.equals(other$shortTitle))
            return false;
        java.lang.String this$author = this.getAuthor();
        java.lang.String other$author = other.getAuthor();
        if (this$author == null ? other$author != null : !this$author.equals(other$author)) return false;
        java.lang.String this$imageURL = this.getImageURL();
        java.lang.String other$imageURL = other.getImageURL();
        // imageURL and amazonURL are compared as plain text with no normalisation of addresses.
        // Two spellings that differ only by a trailing slash therefore make the records unequal.
        if (this$imageURL == null ? other$imageURL != null : !this$imageURL.equals(other$imageURL)) return false;
        java.lang.String this$catchCopy = this.getCatchCopy();
        java.lang.String other$catchCopy = other.getCatchCopy();
        if (this$catchCopy == null ? other$catchCopy != null : !this$catchCopy.equals(other$catchCopy))
            return false;
        java.lang.String this$amazonURL = this.getAmazonURL();
        java.lang.String other$amazonURL = other.getAmazonURL();
        if (this$amazonURL == null ? other$amazonURL != null : !this$amazonURL.equals(other$amazonURL))
            return false;
        java.lang.String this$standardModeDesc = this.getStandardModeDesc();
        java.lang.String other$standardModeDesc = other.getStandardModeDesc();
        if (this$standardModeDesc == null ? other$standardModeDesc != null : !this$standardModeDesc.equals(other$standardModeDesc))
            return false;
        java.lang.String this$wordModeDesc = this.getWordModeDesc();
        java.lang.String other$wordModeDesc = other.getWordModeDesc();
        if (this$wordModeDesc == null ? other$wordModeDesc != null : !this$wordModeDesc.equals(other$wordModeDesc))
            return false;
        // The two download password strings are compared even when hasPassword is false. Leftover
        // text in them can make two otherwise matching records unequal.
        java.lang.String this$dlPasswordTitle = this.getDlPasswordTitle();
        java.lang.String other$dlPasswordTitle = other.getDlPasswordTitle();
        if (this$dlPasswordTitle == null ? other$dlPasswordTitle != null : !this$dlPasswordTitle.equals(other$dlPasswordTitle))
            return false;
        java.lang.String this$dlPasswordMessage = this.getDlPasswordMessage();
        java.lang.String other$dlPasswordMessage = other.getDlPasswordMessage();
        if (this$dlPasswordMessage == null ? other$dlPasswordMessage != null : !this$dlPasswordMessage.equals(other$dlPasswordMessage))
            return false;
        // Date.equals compares the getTime millisecond values. Two Dates for the same instant are
        // equal whatever time zone was used to build them, while a difference of one millisecond
        // makes them unequal.
        java.util.Date this$startDate = this.getStartDate();
        java.util.Date other$startDate = other.getStartDate();
        if (this$startDate == null ? other$startDate != null : !this$startDate.equals(other$startDate)) return false;
        // endDate is compared independently of startDate. Nothing here checks that the end comes
        // after the start.
        java.util.Date this$endDate = this.getEndDate();
        java.util.Date other$endDate = other.getEndDate();
        if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) return false;
        java.lang.String this$speakingDesc = this.getSpeakingDesc();
        java.lang.String other$speakingDesc = other.getSpeakingDesc();
        if (this$speakingDesc == null ? other$speakingDesc != null : !this$speakingDesc.equals(other$speakingDesc))
            return false;
        java.lang.String this$dialogueDesc = this.getDialogueDesc();
        java.lang.String other$dialogueDesc = other.getDialogueDesc();
        if (this$dialogueDesc == null ? other$dialogueDesc != null : !this$dialogueDesc.equals(other$dialogueDesc))
            return false;
        java.lang.String this$veryShortTitle = this.getVeryShortTitle();
        java.lang.String other$veryShortTitle = other.getVeryShortTitle();
        if (this$veryShortTitle == null ? other$veryShortTitle != null : !this$veryShortTitle.equals(other$veryShortTitle))
            return false;
        java.lang.String this$colorbg = this.getColorbg();
        java.lang.String other$colorbg = other.getColorbg();
        if (this$colorbg == null ? other$colorbg != null : !this$colorbg.equals(other$colorbg)) return false;
        java.lang.String this$colordisplay = this.getColordisplay();
        java.lang.String other$colordisplay = other.getColordisplay();
        if (this$colordisplay == null ? other$colordisplay != null : !this$colordisplay.equals(other$colordisplay))
            return false;
        java.lang.String this$subscriptionDesc = this.getSubscriptionDesc();
        java.lang.String other$subscriptionDesc = other.getSubscriptionDesc();
        if (this$subscriptionDesc == null ? other$subscriptionDesc != null : !this$subscriptionDesc.equals(other$subscriptionDesc))
            return false;
        java.lang.String this$dictationDesc = this.getDictationDesc();
        java.lang.String other$dictationDesc = other.getDictationDesc();
        if (this$dictationDesc == null ? other$dictationDesc != null : !this$dictationDesc.equals(other$dictationDesc))
            return false;
        java.lang.String this$shadowingDesc = this.getShadowingDesc();
        java.lang.String other$shadowingDesc = other.getShadowingDesc();
        if (this$shadowingDesc == null ? other$shadowingDesc != null : !this$shadowingDesc.equals(other$shadowingDesc))
            return false;
        // The mode name and mode pattern strings are compared as four separate name-and-pattern
        // pairs in order from 1 to 4. Swapping mode 1 and mode 2 between records breaks equality.
        java.lang.String this$mode1name = this.getMode1name();
        java.lang.String other$mode1name = other.getMode1name();
        if (this$mode1name == null ? other$mode1name != null : !this$mode1name.equals(other$mode1name))
            return false;
        java.lang.String this$mode1patterns = this.getMode1patterns();
        java.lang.String other$mode1patterns = other.getMode1patterns();
        if (this$mode1patterns == null ? other$mode1patterns != null : !this$mode1patterns.equals(other$mode1patterns))
            return false;
        java.lang.String this$mode2name = this.getMode2name();
        java.lang.String other$mode2name = other.getMode2name();
        if (this$mode2name == null ? other$mode2name != null : !this$mode2name.equals(other$mode2name))
            return false;
        java.lang.String this$mode2patterns = this.getMode2patterns();
        java.lang.String other$mode2patterns = other.getMode2patterns();
        if (this$mode2patterns == null ? other$mode2patterns != null : !this$mode2patterns.equals(other$mode2patterns))
            return false;
        java.lang.String this$mode3name = this.getMode3name();
        java.lang.String other$mode3name = other.getMode3name();
        if (this$mode3name == null ? other$mode3name != null : !this$mode3name.equals(other$mode3name))
            return false;
        java.lang.String this$mode3patterns = this.getMode3patterns();
        java.lang.String other$mode3patterns = other.getMode3patterns();
        if (this$mode3patterns == null ? other$mode3patterns != null : !this$mode3patterns.equals(other$mode3patterns))
            return false;
        java.lang.String this$mode4name = this.getMode4name();
        java.lang.String other$mode4name = other.getMode4name();
        if (this$mode4name == null ? other$mode4name != null : !this$mode4name.equals(other$mode4name))
            return false;
        java.lang.String this$mode4patterns = this.getMode4patterns();
        java.lang.String other$mode4patterns = other.getMode4patterns();
        if (this$mode4patterns == null ? other$mode4patterns != null : !this$mode4patterns.equals(other$mode4patterns))
            return false;
        // The category list is compared through the list's own equals, so element-level comparison
        // is left to that list and to BookSearchCategory. Because null matches only null, a Book
        // with a null list does not equal one with an empty list.
        io.realm.RealmList<jp.co.nordatro.eigonotomo.db.entity.BookSearchCategory> this$searchCategory = this.getSearchCategory();
        io.realm.RealmList<jp.co.nordatro.eigonotomo.db.entity.BookSearchCategory> other$searchCategory = other.getSearchCategory();
        if (this$searchCategory == null ? other$searchCategory != null : !this$searchCategory.equals(other$searchCategory))
            return false;
        // passageModeDesc is the final check. Reaching it means every earlier pair matched, so a
        // difference here alone is enough to return false.
        java.lang.String this$passageModeDesc = this.getPassageModeDesc();
        java.lang.String other$passageModeDesc = other.getPassageModeDesc();
        if (this$passageModeDesc == null ? other$passageModeDesc != null : !this$passageModeDesc.equals(other$passageModeDesc))
            return false;
        // true is returned only after every compared pair has passed. A record whose getters all
        // return null equals only another such record.
        return true;
    }

    /**
     * Folds the same getters, in the same order as equals, into one int, so equal Books get equal
     * hashes as the hashCode contract requires. Each field can be changed through its setter.
     * Changing any value after adding a Book to a HashSet, or after using it as a HashMap key,
     * gives it a different hash, and lookups can then miss it until it is removed and added again.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 before adding the next field, so the
        // position of a value matters. For example, with two fields a=1 and b=2 the result is
        // (1*59+1)*59+2 = 3542, while a=2 and b=1 gives (1*59+2)*59+1 = 3600.
        final int PRIME = 59;
        // Starting from 1 rather than 0 means a record whose first field hashes to 0 still moves
        // the result, because 1*59+0 = 59 instead of staying at 0.
        int result = 1;
        java.lang.Integer $bookType = this.getBookType();
        // A null field adds the constant 43 in place of a hashCode call, which would throw a
        // NullPointerException. Trace: starting from 1, bookType 2 gives 1*59+2 = 61, while a null
        // bookType would give 1*59+43 = 102.
        result = result * PRIME + ($bookType == null ? 43 : $bookType.hashCode());
        java.lang.Integer $bookContentType = this.getBookContentType();
        // Continuing from 61: a null bookContentType gives 61*59+43 = 3642, and a bookContentType
        // of 3 gives 3599+3 = 3602. Integer.hashCode is simply the value itself.
        result = result * PRIME + ($bookContentType == null ? 43 : $bookContentType.hashCode());
        java.lang.Integer $dlFileCountE = this.getDlFileCountE();
        // The int arithmetic wraps silently. Once result exceeds 36,398,027, multiplying by 59
        // passes 2,147,483,647 and wraps around, often to a negative number. That is acceptable
        // for a hash and throws nothing.
        result = result * PRIME + ($dlFileCountE == null ? 43 : $dlFileCountE.hashCode());
        java.lang.Integer $dlFileCountJ = this.getDlFileCountJ();
        result = result * PRIME + ($dlFileCountJ == null ? 43 : $dlFileCountJ.hashCode());
        java.lang.Integer $dlFileCountR = this.getDlFileCountR();
        result = result * PRIME + ($dlFileCountR == null ? 43 : $dlFileCountR.hashCode());
        java.lang.Integer $dlFileCountS = this.getDlFileCountS();
        result = result * PRIME + ($dlFileCountS == null ? 43 : $dlFileCountS.hashCode());
        java.lang.Float $soundVolumeE = this.getSoundVolumeE();
        // Float.hashCode is floatToIntBits of the value, so a volume of 1.0f adds 1065353216. This
        // matches Float.equals: NaN values hash alike, while 0.0f adds 0 and -0.0f adds
        // -2147483648.
        result = result * PRIME + ($soundVolumeE == null ? 43 : $soundVolumeE.hashCode());
        java.lang.Float $soundVolumeJ = this.getSoundVolumeJ();
        result = result * PRIME + ($soundVolumeJ == null ? 43 : $soundVolumeJ.hashCode());
        java.lang.Float $soundVolumeR = this.getSoundVolumeR();
        result = result * PRIME + ($soundVolumeR == null ? 43 : $soundVolumeR.hashCode());
        java.lang.Float $soundVolumeS = this.getSoundVolumeS();
        result = result * PRIME + ($soundVolumeS == null ? 43 : $soundVolumeS.hashCode());
        java.lang.Integer $displayOrder = this.getDisplayOrder();
        result = result * PRIME + ($displayOrder == null ? 43 : $displayOrder.hashCode());
        java.lang.Integer $bookDataVersion = this.getBookDataVersion();
        result = result * PRIME + ($bookDataVersion == null ? 43 : $bookDataVersion.hashCode());
        java.lang.Boolean $preInstalled = this.getPreInstalled();
        // Boolean.hashCode is 1231 for true and 1237 for false, and a null flag adds 43 here. The
        // three states of each flag therefore contribute three different values.
        result = result * PRIME + ($preInstalled == null ? 43 : $preInstalled.hashCode());
        java.lang.Long $updatedAt = this.getUpdatedAt();
        // Long.hashCode is (int)(v ^ (v >>> 32)). A small value such as 5 contributes 5, while
        // 4294967296L, which is 2 to the power 32, contributes 1 because its high word folds onto
        // the low word.
        result = result * PRIME + ($updatedAt == null ? 43 : $updatedAt.hashCode());
        java.lang.Long $frontcoverVersion = this.getFrontcoverVersion();
        result = result * PRIME + ($frontcoverVersion == null ? 43 : $frontcoverVersion.hashCode());
        java.lang.Long $contentsVersion = this.getContentsVersion();
        result = result * PRIME + ($contentsVersion == null ? 43 : $contentsVersion.hashCode());
        java.lang.Long $localContentsVersion = this.getLocalContentsVersion();
        result = result * PRIME + ($localContentsVersion == null ? 43 : $localContentsVersion.hashCode());
        java.lang.Boolean $hasPassword = this.getHasPassword();
        // The speaking, dialogue, dictation and shadowing groups are folded in the same order as
        // in equals. Keeping that order matters only for the hash value itself, not for
        // correctness, since equal records read the same values in the same sequence.
        result = result * PRIME + ($hasPassword == null ? 43 : $hasPassword.hashCode());
        java.lang.Boolean $isSpeaking = this.getIsSpeaking();
        result = result * PRIME + ($isSpeaking == null ? 43 : $isSpeaking.hashCode());
        java.lang.Boolean $speakingCopySoundFromWordmode = this.getSpeakingCopySoundFromWordmode();
        result = result * PRIME + ($speakingCopySoundFromWordmode == null ? 43 : $speakingCopySoundFromWordmode.hashCode());
        java.lang.Integer $speakingSoundsNumber = this.getSpeakingSoundsNumber();
        result = result * PRIME + ($speakingSoundsNumber == null ? 43 : $speakingSoundsNumber.hashCode());
        java.lang.Float $speakingSoundVolume = this.getSpeakingSoundVolume();
        result = result * PRIME + ($speakingSoundVolume == null ? 43 : $speakingSoundVolume.hashCode());
        java.lang.Integer $speakingMode = this.getSpeakingMode();
        result = result * PRIME + ($speakingMode == null ? 43 : $speakingMode.hashCode());
        java.lang.Boolean $isDialogue = this.getIsDialogue();
        result = result * PRIME + ($isDialogue == null ? 43 : $isDialogue.hashCode());
        java.lang.Integer $dialogueSoundsNumber = this.getDialogueSoundsNumber();
        result = result * PRIME + ($dialogueSoundsNumber == null ? 43 : $dialogueSoundsNumber.hashCode());
        java.lang.Float $dialogueSoundVolume = this.getDialogueSoundVolume();
        result = result * PRIME + ($dialogueSoundVolume == null ? 43 : $dialogueSoundVolume.hashCode());
        java.lang.Boolean $freeSpeaking = this.getFreeSpeaking();
        result = result * PRIME + ($freeSpeaking == null ? 43 : $freeSpeaking.hashCode());
        java.lang.Float $speakingPassRatePerfect = this.getSpeakingPassRatePerfect();
        // The pass-rate floats each add their floatToIntBits value. A rate of 0.5f adds 1056964608
        // before the next multiply.
        result = result * PRIME + ($speakingPassRatePerfect == null ? 43 : $speakingPassRatePerfect.hashCode());
        java.lang.Float $speakingPassRateExcellent = this.getSpeakingPassRateExcellent();
        result = result * PRIME + ($speakingPassRateExcellent == null ? 43 : $speakingPassRateExcellent.hashCode());
        java.lang.Float $speakingPassRateGood = this.getSpeakingPassRateGood();
        result = result * PRIME + ($speakingPassRateGood == null ? 43 : $speakingPassRateGood.hashCode());
        java.lang.Boolean $freeDialogue = this.getFreeDialogue();
        result = result * PRIME + ($freeDialogue == null ? 43 : $freeDialogue.hashCode());
        java.lang.Float $dialoguePassRatePerfect = this.getDialoguePassRatePerfect();
        result = result * PRIME + ($dialoguePassRatePerfect == null ? 43 : $dialoguePassRatePerfect.hashCode());
        java.lang.Float $dialoguePassRateExcellent = this.getDialoguePassRateExcellent();
        result = result * PRIME + ($dialoguePassRateExcellent == null ? 43 : $dialoguePassRateExcellent.hashCode());
        java.lang.Float $dialoguePassRateGood = this.getDialoguePassRateGood();
        result = result * PRIME + ($dialoguePassRateGood == null ? 43 : $dialoguePassRateGood.hashCode());
        java.lang.Integer $kSoundsNumber = this.getKSoundsNumber();
        result = result * PRIME + ($kSoundsNumber == null ? 43 : $kSoundsNumber.hashCode());
        java.lang.Float $kSoundVolume = this.getKSoundVolume();
        result = result * PRIME + ($kSoundVolume == null ? 43 : $kSoundVolume.hashCode());
        java.lang.Boolean $subscription = this.getSubscription();
        result = result * PRIME + ($subscription == null ? 43 : $subscription.hashCode());
        java.lang.Boolean $isDictation = this.getIsDictation();
        result = result * PRIME + ($isDictation == null ? 43 : $isDictation.hashCode());
        java.lang.Boolean $dictationCopySoundFromWordmode = this.getDictationCopySoundFromWordmode();
        result = result * PRIME + ($dictationCopySoundFromWordmode == null ? 43 : $dictationCopySoundFromWordmode.hashCode());
        java.lang.Integer $dictationSoundsNumber = this.getDictationSoundsNumber();
        result = result * PRIME + ($dictationSoundsNumber == null ? 43 : $dictationSoundsNumber.hashCode());
        java.lang.Float $dictationSoundVolume = this.getDictationSoundVolume();
        result = result * PRIME + ($dictationSoundVolume == null ? 43 : $dictationSoundVolume.hashCode());
        java.lang.Boolean $isShadowing = this.getIsShadowing();
        result = result * PRIME + ($isShadowing == null ? 43 : $isShadowing.hashCode());
        java.lang.Boolean $shadowingCopySoundFromWordmode = this.getShadowingCopySoundFromWordmode();
        result = result * PRIME + ($shadowingCopySoundFromWordmode == null ? 43 : $shadowingCopySoundFromWordmode.hashCode());
        java.lang.Integer $shadowingSoundsNumber = this.getShadowingSoundsNumber();
        result = result * PRIME + ($shadowingSoundsNumber == null ? 43 : $shadowingSoundsNumber.hashCode());
        java.lang.Float $shadowingSoundVolume = this.getShadowingSoundVolume();
        result = result * PRIME + ($shadowingSoundVolume == null ? 43 : $shadowingSoundVolume.hashCode());
        java.lang.Integer $playpatterns = this.getPlaypatterns();
        result = result * PRIME + ($playpatterns == null ? 43 : $playpatterns.hashCode());
        java.lang.Integer $trackDatasTotalBytes = this.getTrackDatasTotalBytes();
        // The byte totals contribute their raw Integer values. A total of 1048576 bytes adds
        // exactly 1048576 at this step.
        result = result * PRIME + ($trackDatasTotalBytes == null ? 43 : $trackDatasTotalBytes.hashCode());
        java.lang.Integer $stndardSoundsTotalBytes = this.getStndardSoundsTotalBytes();
        result = result * PRIME + ($stndardSoundsTotalBytes == null ? 43 : $stndardSoundsTotalBytes.hashCode());
        java.lang.Integer $wordSoundsTotalBytes = this.getWordSoundsTotalBytes();
        result = result * PRIME + ($wordSoundsTotalBytes == null ? 43 : $wordSoundsTotalBytes.hashCode());
        java.lang.Integer $japaneseSoundsTotalBytes = this.getJapaneseSoundsTotalBytes();
        result = result * PRIME + ($japaneseSoundsTotalBytes == null ? 43 : $japaneseSoundsTotalBytes.hashCode());
        java.lang.Integer $sentenceSoundsTotalBytes = this.getSentenceSoundsTotalBytes();
        result = result * PRIME + ($sentenceSoundsTotalBytes == null ? 43 : $sentenceSoundsTotalBytes.hashCode());
        java.lang.Integer $speakingSoundsTotalBytes = this.getSpeakingSoundsTotalBytes();
        result = result * PRIME + ($speakingSoundsTotalBytes == null ? 43 : $speakingSoundsTotalBytes.hashCode());
        java.lang.Integer $dialogueSoundsTotalBytes = this.getDialogueSoundsTotalBytes();
        result = result * PRIME + ($dialogueSoundsTotalBytes == null ? 43 : $dialogueSoundsTotalBytes.hashCode());
        java.lang.Integer $dictationSoundsTotalBytes = this.getDictationSoundsTotalBytes();
        result = result * PRIME + ($dictationSoundsTotalBytes == null ? 43 : $dictationSoundsTotalBytes.hashCode());
        java.lang.Integer $shadowingSoundsTotalBytes = this.getShadowingSoundsTotalBytes();
        result = result * PRIME + ($shadowingSoundsTotalBytes == null ? 43 : $shadowingSoundsTotalBytes.hashCode());
        java.lang.Integer $kSoundsTotalBytes = this.getKSoundsTotalBytes();
        result = result * PRIME + ($kSoundsTotalBytes == null ? 43 : $kSoundsTotalBytes.hashCode());
        java.lang.Integer $wordTestCount = this.getWordTestCount();
        result = result * PRIME + ($wordTestCount == null ? 43 : $wordTestCount.hashCode());
        java.lang.Integer $dictationCount = this.getDictationCount();
        result = result * PRIME + ($dictationCount == null ? 43 : $dictationCount.hashCode());
        java.lang.Integer $shadowingCount = this.getShadowingCount();
        result = result * PRIME + ($shadowingCount == null ? 43 : $shadowingCount.hashCode());
        java.lang.Integer $readingCount = this.getReadingCount();
        result = result * PRIME + ($readingCount == null ? 43 : $readingCount.hashCode());
        java.lang.Integer $speakingMomentCount = this.getSpeakingMomentCount();
        result = result * PRIME + ($speakingMomentCount == null ? 43 : $speakingMomentCount.hashCode());
        java.lang.Integer $dialogueCount = this.getDialogueCount();
        result = result * PRIME + ($dialogueCount == null ? 43 : $dialogueCount.hashCode());
        java.lang.Boolean $showYearAlert = this.getShowYearAlert();
        result = result * PRIME + ($showYearAlert == null ? 43 : $showYearAlert.hashCode());
        java.lang.Integer $contentsZipFileBytes = this.getContentsZipFileBytes();
        result = result * PRIME + ($contentsZipFileBytes == null ? 43 : $contentsZipFileBytes.hashCode());
        java.lang.Integer $defaultQuestionsWordTest = this.getDefaultQuestionsWordTest();
        result = result * PRIME + ($defaultQuestionsWordTest == null ? 43 : $defaultQuestionsWordTest.hashCode());
        java.lang.Integer $maxQuestionsWordTestForFree = this.getMaxQuestionsWordTestForFree();
        result = result * PRIME + ($maxQuestionsWordTestForFree == null ? 43 : $maxQuestionsWordTestForFree.hashCode());
        java.lang.Boolean $hideInLibrary = this.getHideInLibrary();
        // hideInLibrary adds 1231, 1237 or 43 like the other flags. Toggling the flag between true
        // and false changes the running result by 6 at this step, before the later multiplies
        // spread that difference.
        result = result * PRIME + ($hideInLibrary == null ? 43 : $hideInLibrary.hashCode());
        java.lang.Integer $functionTypeListeningMode = this.getFunctionTypeListeningMode();
        // The functionType Integers are hashed by value. A value of 0 adds nothing at its step,
        // but the following multiply still shifts the earlier contributions.
        result = result * PRIME + ($functionTypeListeningMode == null ? 43 : $functionTypeListeningMode.hashCode());
        java.lang.Integer $functionTypeShadowing = this.getFunctionTypeShadowing();
        result = result * PRIME + ($functionTypeShadowing == null ? 43 : $functionTypeShadowing.hashCode());
        java.lang.Integer $functionTypeDictation = this.getFunctionTypeDictation();
        result = result * PRIME + ($functionTypeDictation == null ? 43 : $functionTypeDictation.hashCode());
        java.lang.Integer $functionTypeWordMode = this.getFunctionTypeWordMode();
        result = result * PRIME + ($functionTypeWordMode == null ? 43 : $functionTypeWordMode.hashCode());
        java.lang.Integer $functionTypeWordTest = this.getFunctionTypeWordTest();
        result = result * PRIME + ($functionTypeWordTest == null ? 43 : $functionTypeWordTest.hashCode());
        java.lang.Integer $functionTypeWordCard = this.getFunctionTypeWordCard();
        result = result * PRIME + ($functionTypeWordCard == null ? 43 : $functionTypeWordCard.hashCode());
        java.lang.Integer $functionTypeWordList = this.getFunctionTypeWordList();
        result = result * PRIME + ($functionTypeWordList == null ? 43 : $functionTypeWordList.hashCode());
        java.lang.Integer $functionTypeReadingTest = this.getFunctionTypeReadingTest();
        result = result * PRIME + ($functionTypeReadingTest == null ? 43 : $functionTypeReadingTest.hashCode());
        java.lang.Integer $functionTypeSpeakingTest = this.getFunctionTypeSpeakingTest();
        result = result * PRIME + ($functionTypeSpeakingTest == null ? 43 : $functionTypeSpeakingTest.hashCode());
        java.lang.Integer $functionTypeDialogueTest = this.getFunctionTypeDialogueTest();
        result = result * PRIME + ($functionTypeDialogueTest == null ? 43 : $functionTypeDialogueTest.hashCode());
        java.lang.Integer $functionTypeReadingMode = this.getFunctionTypeReadingMode();
        result = result * PRIME + ($functionTypeReadingMode == null ? 43 : $functionTypeReadingMode.hashCode());
        java.lang.Integer $functionTypeSpeakingMode = this.getFunctionTypeSpeakingMode();
        result = result * PRIME + ($functionTypeSpeakingMode == null ? 43 : $functionTypeSpeakingMode.hashCode());
        java.lang.Integer $functionTypeDialogueMode = this.getFunctionTypeDialogueMode();
        result = result * PRIME + ($functionTypeDialogueMode == null ? 43 : $functionTypeDialogueMode.hashCode());
        java.lang.Integer $functionTypePassageMode = this.getFunctionTypePassageMode();
        result = result * PRIME + ($functionTypePassageMode == null ? 43 : $functionTypePassageMode.hashCode());
        java.lang.Float $passageModeSoundVolume = this.getPassageModeSoundVolume();
        result = result * PRIME + ($passageModeSoundVolume == null ? 43 : $passageModeSoundVolume.hashCode());
        java.lang.Boolean $useCategoryTrackNum = this.getUseCategoryTrackNum();
        result = result * PRIME + ($useCategoryTrackNum == null ? 43 : $useCategoryTrackNum.hashCode());
        java.lang.String $bookCd = this.getBookCd();
        // String.hashCode is computed from the characters. For example, "ab" gives 97*31+98 =
        // 3105, so text fields that differ only in letter case hash differently, in line with the
        // case-sensitive equals.
        result = result * PRIME + ($bookCd == null ? 43 : $bookCd.hashCode());
        java.lang.String $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        java.lang.String $shortTitle = this.getShortTitle();
        result = result * PRIME + ($shortTitle == null ? 43 : $shortTitle.hashCode());
        java.lang.String $author = this.getAuthor();
        result = result * PRIME + ($author == null ? 43 : $author.hashCode());
        java.lang.String $imageURL = this.getImageURL();
        result = result * PRIME + ($imageURL == null ? 43 : $imageURL.hashCode());
        java.lang.String $catchCopy = this.getCatchCopy();
        result = result * PRIME + ($catchCopy == null ? 43 : $catchCopy.hashCode());
        java.lang.String $amazonURL = this.getAmazonURL();
        result = result * PRIME + ($amazonURL == null ? 43 : $amazonURL.hashCode());
        java.lang.String $standardModeDesc = this.getStandardModeDesc();
        result = result * PRIME + ($standardModeDesc == null ? 43 : $standardModeDesc.hashCode());
        java.lang.String $wordModeDesc = this.getWordModeDesc();
        result = result * PRIME + ($wordModeDesc == null ? 43 : $wordModeDesc.hashCode());
        java.lang.String $dlPasswordTitle = this.getDlPasswordTitle();
        result = result * PRIME + ($dlPasswordTitle == null ? 43 : $dlPasswordTitle.hashCode());
        java.lang.String $dlPasswordMessage = this.getDlPasswordMessage();
        result = result * PRIME + ($dlPasswordMessage == null ? 43 : $dlPasswordMessage.hashCode());
        java.util.Date $startDate = this.getStartDate();
        // Date.hashCode is (int) t ^ (int) (t >> 32), where t is getTime(). On the path shown here
        // the stored Date is the caller's own object, so calling setTime on the value returned by
        // getStartDate changes this Book's hash.
        result = result * PRIME + ($startDate == null ? 43 : $startDate.hashCode());
        java.util.Date $endDate = this.getEndDate();
        result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
        java.lang.String $speakingDesc = this.getSpeakingDesc();
        result = result * PRIME + ($speakingDesc == null ? 43 : $speakingDesc.hashCode());
        java.lang.String $dialogueDesc = this.getDialogueDesc();
        result = result * PRIME + ($dialogueDesc == null ? 43 : $dialogueDesc.hashCode());
        java.lang.String $veryShortTitle = this.getVeryShortTitle();
        result = result * PRIME + ($veryShortTitle == null ? 43 : $veryShortTitle.hashCode());
        java.lang.String $colorbg = this.getColorbg();
        result = result * PRIME + ($colorbg == null ? 43 : $colorbg.hashCode());
        java.lang.String $colordisplay = this.getColordisplay();
        result = result * PRIME + ($colordisplay == null ? 43 : $colordisplay.hashCode());
        java.lang.String $subscriptionDesc = this.getSubscriptionDesc();
        result = result * PRIME + ($subscriptionDesc == null ? 43 : $subscriptionDesc.hashCode());
        java.lang.String $dictationDesc = this.getDictationDesc();
        result = result * PRIME + ($dictationDesc == null ? 43 : $dictationDesc.hashCode());
        java.lang.String $shadowingDesc = this.getShadowingDesc();
        result = result * PRIME + ($shadowingDesc == null ? 43 : $shadowingDesc.hashCode());
        java.lang.String $mode1name = this.getMode1name();
        result = result * PRIME + ($mode1name == null ? 43 : $mode1name.hashCode());
        java.lang.String $mode1patterns = this.getMode1patterns();
        result = result * PRIME + ($mode1patterns == null ? 43 : $mode1patterns.hashCode());
        java.lang.String $mode2name = this.getMode2name();
        result = result * PRIME + ($mode2name == null ? 43 : $mode2name.hashCode());
        java.lang.String $mode2patterns = this.getMode2patterns();
        result = result * PRIME + ($mode2patterns == null ? 43 : $mode2patterns.hashCode());
        java.lang.String $mode3name = this.getMode3name();
        result = result * PRIME + ($mode3name == null ? 43 : $mode3name.hashCode());
        java.lang.String $mode3patterns = this.getMode3patterns();
        result = result * PRIME + ($mode3patterns == null ? 43 : $mode3patterns.hashCode());
        java.lang.String $mode4name = this.getMode4name();
        result = result * PRIME + ($mode4name == null ? 43 : $mode4name.hashCode());
        java.lang.String $mode4patterns = this.getMode4patterns();
        result = result * PRIME + ($mode4patterns == null ? 43 : $mode4patterns.hashCode());
        io.realm.RealmList<jp.co.nordatro.eigonotomo.db.entity.BookSearchCategory> $searchCategory = this.getSearchCategory();
        // The category list contributes the list's own hashCode, so its value depends on the
        // elements and on BookSearchCategory.hashCode. A null list adds 43.
        result = result * PRIME + ($searchCategory == null ? 43 : $searchCategory.hashCode());
        java.lang.String $passageModeDesc = this.getPassageModeDesc();
        // passageModeDesc is folded in last, matching its place as the final check in equals.
        result = result * PRIME + ($passageModeDesc == null ? 43 : $passageModeDesc.hashCode());
        // The result can be negative after wrapping. A negative value is normal here and carries
        // no special meaning.
        return result;
    }

    /**
     * The instanceof test is false for a plain new Book(), so such an instance skips the injection
     * and keeps its values only in the fields below. The test is true only when the object being
     * built is a RealmObjectProxy subclass. Because this body runs as the superclass part of that
     * subclass's construction, the subclass's realm$injectObjectContext executes before the
     * subclass's own constructor body and field initialisers.
     */
    public Book() {
        // Realm プロキシとして生成された場合はオブジェクトコンテキストを注入する
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Nothing in this class makes bookCd required or unique. equals and hashCode treat it as one
     * field among many, so two Books sharing a bookCd still differ if any other field differs.
     */
    private String bookCd;          // 作品コード
    /**
     * Like every field here it is a boxed type that starts as null on a new Book. Unboxing it, as
     * in int t = getBookType(), throws a NullPointerException when no value has been set.
     */
    private Integer bookType;          // 作品タイプ
    private Integer bookContentType;          // タイプ
    private String title;                           // タイトル
    /**
     * title, shortTitle and the later veryShortTitle are stored independently. No code here
     * derives one from another, so each must be set on its own.
     */
    private String shortTitle;                      // 短縮タイトル
    private String author;                          // 著者名
    private String imageURL;                        // 画像URL
    private String catchCopy;                       // 教材概要
    private String amazonURL;                       // Amazonプロダクトページ
    private String standardModeDesc;
    private String wordModeDesc;
    /**
     * The four dlFileCount fields with suffixes E, J, R and S are separate Integers. This class
     * does not sum them or relate them to the byte totals further down.
     */
    private Integer dlFileCountE;                   // 英語ファイル数
    private Integer dlFileCountJ;                   // 日本語ファイル数
    private Integer dlFileCountR;                   // Readingファイル数
    private Integer dlFileCountS;                   // 文法指導文ファイル数
    /**
     * The volume fields are Floats with no clamping in this class. Any value, including a negative
     * number or NaN, is stored as given by the setter.
     */
    private Float soundVolumeE;                    // 英語音量
    private Float soundVolumeJ;                    // 日本語音量
    private Float soundVolumeR;                   // Readingモード音量
    private Float soundVolumeS;                   // 文法指導文音量
    /**
     * Nothing in this class sorts by displayOrder. A caller that sorts on getDisplayOrder must
     * deal with null, because unboxing a null Integer during a comparison throws.
     */
    private Integer displayOrder;          // 表示順番
    /**
     * bookDataVersion is an Integer while frontcoverVersion, contentsVersion and
     * localContentsVersion are Longs. Code comparing versions across these fields must widen the
     * Integer first.
     */
    private Integer bookDataVersion;          // データベースバージョン
    private Boolean preInstalled;
    /**
     * updatedAt is a Long with no unit fixed by this class. It takes part in equals and hashCode,
     * so every update to it changes the record's identity in hashed collections.
     */
    private Long updatedAt;                    // 更新日時
    private Long frontcoverVersion;                 // 書影バージョン
    private Long contentsVersion;                   // 書籍Zipバージョン
    /**
     * localContentsVersion is held apart from contentsVersion. Comparing the two values is left to
     * calling code, since this class exposes each one only through its own accessor pair.
     */
    private Long localContentsVersion;              // クライアント保持書籍Zipバージョン
    /**
     * hasPassword and the two password alert strings that follow are separate fields. Setting the
     * flag does not fill in the strings, and clearing it does not empty them.
     */
    private Boolean hasPassword;          // パスワード設定あり:true
    private String dlPasswordTitle;          // ダウンロードパスワードアラートタイトル
    private String dlPasswordMessage;          // ダウンロードパスワードアラートメッセージ
    /**
     * Dates are mutable. On the path shown here the setter stores the caller's reference and the
     * getter returns the same object, so mutating either side changes this Book's stored value.
     */
    private Date startDate;                        // 提供開始日付
    /**
     * No code here checks that endDate falls after startDate. Either may be null independently.
     */
    private Date endDate;                          // 提供終了日付
    /**
     * isSpeaking is a Boolean, so it can be null as well as true or false. A caller writing if
     * (getIsSpeaking()) throws a NullPointerException on a record where the flag was never set.
     */
    private Boolean isSpeaking;          // Speaking あり:true
    private String speakingDesc;          // Speaking 説明文
    /**
     * This flag is stored separately from the speaking sound count, volume and byte total. Setting
     * it does not clear or copy any of those values in this class.
     */
    private Boolean speakingCopySoundFromWordmode; // Speaking 単語モード共用
    private Integer speakingSoundsNumber;          // Speaking 音声ファイル数
    private Float speakingSoundVolume;          // Speaking 音声ファイル音量
    /**
     * speakingMode is an Integer whose values this class does not interpret. Equality and hashing
     * use only the number.
     */
    private Integer speakingMode;                   // Speaking 教材機能
    private Boolean isDialogue;          // Dialogue あり:true
    private String dialogueDesc;          // Dialogue 説明文
    private Integer dialogueSoundsNumber;          // Dialogue 音声ファイル数
    private Float dialogueSoundVolume;          // Dialogue 音声ファイル音量
    /**
     * freeSpeaking and freeDialogue are independent flags. Neither is derived from subscription or
     * from the other in this class.
     */
    private Boolean freeSpeaking;          // Speaking 無料:true
    /**
     * speakingPassRatePerfect, speakingPassRateExcellent and speakingPassRateGood are three
     * independent Floats. Nothing here keeps them in any order or range.
     */
    private Float speakingPassRatePerfect;          // Speaking 合格ライン
    private Float speakingPassRateExcellent;
    private Float speakingPassRateGood;
    private Boolean freeDialogue;          // Dialogue 無料:true
    private Float dialoguePassRatePerfect;          // Dialogue 合格ライン
    private Float dialoguePassRateExcellent;
    private Float dialoguePassRateGood;
    /**
     * kSoundsNumber, kSoundVolume and kSoundsTotalBytes form the same count, volume and byte-total
     * trio as the other sound groups, each stored and compared separately.
     */
    private Integer kSoundsNumber;          // K 音声ファイル数
    private Float kSoundVolume;          // K 音声ファイル音量
    private String veryShortTitle;                      // とても短い短縮タイトル
    /**
     * colorbg and colordisplay are held as raw Strings. No parsing or format check happens in this
     * class, so any text is accepted.
     */
    private String colorbg;                      // カラー背景色
    private String colordisplay;                      // 表示色
    /**
     * subscription is a nullable Boolean like the other flags. Null is stored and compared as a
     * state distinct from false.
     */
    private Boolean subscription;          // サブスクの対象かどうか
    private String subscriptionDesc;                    // サブスクの還元文言
    private Boolean isDictation;          // Dictation あり:true
    private String dictationDesc;          // Dictation 説明文
    private Boolean dictationCopySoundFromWordmode; // Dictation 単語モード共用
    private Integer dictationSoundsNumber;          // Dictation 音声ファイル数
    private Float dictationSoundVolume;          // Dictation 音声ファイル音量
    private Boolean isShadowing;          // Shadowing あり:true
    private String shadowingDesc;          // Shadowing 説明文
    private Boolean shadowingCopySoundFromWordmode; // Shadowing 単語モード共用
    private Integer shadowingSoundsNumber;          // Shadowing 音声ファイル数
    private Float shadowingSoundVolume;          // Shadowing 音声ファイル音量
    /**
     * The four modeNname and modeNpatterns strings are plain text pairs. Nothing here splits or
     * validates the pattern strings or ties their number to playpatterns.
     */
    private String mode1name;                 // 基本モード名1
    private String mode1patterns;             // 基本モード1
    private String mode2name;                 // 基本モード名2
    private String mode2patterns;             // 基本モード2
    private String mode3name;                 // 基本モード名3
    private String mode3patterns;             // 基本モード3
    private String mode4name;                 // 基本モード名4
    private String mode4patterns;             // 基本モード4
    /**
     * playpatterns is stored as given. It is not computed from the mode fields, so keeping it
     * consistent with them is up to whoever sets it.
     */
    private Integer playpatterns;             // 再生パターン数
    /**
     * The byte totals are Integers, so the largest value any of them can hold is 2,147,483,647,
     * just under 2 GiB.
     */
    private Integer trackDatasTotalBytes;         // 音声(トラックデータのみ)容量
    private Integer stndardSoundsTotalBytes;         // スタンダードモード音声容量
    private Integer wordSoundsTotalBytes;         // 単語モード音声容量
    private Integer japaneseSoundsTotalBytes;         // 訳文モード音声容量
    private Integer sentenceSoundsTotalBytes;         // 文法指導文音声容量
    private Integer speakingSoundsTotalBytes;         // Speaking音声容量
    private Integer dialogueSoundsTotalBytes;         // Dialogue音声容量
    private Integer dictationSoundsTotalBytes;         // Dictation音声容量
    private Integer shadowingSoundsTotalBytes;         // Shadowing音声容量
    private Integer kSoundsTotalBytes;         // K音声容量
    /**
     * The question counts are nullable Integers, so a count of 0 and an unset count are different
     * values for equals and hashCode.
     */
    private Integer wordTestCount;                 //  ワードテストの問題数
    private Integer dictationCount;                 //  Dictationの問題数
    private Integer shadowingCount;                 //  Shadowingの問題数
    private Integer readingCount;                   // Readingモードの問題数
    private Integer speakingMomentCount;                   // Speakingモードの問題数
    private Integer dialogueCount;                   // Dialogueモードの問題数
    /**
     * showYearAlert is a three-state Boolean like the other flags. Null is neither true nor false
     * here.
     */
    private Boolean showYearAlert;                 //  年度アラート表示の有無
    /**
     * The only relationship field. It has no initialiser, so on a plain new Book() it stays null
     * until setSearchCategory is called, and getSearchCategory returns null rather than an empty
     * list.
     */
    private RealmList<BookSearchCategory> searchCategory;   // 教材ごとの検索カテゴリ―
    /**
     * contentsZipFileBytes is an Integer like the other byte totals and shares the same
     * 2,147,483,647 upper limit.
     */
    private Integer contentsZipFileBytes;                 //  Zipファイルバイト数
    /**
     * defaultQuestionsWordTest and maxQuestionsWordTestForFree are stored separately. This class
     * never clamps one to the other.
     */
    private Integer defaultQuestionsWordTest;                 //  ワードテストのデフォルト問題数
    private Integer maxQuestionsWordTestForFree;                 //  無料テストの問題数
    /**
     * hideInLibrary is a nullable Boolean. Code that filters on it must decide how to treat null,
     * since unboxing null throws.
     */
    private Boolean hideInLibrary;          // ライブラリに非表示にするフラグ
    /**
     * The functionType fields are Integers, so their values are not limited to two. This class
     * attaches no meaning to particular numbers and only stores, compares and hashes them.
     */
    private Integer functionTypeListeningMode;  //リスニング機能があるかどうか
    private Integer functionTypeShadowing;  //シャドーイング機能があるかどうか
    private Integer functionTypeDictation;  //ディクテーション機能があるかどうか
    private Integer functionTypeWordMode;   //ワードモード機能があるかどうか
    private Integer functionTypeWordTest;   //ワードテスト機能があるかどうか
    private Integer functionTypeWordCard;   //単語カード機能があるかどうか
    private Integer functionTypeWordList;   //単語リスト機能があるかどうか
    private Integer functionTypeReadingTest; //リーディングテスト機能があるかどうか
    private Integer functionTypeSpeakingTest; //スピーキングテスト機能があるかどうか
    private Integer functionTypeDialogueTest; //ダイアローグテスト機能があるかどうか
    private Integer functionTypeReadingMode; //リーディングモード機能があるかどうか
    private Integer functionTypeSpeakingMode; //スピーキングモード機能があるかどうか
    private Integer functionTypeDialogueMode; //ダイアローグモード機能があるかどうか
    /**
     * These four fields are public while the others are private. Reading or writing them directly
     * skips realmGet$ and realmSet$, so only access through their getters and setters passes
     * through the accessor pair used everywhere else.
     */
    public Integer functionTypePassageMode; //パッセージモード
    public String passageModeDesc; //パッセージモード説明文
    public Float passageModeSoundVolume; //パッセージモード音量
    public Boolean useCategoryTrackNum; //カテゴリのトラック番号を使うかどうか

    /**
     * Every public getter in this class returns its realmGet$ accessor rather than the field. That
     * keeps a single read path that an overriding accessor can redirect.
     */
    public String getBookCd() {
        return realmGet$bookCd();
    }

    /**
     * Every public setter forwards to its realmSet$ accessor with no check. Null is accepted and
     * replaces any earlier value.
     */
    public void setBookCd(String bookCd) {
        realmSet$bookCd(bookCd);
    }

    /**
     * Returns the boxed Integer unchanged. Callers that need an int must handle null themselves,
     * because unboxing null throws.
     */
    public Integer getBookType() {
        return realmGet$bookType();
    }

    public void setBookType(Integer bookType) {
        realmSet$bookType(bookType);
    }

    public Integer getBookContentType() {
        return realmGet$bookContentType();
    }

    public void setBookContentType(Integer bookContentType) {
        realmSet$bookContentType(bookContentType);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getShortTitle() {
        return realmGet$shortTitle();
    }

    public void setShortTitle(String shortTitle) {
        realmSet$shortTitle(shortTitle);
    }

    public String getAuthor() {
        return realmGet$author();
    }

    public void setAuthor(String author) {
        realmSet$author(author);
    }

    public String getImageURL() {
        return realmGet$imageURL();
    }

    public void setImageURL(String imageURL) {
        realmSet$imageURL(imageURL);
    }

    public String getCatchCopy() {
        return realmGet$catchCopy();
    }

    public void setCatchCopy(String catchCopy) {
        realmSet$catchCopy(catchCopy);
    }

    public String getAmazonURL() {
        return realmGet$amazonURL();
    }

    public void setAmazonURL(String amazonURL) {
        realmSet$amazonURL(amazonURL);
    }

    public String getStandardModeDesc() {
        return realmGet$standardModeDesc();
    }

    public void setStandardModeDesc(String standardModeDesc) {
        realmSet$standardModeDesc(standardModeDesc);
    }

    public String getWordModeDesc() {
        return realmGet$wordModeDesc();
    }

    public void setWordModeDesc(String wordModeDesc) {
        realmSet$wordModeDesc(wordModeDesc);
    }

    public Integer getDlFileCountE() {
        return realmGet$dlFileCountE();
    }

    public void setDlFileCountE(Integer dlFileCountE) {
        realmSet$dlFileCountE(dlFileCountE);
    }

    public Integer getDlFileCountJ() {
        return realmGet$dlFileCountJ();
    }

    public void setDlFileCountJ(Integer dlFileCountJ) {
        realmSet$dlFileCountJ(dlFileCountJ);
    }

    public Integer getDlFileCountR() {
        return realmGet$dlFileCountR();
    }

    public void setDlFileCountR(Integer dlFileCountR) {
        realmSet$dlFileCountR(dlFileCountR);
    }

    public Integer getDlFileCountS() {
        return realmGet$dlFileCountS();
    }

    public void setDlFileCountS(Integer dlFileCountS) {
        realmSet$dlFileCountS(dlFileCountS);
    }

    /**
     * Returns the stored Float as is. No default volume is substituted when the field is null.
     */
    public Float getSoundVolumeE() {
        return realmGet$soundVolumeE();
    }

    public void setSoundVolumeE(Float soundVolumeE) {
        realmSet$soundVolumeE(soundVolumeE);
    }

    public Float getSoundVolumeJ() {
        return realmGet$soundVolumeJ();
    }

    public void setSoundVolumeJ(Float soundVolumeJ) {
        realmSet$soundVolumeJ(soundVolumeJ);
    }

    public Float getSoundVolumeR() {
        return realmGet$soundVolumeR();
    }

    public void setSoundVolumeR(Float soundVolumeR) {
        realmSet$soundVolumeR(soundVolumeR);
    }

    public Float getSoundVolumeS() {
        return realmGet$soundVolumeS();
    }

    public void setSoundVolumeS(Float soundVolumeS) {
        realmSet$soundVolumeS(soundVolumeS);
    }

    public Integer getDisplayOrder() {
        return realmGet$displayOrder();
    }

    public void setDisplayOrder(Integer displayOrder) {
        realmSet$displayOrder(displayOrder);
    }

    public Integer getBookDataVersion() {
        return realmGet$bookDataVersion();
    }

    public void setBookDataVersion(Integer bookDataVersion) {
        realmSet$bookDataVersion(bookDataVersion);
    }

    /**
     * Boolean getters like this one may return null. if (getPreInstalled()) auto-unboxes and
     * throws on a record where the flag was never set.
     */
    public Boolean getPreInstalled() {
        return realmGet$preInstalled();
    }

    public void setPreInstalled(Boolean preInstalled) {
        realmSet$preInstalled(preInstalled);
    }

    /**
     * Returns a Long that may be null. Comparing it with another Long using == compares
     * references, not values, outside the small-value cache.
     */
    public Long getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public void setUpdatedAt(Long updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public Long getFrontcoverVersion() {
        return realmGet$frontcoverVersion();
    }

    public void setFrontcoverVersion(Long frontcoverVersion) {
        realmSet$frontcoverVersion(frontcoverVersion);
    }

    public Long getContentsVersion() {
        return realmGet$contentsVersion();
    }

    public void setContentsVersion(Long contentsVersion) {
        realmSet$contentsVersion(contentsVersion);
    }

    public Long getLocalContentsVersion() {
        return realmGet$localContentsVersion();
    }

    public void setLocalContentsVersion(Long localContentsVersion) {
        realmSet$localContentsVersion(localContentsVersion);
    }

    public Boolean getHasPassword() {
        return realmGet$hasPassword();
    }

    public void setHasPassword(Boolean hasPassword) {
        realmSet$hasPassword(hasPassword);
    }

    public String getDlPasswordTitle() {
        return realmGet$dlPasswordTitle();
    }

    public void setDlPasswordTitle(String dlPasswordTitle) {
        realmSet$dlPasswordTitle(dlPasswordTitle);
    }

    public String getDlPasswordMessage() {
        return realmGet$dlPasswordMessage();
    }

    public void setDlPasswordMessage(String dlPasswordMessage) {
        realmSet$dlPasswordMessage(dlPasswordMessage);
    }

    /**
     * Returns the stored Date object itself. On the path shown here a caller that mutates it
     * changes this Book, including its hashCode.
     */
    public Date getStartDate() {
        return realmGet$startDate();
    }

    /**
     * Stores the caller's Date reference through realmSet$startDate. On the path shown here no
     * copy is taken, so later changes to that Date show through getStartDate.
     */
    public void setStartDate(Date startDate) {
        realmSet$startDate(startDate);
    }

    public Date getEndDate() {
        return realmGet$endDate();
    }

    public void setEndDate(Date endDate) {
        realmSet$endDate(endDate);
    }

    /**
     * Returns the nullable speaking flag through realmGet$isSpeaking. The getter name keeps the
     * field's is prefix after get.
     */
    public Boolean getIsSpeaking() {
        return realmGet$isSpeaking();
    }

    public void setIsSpeaking(Boolean isSpeaking) {
        realmSet$isSpeaking(isSpeaking);
    }

    public String getSpeakingDesc() {
        return realmGet$speakingDesc();
    }

    public void setSpeakingDesc(String speakingDesc) {
        realmSet$speakingDesc(speakingDesc);
    }

    public Boolean getSpeakingCopySoundFromWordmode() {
        return realmGet$speakingCopySoundFromWordmode();
    }

    public void setSpeakingCopySoundFromWordmode(Boolean speakingCopySoundFromWordmode) {
        realmSet$speakingCopySoundFromWordmode(speakingCopySoundFromWordmode);
    }

    public Integer getSpeakingSoundsNumber() {
        return realmGet$speakingSoundsNumber();
    }

    public void setSpeakingSoundsNumber(Integer speakingSoundsNumber) {
        realmSet$speakingSoundsNumber(speakingSoundsNumber);
    }

    public Float getSpeakingSoundVolume() {
        return realmGet$speakingSoundVolume();
    }

    public void setSpeakingSoundVolume(Float speakingSoundVolume) {
        realmSet$speakingSoundVolume(speakingSoundVolume);
    }

    public Integer getSpeakingMode() {
        return realmGet$speakingMode();
    }

    public void setSpeakingMode(Integer speakingMode) {
        realmSet$speakingMode(speakingMode);
    }

    public Boolean getIsDialogue() {
        return realmGet$isDialogue();
    }

    public void setIsDialogue(Boolean isDialogue) {
        realmSet$isDialogue(isDialogue);
    }

    public String getDialogueDesc() {
        return realmGet$dialogueDesc();
    }

    public void setDialogueDesc(String dialogueDesc) {
        realmSet$dialogueDesc(dialogueDesc);
    }

    public Integer getDialogueSoundsNumber() {
        return realmGet$dialogueSoundsNumber();
    }

    public void setDialogueSoundsNumber(Integer dialogueSoundsNumber) {
        realmSet$dialogueSoundsNumber(dialogueSoundsNumber);
    }

    public Float getDialogueSoundVolume() {
        return realmGet$dialogueSoundVolume();
    }

    public void setDialogueSoundVolume(Float dialogueSoundVolume) {
        realmSet$dialogueSoundVolume(dialogueSoundVolume);
    }

    public Boolean getFreeSpeaking() {
        return realmGet$freeSpeaking();
    }

    public void setFreeSpeaking(Boolean freeSpeaking) {
        realmSet$freeSpeaking(freeSpeaking);
    }

    public Float getSpeakingPassRatePerfect() {
        return realmGet$speakingPassRatePerfect();
    }

    public void setSpeakingPassRatePerfect(Float speakingPassRatePerfect) {
        realmSet$speakingPassRatePerfect(speakingPassRatePerfect);
    }

    public Float getSpeakingPassRateExcellent() {
        return realmGet$speakingPassRateExcellent();
    }

    public void setSpeakingPassRateExcellent(Float speakingPassRateExcellent) {
        realmSet$speakingPassRateExcellent(speakingPassRateExcellent);
    }

    public Float getSpeakingPassRateGood() {
        return realmGet$speakingPassRateGood();
    }

    public void setSpeakingPassRateGood(Float speakingPassRateGood) {
        realmSet$speakingPassRateGood(speakingPassRateGood);
    }

    public Boolean getFreeDialogue() {
        return realmGet$freeDialogue();
    }

    public void setFreeDialogue(Boolean freeDialogue) {
        realmSet$freeDialogue(freeDialogue);
    }

    public Float getDialoguePassRatePerfect() {
        return realmGet$dialoguePassRatePerfect();
    }

    public void setDialoguePassRatePerfect(Float dialoguePassRatePerfect) {
        realmSet$dialoguePassRatePerfect(dialoguePassRatePerfect);
    }

    public Float getDialoguePassRateExcellent() {
        return realmGet$dialoguePassRateExcellent();
    }

    public void setDialoguePassRateExcellent(Float dialoguePassRateExcellent) {
        realmSet$dialoguePassRateExcellent(dialoguePassRateExcellent);
    }

    public Float getDialoguePassRateGood() {
        return realmGet$dialoguePassRateGood();
    }

    public void setDialoguePassRateGood(Float dialoguePassRateGood) {
        realmSet$dialoguePassRateGood(dialoguePassRateGood);
    }

    public Integer getKSoundsNumber() {
        return realmGet$kSoundsNumber();
    }

    public void setKSoundsNumber(Integer kSoundsNumber) {
        realmSet$kSoundsNumber(kSoundsNumber);
    }

    public Float getKSoundVolume() {
        return realmGet$kSoundVolume();
    }

    public void setKSoundVolume(Float kSoundVolume) {
        realmSet$kSoundVolume(kSoundVolume);
    }

    public String getVeryShortTitle() {
        return realmGet$veryShortTitle();
    }

    public void setVeryShortTitle(String veryShortTitle) {
        realmSet$veryShortTitle(veryShortTitle);
    }

    public String getColorbg() {
        return realmGet$colorbg();
    }

    public void setColorbg(String colorbg) {
        realmSet$colorbg(colorbg);
    }

    public String getColordisplay() {
        return realmGet$colordisplay();
    }

    public void setColordisplay(String colordisplay) {
        realmSet$colordisplay(colordisplay);
    }

    public Boolean getSubscription() {
        return realmGet$subscription();
    }

    public void setSubscription(Boolean subscription) {
        realmSet$subscription(subscription);
    }

    public String getSubscriptionDesc() {
        return realmGet$subscriptionDesc();
    }

    public void setSubscriptionDesc(String subscriptionDesc) {
        realmSet$subscriptionDesc(subscriptionDesc);
    }

    public Boolean getIsDictation() {
        return realmGet$isDictation();
    }

    public void setIsDictation(Boolean isDictation) {
        realmSet$isDictation(isDictation);
    }

    public String getDictationDesc() {
        return realmGet$dictationDesc();
    }

    public void setDictationDesc(String dictationDesc) {
        realmSet$dictationDesc(dictationDesc);
    }

    public Boolean getDictationCopySoundFromWordmode() {
        return realmGet$dictationCopySoundFromWordmode();
    }

    public void setDictationCopySoundFromWordmode(Boolean dictationCopySoundFromWordmode) {
        realmSet$dictationCopySoundFromWordmode(dictationCopySoundFromWordmode);
    }

    public Integer getDictationSoundsNumber() {
        return realmGet$dictationSoundsNumber();
    }

    public void setDictationSoundsNumber(Integer dictationSoundsNumber) {
        realmSet$dictationSoundsNumber(dictationSoundsNumber);
    }

    public Float getDictationSoundVolume() {
        return realmGet$dictationSoundVolume();
    }

    public void setDictationSoundVolume(Float dictationSoundVolume) {
        realmSet$dictationSoundVolume(dictationSoundVolume);
    }

    public Boolean getIsShadowing() {
        return realmGet$isShadowing();
    }

    public void setIsShadowing(Boolean isShadowing) {
        realmSet$isShadowing(isShadowing);
    }

    public String getShadowingDesc() {
        return realmGet$shadowingDesc();
    }

    public void setShadowingDesc(String shadowingDesc) {
        realmSet$shadowingDesc(shadowingDesc);
    }

    public Boolean getShadowingCopySoundFromWordmode() {
        return realmGet$shadowingCopySoundFromWordmode();
    }

    public void setShadowingCopySoundFromWordmode(Boolean shadowingCopySoundFromWordmode) {
        realmSet$shadowingCopySoundFromWordmode(shadowingCopySoundFromWordmode);
    }

    public Integer getShadowingSoundsNumber() {
        return realmGet$shadowingSoundsNumber();
    }

    public void setShadowingSoundsNumber(Integer shadowingSoundsNumber) {
        realmSet$shadowingSoundsNumber(shadowingSoundsNumber);
    }

    public Float getShadowingSoundVolume() {
        return realmGet$shadowingSoundVolume();
    }

    public void setShadowingSoundVolume(Float shadowingSoundVolume) {
        realmSet$shadowingSoundVolume(shadowingSoundVolume);
    }

    public String getMode1name() {
        return realmGet$mode1name();
    }

    public void setMode1name(String mode1name) {
        realmSet$mode1name(mode1name);
    }

    public String getMode1patterns() {
        return realmGet$mode1patterns();
    }

    public void setMode1patterns(String mode1patterns) {
        realmSet$mode1patterns(mode1patterns);
    }

    public String getMode2name() {
        return realmGet$mode2name();
    }

    public void setMode2name(String mode2name) {
        realmSet$mode2name(mode2name);
    }

    public String getMode2patterns() {
        return realmGet$mode2patterns();
    }

    public void setMode2patterns(String mode2patterns) {
        realmSet$mode2patterns(mode2patterns);
    }

    public String getMode3name() {
        return realmGet$mode3name();
    }

    public void setMode3name(String mode3name) {
        realmSet$mode3name(mode3name);
    }

    public String getMode3patterns() {
        return realmGet$mode3patterns();
    }

    public void setMode3patterns(String mode3patterns) {
        realmSet$mode3patterns(mode3patterns);
    }

    public String getMode4name() {
        return realmGet$mode4name();
    }

    public void setMode4name(String mode4name) {
        realmSet$mode4name(mode4name);
    }

    public String getMode4patterns() {
        return realmGet$mode4patterns();
    }

    public void setMode4patterns(String mode4patterns) {
        realmSet$mode4patterns(mode4patterns);
    }

    /**
     * Returns playpatterns as stored. It is not recomputed from the mode strings.
     */
    public Integer getPlaypatterns() {
        return realmGet$playpatterns();
    }

    public void setPlaypatterns(Integer playpatterns) {
        realmSet$playpatterns(playpatterns);
    }

    public Integer getTrackDatasTotalBytes() {
        return realmGet$trackDatasTotalBytes();
    }

    public void setTrackDatasTotalBytes(Integer trackDatasTotalBytes) {
        realmSet$trackDatasTotalBytes(trackDatasTotalBytes);
    }

    public Integer getStndardSoundsTotalBytes() {
        return realmGet$stndardSoundsTotalBytes();
    }

    public void setStndardSoundsTotalBytes(Integer stndardSoundsTotalBytes) {
        realmSet$stndardSoundsTotalBytes(stndardSoundsTotalBytes);
    }

    public Integer getWordSoundsTotalBytes() {
        return realmGet$wordSoundsTotalBytes();
    }

    public void setWordSoundsTotalBytes(Integer wordSoundsTotalBytes) {
        realmSet$wordSoundsTotalBytes(wordSoundsTotalBytes);
    }

    public Integer getJapaneseSoundsTotalBytes() {
        return realmGet$japaneseSoundsTotalBytes();
    }

    public void setJapaneseSoundsTotalBytes(Integer japaneseSoundsTotalBytes) {
        realmSet$japaneseSoundsTotalBytes(japaneseSoundsTotalBytes);
    }

    public Integer getSentenceSoundsTotalBytes() {
        return realmGet$sentenceSoundsTotalBytes();
    }

    public void setSentenceSoundsTotalBytes(Integer sentenceSoundsTotalBytes) {
        realmSet$sentenceSoundsTotalBytes(sentenceSoundsTotalBytes);
    }

    public Integer getSpeakingSoundsTotalBytes() {
        return realmGet$speakingSoundsTotalBytes();
    }

    public void setSpeakingSoundsTotalBytes(Integer speakingSoundsTotalBytes) {
        realmSet$speakingSoundsTotalBytes(speakingSoundsTotalBytes);
    }

    public Integer getDialogueSoundsTotalBytes() {
        return realmGet$dialogueSoundsTotalBytes();
    }

    public void setDialogueSoundsTotalBytes(Integer dialogueSoundsTotalBytes) {
        realmSet$dialogueSoundsTotalBytes(dialogueSoundsTotalBytes);
    }

    public Integer getDictationSoundsTotalBytes() {
        return realmGet$dictationSoundsTotalBytes();
    }

    public void setDictationSoundsTotalBytes(Integer dictationSoundsTotalBytes) {
        realmSet$dictationSoundsTotalBytes(dictationSoundsTotalBytes);
    }

    public Integer getShadowingSoundsTotalBytes() {
        return realmGet$shadowingSoundsTotalBytes();
    }

    public void setShadowingSoundsTotalBytes(Integer shadowingSoundsTotalBytes) {
        realmSet$shadowingSoundsTotalBytes(shadowingSoundsTotalBytes);
    }

    public Integer getKSoundsTotalBytes() {
        return realmGet$kSoundsTotalBytes();
    }

    public void setKSoundsTotalBytes(Integer kSoundsTotalBytes) {
        realmSet$kSoundsTotalBytes(kSoundsTotalBytes);
    }

    public Integer getWordTestCount() {
        return realmGet$wordTestCount();
    }

    public void setWordTestCount(Integer wordTestCount) {
        realmSet$wordTestCount(wordTestCount);
    }

    public Integer getDictationCount() {
        return realmGet$dictationCount();
    }

    public void setDictationCount(Integer dictationCount) {
        realmSet$dictationCount(dictationCount);
    }

    public Integer getShadowingCount() {
        return realmGet$shadowingCount();
    }

    public void setShadowingCount(Integer shadowingCount) {
        realmSet$shadowingCount(shadowingCount);
    }

    public Integer getReadingCount() {
        return realmGet$readingCount();
    }

    public void setReadingCount(Integer readingCount) {
        realmSet$readingCount(readingCount);
    }

    public Integer getSpeakingMomentCount() {
        return realmGet$speakingMomentCount();
    }

    public void setSpeakingMomentCount(Integer speakingMomentCount) {
        realmSet$speakingMomentCount(speakingMomentCount);
    }

    public Integer getDialogueCount() {
        return realmGet$dialogueCount();
    }

    public void setDialogueCount(Integer dialogueCount) {
        realmSet$dialogueCount(dialogueCount);
    }

    public Boolean getShowYearAlert() {
        return realmGet$showYearAlert();
    }

    public void setShowYearAlert(Boolean showYearAlert) {
        realmSet$showYearAlert(showYearAlert);
    }

    /**
     * Returns the list reference held for searchCategory, which is null on a plain new Book()
     * until the setter runs.
     */
    public RealmList<BookSearchCategory> getSearchCategory() {
        return realmGet$searchCategory();
    }

    /**
     * On the path shown here the given list reference is stored as is. Adding to the caller's list
     * afterwards changes what getSearchCategory returns and changes this Book's hashCode.
     */
    public void setSearchCategory(RealmList<BookSearchCategory> searchCategory) {
        realmSet$searchCategory(searchCategory);
    }

    public Integer getContentsZipFileBytes() {
        return realmGet$contentsZipFileBytes();
    }

    public void setContentsZipFileBytes(Integer contentsZipFileBytes) {
        realmSet$contentsZipFileBytes(contentsZipFileBytes);
    }

    public Integer getDefaultQuestionsWordTest() {
        return realmGet$defaultQuestionsWordTest();
    }

    public void setDefaultQuestionsWordTest(Integer defaultQuestionsWordTest) {
        realmSet$defaultQuestionsWordTest(defaultQuestionsWordTest);
    }

    public Integer getMaxQuestionsWordTestForFree() {
        return realmGet$maxQuestionsWordTestForFree();
    }

    public void setMaxQuestionsWordTestForFree(Integer maxQuestionsWordTestForFree) {
        realmSet$maxQuestionsWordTestForFree(maxQuestionsWordTestForFree);
    }

    public Boolean getHideInLibrary() {
        return realmGet$hideInLibrary();
    }

    public void setHideInLibrary(Boolean hideInLibrary) {
        realmSet$hideInLibrary(hideInLibrary);
    }

    public Integer getFunctionTypeListeningMode() {
        return realmGet$functionTypeListeningMode();
    }

    public void setFunctionTypeListeningMode(Integer functionTypeListeningMode) {
        realmSet$functionTypeListeningMode(functionTypeListeningMode);
    }

    public Integer getFunctionTypeShadowing() {
        return realmGet$functionTypeShadowing();
    }

    public void setFunctionTypeShadowing(Integer functionTypeShadowing) {
        realmSet$functionTypeShadowing(functionTypeShadowing);
    }

    public Integer getFunctionTypeDictation() {
        return realmGet$functionTypeDictation();
    }

    public void setFunctionTypeDictation(Integer functionTypeDictation) {
        realmSet$functionTypeDictation(functionTypeDictation);
    }

    public Integer getFunctionTypeWordMode() {
        return realmGet$functionTypeWordMode();
    }

    public void setFunctionTypeWordMode(Integer functionTypeWordMode) {
        realmSet$functionTypeWordMode(functionTypeWordMode);
    }

    public Integer getFunctionTypeWordTest() {
        return realmGet$functionTypeWordTest();
    }

    public void setFunctionTypeWordTest(Integer functionTypeWordTest) {
        realmSet$functionTypeWordTest(functionTypeWordTest);
    }

    public Integer getFunctionTypeWordCard() {
        return realmGet$functionTypeWordCard();
    }

    public void setFunctionTypeWordCard(Integer functionTypeWordCard) {
        realmSet$functionTypeWordCard(functionTypeWordCard);
    }

    public Integer getFunctionTypeWordList() {
        return realmGet$functionTypeWordList();
    }

    public void setFunctionTypeWordList(Integer functionTypeWordList) {
        realmSet$functionTypeWordList(functionTypeWordList);
    }

    public Integer getFunctionTypeReadingTest() {
        return realmGet$functionTypeReadingTest();
    }

    public void setFunctionTypeReadingTest(Integer functionTypeReadingTest) {
        realmSet$functionTypeReadingTest(functionTypeReadingTest);
    }

    public Integer getFunctionTypeSpeakingTest() {
        return realmGet$functionTypeSpeakingTest();
    }

    public void setFunctionTypeSpeakingTest(Integer functionTypeSpeakingTest) {
        realmSet$functionTypeSpeakingTest(functionTypeSpeakingTest);
    }

    public Integer getFunctionTypeDialogueTest() {
        return realmGet$functionTypeDialogueTest();
    }

    public void setFunctionTypeDialogueTest(Integer functionTypeDialogueTest) {
        realmSet$functionTypeDialogueTest(functionTypeDialogueTest);
    }

    public Integer getFunctionTypeReadingMode() {
        return realmGet$functionTypeReadingMode();
    }

    public void setFunctionTypeReadingMode(Integer functionTypeReadingMode) {
        realmSet$functionTypeReadingMode(functionTypeReadingMode);
    }

    public Integer getFunctionTypeSpeakingMode() {
        return realmGet$functionTypeSpeakingMode();
    }

    public void setFunctionTypeSpeakingMode(Integer functionTypeSpeakingMode) {
        realmSet$functionTypeSpeakingMode(functionTypeSpeakingMode);
    }

    public Integer getFunctionTypeDialogueMode() {
        return realmGet$functionTypeDialogueMode();
    }

    public void setFunctionTypeDialogueMode(Integer functionTypeDialogueMode) {
        realmSet$functionTypeDialogueMode(functionTypeDialogueMode);
    }

    /**
     * Reads the public functionTypePassageMode field through realmGet$, so this getter and direct
     * field access agree only while realmGet$ returns that field, as it does in this class.
     */
    public Integer getFunctionTypePassageMode() {
        return realmGet$functionTypePassageMode();
    }

    public void setFunctionTypePassageMode(Integer functionTypePassageMode) {
        realmSet$functionTypePassageMode(functionTypePassageMode);
    }

    public String getPassageModeDesc() {
        return realmGet$passageModeDesc();
    }

    /**
     * Writes through realmSet$passageModeDesc even though the field is public. Going through this
     * setter keeps writes on the same path as every private field.
     */
    public void setPassageModeDesc(String passageModeDesc) {
        realmSet$passageModeDesc(passageModeDesc);
    }

    public Float getPassageModeSoundVolume() {
        return realmGet$passageModeSoundVolume();
    }

    public void setPassageModeSoundVolume(Float passageModeSoundVolume) {
        realmSet$passageModeSoundVolume(passageModeSoundVolume);
    }

    /**
     * The last public getter. Like the others it returns its realmGet$ accessor and may yield
     * null.
     */
    public Boolean getUseCategoryTrackNum() {
        return realmGet$useCategoryTrackNum();
    }

    /**
     * Stores the nullable flag through realmSet$useCategoryTrackNum, so null is accepted and
     * overwrites any earlier value.
     */
    public void setUseCategoryTrackNum(Boolean useCategoryTrackNum) {
        realmSet$useCategoryTrackNum(useCategoryTrackNum);
    }

    /**
     * The realmGet$ accessors are the only readers of the fields on this path. Each returns its
     * field with no default or conversion, so a field never set yields null.
     */
    @Override
    public String realmGet$amazonURL() {
        return amazonURL;
    }

    @Override
    public String realmGet$author() {
        return author;
    }

    @Override
    public String realmGet$bookCd() {
        return bookCd;
    }

    @Override
    public Integer realmGet$bookContentType() {
        return bookContentType;
    }

    @Override
    public Integer realmGet$bookDataVersion() {
        return bookDataVersion;
    }

    @Override
    public Integer realmGet$bookType() {
        return bookType;
    }

    @Override
    public String realmGet$catchCopy() {
        return catchCopy;
    }

    @Override
    public String realmGet$colorbg() {
        return colorbg;
    }

    @Override
    public String realmGet$colordisplay() {
        return colordisplay;
    }

    @Override
    public Long realmGet$contentsVersion() {
        return contentsVersion;
    }

    @Override
    public Integer realmGet$contentsZipFileBytes() {
        return contentsZipFileBytes;
    }

    @Override
    public Integer realmGet$defaultQuestionsWordTest() {
        return defaultQuestionsWordTest;
    }

    @Override
    public Integer realmGet$dialogueCount() {
        return dialogueCount;
    }

    @Override
    public String realmGet$dialogueDesc() {
        return dialogueDesc;
    }

    @Override
    public Float realmGet$dialoguePassRateExcellent() {
        return dialoguePassRateExcellent;
    }

    @Override
    public Float realmGet$dialoguePassRateGood() {
        return dialoguePassRateGood;
    }

    @Override
    public Float realmGet$dialoguePassRatePerfect() {
        return dialoguePassRatePerfect;
    }

    @Override
    public Float realmGet$dialogueSoundVolume() {
        return dialogueSoundVolume;
    }

    @Override
    public Integer realmGet$dialogueSoundsNumber() {
        return dialogueSoundsNumber;
    }

    @Override
    public Integer realmGet$dialogueSoundsTotalBytes() {
        return dialogueSoundsTotalBytes;
    }

    @Override
    public Boolean realmGet$dictationCopySoundFromWordmode() {
        return dictationCopySoundFromWordmode;
    }

    @Override
    public Integer realmGet$dictationCount() {
        return dictationCount;
    }

    @Override
    public String realmGet$dictationDesc() {
        return dictationDesc;
    }

    @Override
    public Float realmGet$dictationSoundVolume() {
        return dictationSoundVolume;
    }

    @Override
    public Integer realmGet$dictationSoundsNumber() {
        return dictationSoundsNumber;
    }

    @Override
    public Integer realmGet$dictationSoundsTotalBytes() {
        return dictationSoundsTotalBytes;
    }

    @Override
    public Integer realmGet$displayOrder() {
        return displayOrder;
    }

    @Override
    public Integer realmGet$dlFileCountE() {
        return dlFileCountE;
    }

    @Override
    public Integer realmGet$dlFileCountJ() {
        return dlFileCountJ;
    }

    @Override
    public Integer realmGet$dlFileCountR() {
        return dlFileCountR;
    }

    @Override
    public Integer realmGet$dlFileCountS() {
        return dlFileCountS;
    }

    @Override
    public String realmGet$dlPasswordMessage() {
        return dlPasswordMessage;
    }

    @Override
    public String realmGet$dlPasswordTitle() {
        return dlPasswordTitle;
    }

    /**
     * Returns the same Date object that was stored, so the caller and this Book share it.
     */
    @Override
    public Date realmGet$endDate() {
        return endDate;
    }

    @Override
    public Boolean realmGet$freeDialogue() {
        return freeDialogue;
    }

    @Override
    public Boolean realmGet$freeSpeaking() {
        return freeSpeaking;
    }

    @Override
    public Long realmGet$frontcoverVersion() {
        return frontcoverVersion;
    }

    @Override
    public Integer realmGet$functionTypeDialogueMode() {
        return functionTypeDialogueMode;
    }

    @Override
    public Integer realmGet$functionTypeDialogueTest() {
        return functionTypeDialogueTest;
    }

    @Override
    public Integer realmGet$functionTypeDictation() {
        return functionTypeDictation;
    }

    @Override
    public Integer realmGet$functionTypeListeningMode() {
        return functionTypeListeningMode;
    }

    @Override
    public Integer realmGet$functionTypePassageMode() {
        return functionTypePassageMode;
    }

    @Override
    public Integer realmGet$functionTypeReadingMode() {
        return functionTypeReadingMode;
    }

    @Override
    public Integer realmGet$functionTypeReadingTest() {
        return functionTypeReadingTest;
    }

    @Override
    public Integer realmGet$functionTypeShadowing() {
        return functionTypeShadowing;
    }

    @Override
    public Integer realmGet$functionTypeSpeakingMode() {
        return functionTypeSpeakingMode;
    }

    @Override
    public Integer realmGet$functionTypeSpeakingTest() {
        return functionTypeSpeakingTest;
    }

    @Override
    public Integer realmGet$functionTypeWordCard() {
        return functionTypeWordCard;
    }

    @Override
    public Integer realmGet$functionTypeWordList() {
        return functionTypeWordList;
    }

    @Override
    public Integer realmGet$functionTypeWordMode() {
        return functionTypeWordMode;
    }

    @Override
    public Integer realmGet$functionTypeWordTest() {
        return functionTypeWordTest;
    }

    @Override
    public Boolean realmGet$hasPassword() {
        return hasPassword;
    }

    @Override
    public Boolean realmGet$hideInLibrary() {
        return hideInLibrary;
    }

    @Override
    public String realmGet$imageURL() {
        return imageURL;
    }

    @Override
    public Boolean realmGet$isDialogue() {
        return isDialogue;
    }

    @Override
    public Boolean realmGet$isDictation() {
        return isDictation;
    }

    @Override
    public Boolean realmGet$isShadowing() {
        return isShadowing;
    }

    @Override
    public Boolean realmGet$isSpeaking() {
        return isSpeaking;
    }

    @Override
    public Integer realmGet$japaneseSoundsTotalBytes() {
        return japaneseSoundsTotalBytes;
    }

    @Override
    public Float realmGet$kSoundVolume() {
        return kSoundVolume;
    }

    @Override
    public Integer realmGet$kSoundsNumber() {
        return kSoundsNumber;
    }

    @Override
    public Integer realmGet$kSoundsTotalBytes() {
        return kSoundsTotalBytes;
    }

    @Override
    public Long realmGet$localContentsVersion() {
        return localContentsVersion;
    }

    @Override
    public Integer realmGet$maxQuestionsWordTestForFree() {
        return maxQuestionsWordTestForFree;
    }

    @Override
    public String realmGet$mode1name() {
        return mode1name;
    }

    @Override
    public String realmGet$mode1patterns() {
        return mode1patterns;
    }

    @Override
    public String realmGet$mode2name() {
        return mode2name;
    }

    @Override
    public String realmGet$mode2patterns() {
        return mode2patterns;
    }

    @Override
    public String realmGet$mode3name() {
        return mode3name;
    }

    @Override
    public String realmGet$mode3patterns() {
        return mode3patterns;
    }

    @Override
    public String realmGet$mode4name() {
        return mode4name;
    }

    @Override
    public String realmGet$mode4patterns() {
        return mode4patterns;
    }

    /**
     * Returns the public passageModeDesc field, so on this path the value matches what direct
     * field access sees.
     */
    @Override
    public String realmGet$passageModeDesc() {
        return passageModeDesc;
    }

    @Override
    public Float realmGet$passageModeSoundVolume() {
        return passageModeSoundVolume;
    }

    @Override
    public Integer realmGet$playpatterns() {
        return playpatterns;
    }

    @Override
    public Boolean realmGet$preInstalled() {
        return preInstalled;
    }

    @Override
    public Integer realmGet$readingCount() {
        return readingCount;
    }

    /**
     * Returns the stored list reference itself, or null if none was set. No empty list is created
     * on demand.
     */
    @Override
    public RealmList<BookSearchCategory> realmGet$searchCategory() {
        return searchCategory;
    }

    @Override
    public Integer realmGet$sentenceSoundsTotalBytes() {
        return sentenceSoundsTotalBytes;
    }

    @Override
    public Boolean realmGet$shadowingCopySoundFromWordmode() {
        return shadowingCopySoundFromWordmode;
    }

    @Override
    public Integer realmGet$shadowingCount() {
        return shadowingCount;
    }

    @Override
    public String realmGet$shadowingDesc() {
        return shadowingDesc;
    }

    @Override
    public Float realmGet$shadowingSoundVolume() {
        return shadowingSoundVolume;
    }

    @Override
    public Integer realmGet$shadowingSoundsNumber() {
        return shadowingSoundsNumber;
    }

    @Override
    public Integer realmGet$shadowingSoundsTotalBytes() {
        return shadowingSoundsTotalBytes;
    }

    @Override
    public String realmGet$shortTitle() {
        return shortTitle;
    }

    @Override
    public Boolean realmGet$showYearAlert() {
        return showYearAlert;
    }

    @Override
    public Float realmGet$soundVolumeE() {
        return soundVolumeE;
    }

    @Override
    public Float realmGet$soundVolumeJ() {
        return soundVolumeJ;
    }

    @Override
    public Float realmGet$soundVolumeR() {
        return soundVolumeR;
    }

    @Override
    public Float realmGet$soundVolumeS() {
        return soundVolumeS;
    }

    @Override
    public Boolean realmGet$speakingCopySoundFromWordmode() {
        return speakingCopySoundFromWordmode;
    }

    @Override
    public String realmGet$speakingDesc() {
        return speakingDesc;
    }

    @Override
    public Integer realmGet$speakingMode() {
        return speakingMode;
    }

    @Override
    public Integer realmGet$speakingMomentCount() {
        return speakingMomentCount;
    }

    @Override
    public Float realmGet$speakingPassRateExcellent() {
        return speakingPassRateExcellent;
    }

    @Override
    public Float realmGet$speakingPassRateGood() {
        return speakingPassRateGood;
    }

    @Override
    public Float realmGet$speakingPassRatePerfect() {
        return speakingPassRatePerfect;
    }

    @Override
    public Float realmGet$speakingSoundVolume() {
        return speakingSoundVolume;
    }

    @Override
    public Integer realmGet$speakingSoundsNumber() {
        return speakingSoundsNumber;
    }

    @Override
    public Integer realmGet$speakingSoundsTotalBytes() {
        return speakingSoundsTotalBytes;
    }

    @Override
    public String realmGet$standardModeDesc() {
        return standardModeDesc;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public Integer realmGet$stndardSoundsTotalBytes() {
        return stndardSoundsTotalBytes;
    }

    @Override
    public Boolean realmGet$subscription() {
        return subscription;
    }

    @Override
    public String realmGet$subscriptionDesc() {
        return subscriptionDesc;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public Integer realmGet$trackDatasTotalBytes() {
        return trackDatasTotalBytes;
    }

    /**
     * Returns the boxed Long as stored, null included.
     */
    @Override
    public Long realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public Boolean realmGet$useCategoryTrackNum() {
        return useCategoryTrackNum;
    }

    @Override
    public String realmGet$veryShortTitle() {
        return veryShortTitle;
    }

    @Override
    public String realmGet$wordModeDesc() {
        return wordModeDesc;
    }

    @Override
    public Integer realmGet$wordSoundsTotalBytes() {
        return wordSoundsTotalBytes;
    }

    /**
     * The final realmGet$ accessor. It returns wordTestCount unchanged, so null stays null for the
     * caller.
     */
    @Override
    public Integer realmGet$wordTestCount() {
        return wordTestCount;
    }

    /**
     * The realmSet$ accessors are the only writers of the fields on this path. Each assigns its
     * argument with no validation, so null or out-of-range values are stored as given.
     */
    @Override
    public void realmSet$amazonURL(String amazonURL) {
        this.amazonURL = amazonURL;
    }

    @Override
    public void realmSet$author(String author) {
        this.author = author;
    }

    @Override
    public void realmSet$bookCd(String bookCd) {
        this.bookCd = bookCd;
    }

    @Override
    public void realmSet$bookContentType(Integer bookContentType) {
        this.bookContentType = bookContentType;
    }

    @Override
    public void realmSet$bookDataVersion(Integer bookDataVersion) {
        this.bookDataVersion = bookDataVersion;
    }

    @Override
    public void realmSet$bookType(Integer bookType) {
        this.bookType = bookType;
    }

    @Override
    public void realmSet$catchCopy(String catchCopy) {
        this.catchCopy = catchCopy;
    }

    @Override
    public void realmSet$colorbg(String colorbg) {
        this.colorbg = colorbg;
    }

    @Override
    public void realmSet$colordisplay(String colordisplay) {
        this.colordisplay = colordisplay;
    }

    @Override
    public void realmSet$contentsVersion(Long contentsVersion) {
        this.contentsVersion = contentsVersion;
    }

    @Override
    public void realmSet$contentsZipFileBytes(Integer contentsZipFileBytes) {
        this.contentsZipFileBytes = contentsZipFileBytes;
    }

    @Override
    public void realmSet$defaultQuestionsWordTest(Integer defaultQuestionsWordTest) {
        this.defaultQuestionsWordTest = defaultQuestionsWordTest;
    }

    @Override
    public void realmSet$dialogueCount(Integer dialogueCount) {
        this.dialogueCount = dialogueCount;
    }

    @Override
    public void realmSet$dialogueDesc(String dialogueDesc) {
        this.dialogueDesc = dialogueDesc;
    }

    @Override
    public void realmSet$dialoguePassRateExcellent(Float dialoguePassRateExcellent) {
        this.dialoguePassRateExcellent = dialoguePassRateExcellent;
    }

    @Override
    public void realmSet$dialoguePassRateGood(Float dialoguePassRateGood) {
        this.dialoguePassRateGood = dialoguePassRateGood;
    }

    @Override
    public void realmSet$dialoguePassRatePerfect(Float dialoguePassRatePerfect) {
        this.dialoguePassRatePerfect = dialoguePassRatePerfect;
    }

    @Override
    public void realmSet$dialogueSoundVolume(Float dialogueSoundVolume) {
        this.dialogueSoundVolume = dialogueSoundVolume;
    }

    @Override
    public void realmSet$dialogueSoundsNumber(Integer dialogueSoundsNumber) {
        this.dialogueSoundsNumber = dialogueSoundsNumber;
    }

    @Override
    public void realmSet$dialogueSoundsTotalBytes(Integer dialogueSoundsTotalBytes) {
        this.dialogueSoundsTotalBytes = dialogueSoundsTotalBytes;
    }

    @Override
    public void realmSet$dictationCopySoundFromWordmode(Boolean dictationCopySoundFromWordmode) {
        this.dictationCopySoundFromWordmode = dictationCopySoundFromWordmode;
    }

    @Override
    public void realmSet$dictationCount(Integer dictationCount) {
        this.dictationCount = dictationCount;
    }

    @Override
    public void realmSet$dictationDesc(String dictationDesc) {
        this.dictationDesc = dictationDesc;
    }

    @Override
    public void realmSet$dictationSoundVolume(Float dictationSoundVolume) {
        this.dictationSoundVolume = dictationSoundVolume;
    }

    @Override
    public void realmSet$dictationSoundsNumber(Integer dictationSoundsNumber) {
        this.dictationSoundsNumber = dictationSoundsNumber;
    }

    @Override
    public void realmSet$dictationSoundsTotalBytes(Integer dictationSoundsTotalBytes) {
        this.dictationSoundsTotalBytes = dictationSoundsTotalBytes;
    }

    @Override
    public void realmSet$displayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    @Override
    public void realmSet$dlFileCountE(Integer dlFileCountE) {
        this.dlFileCountE = dlFileCountE;
    }

    @Override
    public void realmSet$dlFileCountJ(Integer dlFileCountJ) {
        this.dlFileCountJ = dlFileCountJ;
    }

    @Override
    public void realmSet$dlFileCountR(Integer dlFileCountR) {
        this.dlFileCountR = dlFileCountR;
    }

    @Override
    public void realmSet$dlFileCountS(Integer dlFileCountS) {
        this.dlFileCountS = dlFileCountS;
    }

    @Override
    public void realmSet$dlPasswordMessage(String dlPasswordMessage) {
        this.dlPasswordMessage = dlPasswordMessage;
    }

    @Override
    public void realmSet$dlPasswordTitle(String dlPasswordTitle) {
        this.dlPasswordTitle = dlPasswordTitle;
    }

    /**
     * Stores the caller's Date reference. Mutating that Date later changes endDate here as well.
     */
    @Override
    public void realmSet$endDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public void realmSet$freeDialogue(Boolean freeDialogue) {
        this.freeDialogue = freeDialogue;
    }

    @Override
    public void realmSet$freeSpeaking(Boolean freeSpeaking) {
        this.freeSpeaking = freeSpeaking;
    }

    @Override
    public void realmSet$frontcoverVersion(Long frontcoverVersion) {
        this.frontcoverVersion = frontcoverVersion;
    }

    @Override
    public void realmSet$functionTypeDialogueMode(Integer functionTypeDialogueMode) {
        this.functionTypeDialogueMode = functionTypeDialogueMode;
    }

    @Override
    public void realmSet$functionTypeDialogueTest(Integer functionTypeDialogueTest) {
        this.functionTypeDialogueTest = functionTypeDialogueTest;
    }

    @Override
    public void realmSet$functionTypeDictation(Integer functionTypeDictation) {
        this.functionTypeDictation = functionTypeDictation;
    }

    @Override
    public void realmSet$functionTypeListeningMode(Integer functionTypeListeningMode) {
        this.functionTypeListeningMode = functionTypeListeningMode;
    }

    @Override
    public void realmSet$functionTypePassageMode(Integer functionTypePassageMode) {
        this.functionTypePassageMode = functionTypePassageMode;
    }

    @Override
    public void realmSet$functionTypeReadingMode(Integer functionTypeReadingMode) {
        this.functionTypeReadingMode = functionTypeReadingMode;
    }

    @Override
    public void realmSet$functionTypeReadingTest(Integer functionTypeReadingTest) {
        this.functionTypeReadingTest = functionTypeReadingTest;
    }

    @Override
    public void realmSet$functionTypeShadowing(Integer functionTypeShadowing) {
        this.functionTypeShadowing = functionTypeShadowing;
    }

    @Override
    public void realmSet$functionTypeSpeakingMode(Integer functionTypeSpeakingMode) {
        this.functionTypeSpeakingMode = functionTypeSpeakingMode;
    }

    @Override
    public void realmSet$functionTypeSpeakingTest(Integer functionTypeSpeakingTest) {
        this.functionTypeSpeakingTest = functionTypeSpeakingTest;
    }

    @Override
    public void realmSet$functionTypeWordCard(Integer functionTypeWordCard) {
        this.functionTypeWordCard = functionTypeWordCard;
    }

    @Override
    public void realmSet$functionTypeWordList(Integer functionTypeWordList) {
        this.functionTypeWordList = functionTypeWordList;
    }

    @Override
    public void realmSet$functionTypeWordMode(Integer functionTypeWordMode) {
        this.functionTypeWordMode = functionTypeWordMode;
    }

    @Override
    public void realmSet$functionTypeWordTest(Integer functionTypeWordTest) {
        this.functionTypeWordTest = functionTypeWordTest;
    }

    @Override
    public void realmSet$hasPassword(Boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    @Override
    public void realmSet$hideInLibrary(Boolean hideInLibrary) {
        this.hideInLibrary = hideInLibrary;
    }

    @Override
    public void realmSet$imageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public void realmSet$isDialogue(Boolean isDialogue) {
        this.isDialogue = isDialogue;
    }

    @Override
    public void realmSet$isDictation(Boolean isDictation) {
        this.isDictation = isDictation;
    }

    @Override
    public void realmSet$isShadowing(Boolean isShadowing) {
        this.isShadowing = isShadowing;
    }

    @Override
    public void realmSet$isSpeaking(Boolean isSpeaking) {
        this.isSpeaking = isSpeaking;
    }

    @Override
    public void realmSet$japaneseSoundsTotalBytes(Integer japaneseSoundsTotalBytes) {
        this.japaneseSoundsTotalBytes = japaneseSoundsTotalBytes;
    }

    @Override
    public void realmSet$kSoundVolume(Float kSoundVolume) {
        this.kSoundVolume = kSoundVolume;
    }

    @Override
    public void realmSet$kSoundsNumber(Integer kSoundsNumber) {
        this.kSoundsNumber = kSoundsNumber;
    }

    @Override
    public void realmSet$kSoundsTotalBytes(Integer kSoundsTotalBytes) {
        this.kSoundsTotalBytes = kSoundsTotalBytes;
    }

    @Override
    public void realmSet$localContentsVersion(Long localContentsVersion) {
        this.localContentsVersion = localContentsVersion;
    }

    @Override
    public void realmSet$maxQuestionsWordTestForFree(Integer maxQuestionsWordTestForFree) {
        this.maxQuestionsWordTestForFree = maxQuestionsWordTestForFree;
    }

    @Override
    public void realmSet$mode1name(String mode1name) {
        this.mode1name = mode1name;
    }

    @Override
    public void realmSet$mode1patterns(String mode1patterns) {
        this.mode1patterns = mode1patterns;
    }

    @Override
    public void realmSet$mode2name(String mode2name) {
        this.mode2name = mode2name;
    }

    @Override
    public void realmSet$mode2patterns(String mode2patterns) {
        this.mode2patterns = mode2patterns;
    }

    @Override
    public void realmSet$mode3name(String mode3name) {
        this.mode3name = mode3name;
    }

    @Override
    public void realmSet$mode3patterns(String mode3patterns) {
        this.mode3patterns = mode3patterns;
    }

    @Override
    public void realmSet$mode4name(String mode4name) {
        this.mode4name = mode4name;
    }

    @Override
    public void realmSet$mode4patterns(String mode4patterns) {
        this.mode4patterns = mode4patterns;
    }

    /**
     * Assigns the public passageModeDesc field. A direct write to the field and a write through
     * this accessor therefore have the same effect on this path.
     */
    @Override
    public void realmSet$passageModeDesc(String passageModeDesc) {
        this.passageModeDesc = passageModeDesc;
    }

    @Override
    public void realmSet$passageModeSoundVolume(Float passageModeSoundVolume) {
        this.passageModeSoundVolume = passageModeSoundVolume;
    }

    @Override
    public void realmSet$playpatterns(Integer playpatterns) {
        this.playpatterns = playpatterns;
    }

    @Override
    public void realmSet$preInstalled(Boolean preInstalled) {
        this.preInstalled = preInstalled;
    }

    @Override
    public void realmSet$readingCount(Integer readingCount) {
        this.readingCount = readingCount;
    }

    /**
     * Assigns the list reference as is, replacing any earlier list without touching its contents.
     */
    @Override
    public void realmSet$searchCategory(RealmList<BookSearchCategory> searchCategory) {
        this.searchCategory = searchCategory;
    }

    @Override
    public void realmSet$sentenceSoundsTotalBytes(Integer sentenceSoundsTotalBytes) {
        this.sentenceSoundsTotalBytes = sentenceSoundsTotalBytes;
    }

    @Override
    public void realmSet$shadowingCopySoundFromWordmode(Boolean shadowingCopySoundFromWordmode) {
        this.shadowingCopySoundFromWordmode = shadowingCopySoundFromWordmode;
    }

    @Override
    public void realmSet$shadowingCount(Integer shadowingCount) {
        this.shadowingCount = shadowingCount;
    }

    @Override
    public void realmSet$shadowingDesc(String shadowingDesc) {
        this.shadowingDesc = shadowingDesc;
    }

    @Override
    public void realmSet$shadowingSoundVolume(Float shadowingSoundVolume) {
        this.shadowingSoundVolume = shadowingSoundVolume;
    }

    @Override
    public void realmSet$shadowingSoundsNumber(Integer shadowingSoundsNumber) {
        this.shadowingSoundsNumber = shadowingSoundsNumber;
    }

    @Override
    public void realmSet$shadowingSoundsTotalBytes(Integer shadowingSoundsTotalBytes) {
        this.shadowingSoundsTotalBytes = shadowingSoundsTotalBytes;
    }

    @Override
    public void realmSet$shortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    @Override
    public void realmSet$showYearAlert(Boolean showYearAlert) {
        this.showYearAlert = showYearAlert;
    }

    @Override
    public void realmSet$soundVolumeE(Float soundVolumeE) {
        this.soundVolumeE = soundVolumeE;
    }

    @Override
    public void realmSet$soundVolumeJ(Float soundVolumeJ) {
        this.soundVolumeJ = soundVolumeJ;
    }

    @Override
    public void realmSet$soundVolumeR(Float soundVolumeR) {
        this.soundVolumeR = soundVolumeR;
    }

    @Override
    public void realmSet$soundVolumeS(Float soundVolumeS) {
        this.soundVolumeS = soundVolumeS;
    }

    @Override
    public void realmSet$speakingCopySoundFromWordmode(Boolean speakingCopySoundFromWordmode) {
        this.speakingCopySoundFromWordmode = speakingCopySoundFromWordmode;
    }

    @Override
    public void realmSet$speakingDesc(String speakingDesc) {
        this.speakingDesc = speakingDesc;
    }

    @Override
    public void realmSet$speakingMode(Integer speakingMode) {
        this.speakingMode = speakingMode;
    }

    @Override
    public void realmSet$speakingMomentCount(Integer speakingMomentCount) {
        this.speakingMomentCount = speakingMomentCount;
    }

    @Override
    public void realmSet$speakingPassRateExcellent(Float speakingPassRateExcellent) {
        this.speakingPassRateExcellent = speakingPassRateExcellent;
    }

    @Override
    public void realmSet$speakingPassRateGood(Float speakingPassRateGood) {
        this.speakingPassRateGood = speakingPassRateGood;
    }

    @Override
    public void realmSet$speakingPassRatePerfect(Float speakingPassRatePerfect) {
        this.speakingPassRatePerfect = speakingPassRatePerfect;
    }

    @Override
    public void realmSet$speakingSoundVolume(Float speakingSoundVolume) {
        this.speakingSoundVolume = speakingSoundVolume;
    }

    @Override
    public void realmSet$speakingSoundsNumber(Integer speakingSoundsNumber) {
        this.speakingSoundsNumber = speakingSoundsNumber;
    }

    @Override
    public void realmSet$speakingSoundsTotalBytes(Integer speakingSoundsTotalBytes) {
        this.speakingSoundsTotalBytes = speakingSoundsTotalBytes;
    }

    @Override
    public void realmSet$standardModeDesc(String standardModeDesc) {
        this.standardModeDesc = standardModeDesc;
    }

    /**
     * Stores the caller's Date reference without a copy, matching realmSet$endDate.
     */
    @Override
    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$stndardSoundsTotalBytes(Integer stndardSoundsTotalBytes) {
        this.stndardSoundsTotalBytes = stndardSoundsTotalBytes;
    }

    @Override
    public void realmSet$subscription(Boolean subscription) {
        this.subscription = subscription;
    }

    @Override
    public void realmSet$subscriptionDesc(String subscriptionDesc) {
        this.subscriptionDesc = subscriptionDesc;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$trackDatasTotalBytes(Integer trackDatasTotalBytes) {
        this.trackDatasTotalBytes = trackDatasTotalBytes;
    }

    @Override
    public void realmSet$updatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$useCategoryTrackNum(Boolean useCategoryTrackNum) {
        this.useCategoryTrackNum = useCategoryTrackNum;
    }

    @Override
    public void realmSet$veryShortTitle(String veryShortTitle) {
        this.veryShortTitle = veryShortTitle;
    }

    @Override
    public void realmSet$wordModeDesc(String wordModeDesc) {
        this.wordModeDesc = wordModeDesc;
    }

    @Override
    public void realmSet$wordSoundsTotalBytes(Integer wordSoundsTotalBytes) {
        this.wordSoundsTotalBytes = wordSoundsTotalBytes;
    }

    /**
     * The final realmSet$ accessor. It assigns wordTestCount directly, with null accepted.
     */
    @Override
    public void realmSet$wordTestCount(Integer wordTestCount) {
        this.wordTestCount = wordTestCount;
    }
}
