// Stand-in for the Studyplus SDK (a sign-in and study-log service; not served here): one study record.
package jp.studyplus.android.sdk.record;

public class StudyRecord {
    private final int duration;
    private final StudyRecordAmountTotal amount;

    /** duration: seconds studied. */
    public StudyRecord(int duration, StudyRecordAmountTotal amount, String comment) {
        this.duration = duration;
        this.amount = amount;
    }

    public int getDuration() {
        return duration;
    }

    public StudyRecordAmountTotal getAmount() {
        return amount;
    }
}
