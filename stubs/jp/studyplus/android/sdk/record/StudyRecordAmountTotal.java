// Stand-in for the Studyplus SDK (a sign-in and study-log service; not served here): the amount studied (e.g. pages), as a total.
package jp.studyplus.android.sdk.record;

public class StudyRecordAmountTotal {
    private final int amount;

    public StudyRecordAmountTotal(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
