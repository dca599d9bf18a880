/*
 * A mutable holder of one book record's values, with no logic of its own: callers fill it through
 * setters and read it through getters, which Lombok generates at compile time. Every field is a
 * wrapper or reference type, so a value never set stays null rather than defaulting to 0 or false.
 */
package jp.co.nordatro.eigonotomo.server.db.entity;

import java.util.List;

import lombok.Data;

@Data
public class Book {
    private String bookCd;
    private Integer bookType;
    private Integer bookContentType;
    private String title;
    private String shortTitle;
    private String author;
    private String imageURL;
    private String catchCopy;
    private String amazonURL;
    private String standardModeDesc;
    private String wordModeDesc;
    private Integer dlFileCountE;
    private Integer dlFileCountJ;
    private Integer dlFileCountR;
    private Integer dlFileCountS;
    private Float soundVolumeE;
    private Float soundVolumeJ;
    private Float soundVolumeR;
    private Float soundVolumeS;
    private Integer displayOrder;
    private Long frontcoverVersion;
    private Long contentsVersion;
    private Long updatedAt;
    private Boolean hasPassword;

    private String dltitle;
    private String dlmessage;
    private String startDate;
    private String endDate;
    /**
     * For Boolean wrapper fields, Lombok keeps the "is" prefix in accessor names, giving
     * getIsSpeaking and setIsSpeaking rather than isSpeaking; the same applies to isDialogue,
     * isDictation and isShadowing.
     */
    private Boolean isSpeaking;
    private Boolean freeSpeaking;

    private String speakingDesc;
    private Boolean speakingCopySoundFromWordmode;
    private Integer speakingSoundsNumber;
    private Float speakingSoundVolume;
    private Float speakingPassRatePerfect;
    private Float speakingPassRateExcellent;
    private Float speakingPassRateGood;
    private Integer speakingMode;

    private Boolean isDialogue;
    private Boolean freeDialogue;
    private String dialogueDesc;
    private Integer dialogueSoundsNumber; 			// Dialogueモードの音声ファイルの数
    private Float dialogueSoundVolume; 				// Dialogueモードの平均ボリューム
    private Float dialoguePassRatePerfect; 			// Dialogueモードのパーフェクトパーセント
    private Float dialoguePassRateExcellent; 		// Dialogueモードのエクセレントパーセント
    private Float dialoguePassRateGood; 			// Dialogueモードのグッドパーセント

    /**
     * The generated accessors capitalise the first letter of the field name, giving
     * getKSoundsNumber and getKSoundVolume.
     */
    private Integer kSoundsNumber;
    private Float kSoundVolume;

    private String veryShortTitle;
    private String colorbg;
    private String colordisplay;

    private Boolean subscription;
    private String subscriptionDesc;

    private Boolean isDictation;
    private String dictationDesc;
    private Boolean dictationCopySoundFromWordmode;
    private Integer dictationSoundsNumber;
    private Float dictationSoundVolume;

    private Boolean isShadowing;
    private String shadowingDesc;
    private Boolean shadowingCopySoundFromWordmode;
    private Integer shadowingSoundsNumber;
    private Float shadowingSoundVolume;

    /**
     * Eight String fields are declared in one statement, yet each still gets its own getter and
     * setter.
     */
    private String mode1name,mode1patterns,mode2name,mode2patterns,mode3name,mode3patterns,mode4name,mode4patterns;
    private Integer playpatterns;

    private Integer trackDatasTotalBytes;
    private Integer stndardSoundsTotalBytes;
    private Integer wordSoundsTotalBytes;
    private Integer japaneseSoundsTotalBytes;
    private Integer sentenceSoundsTotalBytes;
    private Integer speakingSoundsTotalBytes;
    private Integer dialogueSoundsTotalBytes;
    private Integer dictationSoundsTotalBytes;
    private Integer shadowingSoundsTotalBytes;
    private Integer kSoundsTotalBytes;

    private Integer wordTestCount;
    private Integer dictationCount;
    private Integer shadowingCount;
    private Integer readingCount;
    private Integer speakingMomentCount;
    private Integer dialogueCount;

    private Boolean showYearAlert;
    /**
     * The generated setter stores the given list reference as is, so changes made later through
     * that reference show up in this object, in equals and in hashCode.
     */
    private List<Integer> searchCategory;

    private Integer contentsZipFileBytes;

    private Integer defaultQuestionsWordTest;
    private Integer maxQuestionsWordTestForFree;

    private Boolean hideInLibrary;
	/**
	 * These fields are indented with tabs instead of spaces, which does not change their
	 * behaviour.
	 */
	private Integer functionTypeListeningMode;
	private Integer functionTypeShadowing;
	private Integer functionTypeDictation;
	private Integer functionTypeWordMode;
	private Integer functionTypeWordTest;
	private Integer functionTypeWordCard;
	private Integer functionTypeWordList;
	private Integer functionTypeReadingTest;
	private Integer functionTypeSpeakingTest;
	private Integer functionTypeDialogueTest;
	private Integer functionTypeReadingMode;
	private Integer functionTypeSpeakingMode;
	private Integer functionTypeDialogueMode;
    /**
     * Unlike the fields above, these four are public, so callers can read and assign them directly
     * as well as through the generated accessors.
     */
    public Integer functionTypePassageMode;

	public String passageModeDesc;
	public Float passageModeSoundVolume;
	public Boolean useCategoryTrackNum;
}
