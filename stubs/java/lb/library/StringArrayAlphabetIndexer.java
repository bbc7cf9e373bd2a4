package lb.library;

import android.widget.SectionIndexer;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pinned-header list library's StringArrayAlphabetIndexer (not served): one
 * section per first letter of an already sorted array of strings, in the order the letters first
 * appear.
 */
public class StringArrayAlphabetIndexer implements SectionIndexer {

    private final String[] mSections;
    private final int[] mSectionStarts;
    private final int[] mSectionOfPosition;

    /**
     * @param contents the sorted strings, one per list row
     * @param ignoreAccents true to file an accented first letter under its plain letter (Á under A)
     */
    public StringArrayAlphabetIndexer(String[] contents, boolean ignoreAccents) {
        List<String> sections = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        mSectionOfPosition = new int[contents.length];
        for (int position = 0; position < contents.length; position++) {
            String letter = firstLetter(contents[position], ignoreAccents);
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                sections.add(letter);
                starts.add(position);
            }
            mSectionOfPosition[position] = sections.size() - 1;
        }
        mSections = sections.toArray(new String[0]);
        mSectionStarts = new int[starts.size()];
        for (int i = 0; i < mSectionStarts.length; i++) {
            mSectionStarts[i] = starts.get(i);
        }
    }

    private static String firstLetter(String text, boolean ignoreAccents) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return " ";
        }
        String letter = trimmed.substring(0, 1);
        if (ignoreAccents) {
            letter = Normalizer.normalize(letter, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        }
        return letter.toUpperCase();
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (mSectionStarts.length == 0) {
            return 0;
        }
        return mSectionStarts[Math.max(0, Math.min(section, mSectionStarts.length - 1))];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (mSectionOfPosition.length == 0) {
            return 0;
        }
        return mSectionOfPosition[Math.max(0, Math.min(position, mSectionOfPosition.length - 1))];
    }
}
