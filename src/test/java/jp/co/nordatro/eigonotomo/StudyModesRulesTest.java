/*
 * Checks the rules that the study modes score speech by, calling the logic classes' static methods
 * directly and comparing their results with fixed expectations. The likeness score and its
 * Likeness level are tested first, then the choice between a sentence and its alternative, then
 * the word diff and how its marks are drawn on a TextView, and last the recognised-word
 * replacement rules. Robolectric supplies the Android context that the TextView in the diff test
 * needs.
 */
package jp.co.nordatro.eigonotomo;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.enums.Likeness;
import jp.co.nordatro.eigonotomo.logic.LevenshteinDistanceLogic;
import jp.co.nordatro.eigonotomo.logic.SpeechRecognitionLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The rules the dictation, speaking and dialogue modes judge by. */
@RunWith(RobolectricTestRunner.class)
public class StudyModesRulesTest {

    @Test
    public void likenessIgnoresCaseAndPunctuationAndScoresByEditDistance() {
        // case, apostrophes, non-breaking hyphens and full stops don't count
        assertEquals(100, LevenshteinDistanceLogic.likeness("I'm looking for a well\u2011known bookstore.", "im looking for a wellknown bookstore"));
        // (1 - distance / length of the correct sentence) × 100, truncated
        assertEquals(90, LevenshteinDistanceLogic.likeness("abcdefghij", "abcdefghik"));
        // 20 characters with the last 3 different gives distance 3, so (1 - 3/20) × 100 = 85.
        assertEquals(85, LevenshteinDistanceLogic.likeness("abcdefghijklmnopqrst", "abcdefghijklmnopqxyz"));
        // Normalised, the correct sentence "nice to meet you" has 16 characters and the spoken one
        // lacks " you" (4 edits), so (1 - 4/16) × 100 = 75.
        assertEquals(75, LevenshteinDistanceLogic.likeness("Nice to meet you.", "nice to meet"));
        // nothing said, or far too much said
        assertEquals(0, LevenshteinDistanceLogic.likeness("Nice to meet you.", ""));
        // "hi" is 2 characters and the answer is dozens of edits away, so the formula alone would
        // go far below zero; the asserted 0 shows the score does not go negative.
        assertEquals(0, LevenshteinDistanceLogic.likeness("Hi.", "hello there my good old friend"));
    }

    @Test
    public void likenessLevelsFollowTheThresholds() {
        // Each boundary is checked on both sides: 100 is PERFECT, 90–99 EXCELLENT, 85–89 GOOD, and
        // anything under 85 a MISS.
        assertSame(Likeness.PERFECT, Likeness.judgeLikenessByScore(100));
        assertSame(Likeness.EXCELLENT, Likeness.judgeLikenessByScore(99));
        assertSame(Likeness.EXCELLENT, Likeness.judgeLikenessByScore(90));
        assertSame(Likeness.GOOD, Likeness.judgeLikenessByScore(89));
        assertSame(Likeness.GOOD, Likeness.judgeLikenessByScore(85));
        assertSame(Likeness.MISS, Likeness.judgeLikenessByScore(84));
        assertSame(Likeness.MISS, Likeness.judgeLikenessByScore(0));
    }

    @Test
    public void judgingTakesTheBetterOfTheSentenceAndItsAlternative() {
        BookData data = new BookData();
        data.setSentence("I'm going to the park.");
        data.setSentenceAnother("I am going to the park.");
        // Each spoken form matches one of the two written forms exactly, so each scores 100
        // whichever form it matches.
        assertEquals(100, LevenshteinDistanceLogic.judgeForReading(data, "i am going to the park"));
        assertEquals(100, LevenshteinDistanceLogic.judgeForReading(data, "im going to the park"));
        // Without the alternative, "i am" against "im" costs 2 edits over 20 characters, so the
        // score is 90 and the level is EXCELLENT rather than PERFECT.
        data.setSentenceAnother("");
        assertEquals(Likeness.EXCELLENT, Likeness.judgeLikenessByScore(LevenshteinDistanceLogic.judgeForReading(data, "i am going to the park")));

        BookDialogue line = new BookDialogue();
        line.setSentence("Medium, please.");
        line.setSentenceAnother("A medium, please.");
        // Dialogue lines are judged the same way, taking the better of the sentence and its
        // alternative.
        assertEquals(100, LevenshteinDistanceLogic.judgeForDialogue(line, "a medium please"));
        assertEquals(100, LevenshteinDistanceLogic.judgeForDialogue(line, "medium please"));
    }

    @Test
    public void wordDiffMarksLostExtraAndMovedWords() {
        // a lost word is marked in the correct sentence only
        LevenshteinDistanceLogic.EditDistanceDiffResult lost = LevenshteinDistanceLogic.editDistanceDiff("I like red apples.", "I like apples");
        // insertWordIndex counts words of the correct sentence (I=0, like=1, red=2), and
        // deleteWordIndex counts words of what was said.
        assertEquals(Collections.singletonList(2), lost.insertWordIndex);
        assertEquals(Collections.emptyList(), lost.deleteWordIndex);
        // a wrong word is marked on both sides
        LevenshteinDistanceLogic.EditDistanceDiffResult wrong = LevenshteinDistanceLogic.editDistanceDiff("I like red apples.", "I like green apples");
        assertEquals(Collections.singletonList(2), wrong.insertWordIndex);
        assertEquals(Collections.singletonList(2), wrong.deleteWordIndex);
        // a word said in another place is missing where it belongs and extra where it was said
        LevenshteinDistanceLogic.EditDistanceDiffResult order = LevenshteinDistanceLogic.editDistanceDiff("I like red apples.", "apples I like red");
        // "apples" is word 3 of the correct sentence but word 0 of what was said, so a moved word
        // is reported as one miss plus one extra rather than as a move.
        assertEquals(Collections.singletonList(3), order.insertWordIndex);
        assertEquals(Collections.singletonList(0), order.deleteWordIndex);

        // the marks land on the words of the shown text, tags removed
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The text carries markup, and the index 2 taken from the diff must land on "red" once the
        // tags are stripped; 0xFFFF0000 is an opaque red ARGB colour.
        LevenshteinDistanceLogic.diffTextMarkee(view, "I like <b>red</b> apples.", lost.insertWordIndex, 0xFFFF0000);
        Spanned shown = (Spanned) view.getText();
        assertEquals("I like red apples.", shown.toString());
        BackgroundColorSpan[] marks = shown.getSpans(0, shown.length(), BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        // Exactly one background span is expected, covering just the word and no surrounding
        // spaces.
        assertEquals("red", shown.subSequence(shown.getSpanStart(marks[0]), shown.getSpanEnd(marks[0])).toString());
    }

    @Test
    public void recognisedWordsAreReplacedByTheSentencesRules() {
        // The rules are pipe-separated lists paired by position, so "wanna" becomes "want to" and
        // "gonna" becomes "going to".
        assertEquals("i want to go home", SpeechRecognitionLogic.replaceString("i wanna go home", "wanna|gonna", "want to|going to"));
        assertEquals("it's going to rain", SpeechRecognitionLogic.replaceString("it's gonna rain", "wanna|gonna", "want to|going to"));
        // Every occurrence is replaced, not just the first.
        assertEquals("it's ok it's", SpeechRecognitionLogic.replaceString("it is ok it is", "it is", "it's"));
        // a rule without its replacement is skipped
        assertEquals("i wanna go", SpeechRecognitionLogic.replaceString("i wanna go", "gonna|wanna", "going to"));
        // Empty rule lists leave the text unchanged.
        assertEquals("no rules", SpeechRecognitionLogic.replaceString("no rules", "", ""));
    }
}
